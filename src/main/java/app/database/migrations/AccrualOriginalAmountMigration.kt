/*
 * Moves the schema from version 23 to 24 by adding amount columns to fines and orders, each 0 on
 * existing rows, then clearing is_fines_loaded on every transport and dl row.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AccrualOriginalAmountMigration : Migration(23, 24) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE fines ADD COLUMN accrual_original_amount INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE orders ADD COLUMN accrual_original_amount INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE orders ADD COLUMN amount_to_pay INTEGER NOT NULL DEFAULT 0")
        database.execSQL("UPDATE transport SET is_fines_loaded = 0")
        database.execSQL("UPDATE dl SET is_fines_loaded = 0")
    }
}
