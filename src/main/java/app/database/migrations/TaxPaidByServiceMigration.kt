/*
 * Moves version 26 to 27 by adding is_paid_by_service to taxes, with existing rows set to 0.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class TaxPaidByServiceMigration : Migration(26, 27) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE taxes ADD COLUMN is_paid_by_service INTEGER NOT NULL DEFAULT 0")
    }
}
