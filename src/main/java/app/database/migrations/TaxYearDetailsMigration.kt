/*
 * Moves version 12 to 13 by adding a nullable year and a details column defaulting to '[]' to
 * taxes, then calls resetLastUpdateTime on taxesSettings.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.syredex.android.common.app.App

class TaxYearDetailsMigration : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE taxes ADD COLUMN year INTEGER")
        database.execSQL("ALTER TABLE taxes ADD COLUMN details TEXT NOT NULL DEFAULT '[]'")
        App.appComponent().taxesSettings().resetLastUpdateTime()
    }
}
