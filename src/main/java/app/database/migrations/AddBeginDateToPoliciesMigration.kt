/*
 * Takes the schema from version 6 to 7 by adding a begin_date column to policies.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddBeginDateToPoliciesMigration : Migration(6, 7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite needs the DEFAULT to add a NOT NULL column, because existing rows must get a
        // value.
        database.execSQL("ALTER TABLE policies ADD COLUMN begin_date TEXT NOT NULL DEFAULT ''")
    }
}
