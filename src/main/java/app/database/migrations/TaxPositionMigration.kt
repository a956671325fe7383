/*
 * Moves version 17 to 18 by adding position to taxes, 0 on every existing row.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class TaxPositionMigration : Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE taxes ADD COLUMN position INTEGER NOT NULL DEFAULT 0")
    }
}
