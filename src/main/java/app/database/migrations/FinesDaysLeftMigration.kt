/*
 * Moves version 13 to 14 by adding days_left_to_pay to fines; existing rows receive the default 0.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class FinesDaysLeftMigration : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE fines ADD COLUMN days_left_to_pay INTEGER NOT NULL DEFAULT 0")
    }
}
