/*
 * Moves version 15 to 16 by adding partial-payment columns to taxes, resetting progress on every
 * row, then calling resetLastUpdateTime on taxesSettings.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.syredex.android.common.app.App

class TaxPartialPaymentMigration : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE taxes ADD COLUMN is_partial_payment_available INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE taxes ADD COLUMN min_partial_payment_amount INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE taxes ADD COLUMN payment_flow TEXT")
        // There is no WHERE clause, so each existing row's progress becomes '[]'.
        database.execSQL("UPDATE taxes SET progress = '[]'")

        App.appComponent().taxesSettings().resetLastUpdateTime()
    }
}
