/*
 * Moves version 16 to 17 by dropping taxes and creating it again with a fixed schema, so no tax
 * row survives, then calls resetLastUpdateTime on taxesSettings.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.syredex.android.common.app.App

class TaxesTableRebuildV17 : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // DROP has no IF EXISTS, so taxes must exist at version 16; otherwise execSQL throws and
        // the upgrade stops.
        database.execSQL("DROP TABLE taxes")

        // One statement declares the columns that earlier versions added one at a time: details
        // and the partial-payment fields with their defaults, plus payment_description. Here year
        // is declared TEXT.
        val createTaxesSQL = "CREATE TABLE IF NOT EXISTS taxes (" +
                "_id INTEGER NOT NULL, " +
                "status TEXT NOT NULL, " +
                "ordinance_number TEXT NOT NULL, " +
                "type INTEGER NOT NULL, " +
                "type_text TEXT NOT NULL, " +
                "full_name TEXT NOT NULL, " +
                "found_by_type INTEGER NOT NULL, " +
                "inn TEXT NOT NULL, " +
                "amount INTEGER NOT NULL, " +
                "year TEXT, " +
                "is_penalties INTEGER NOT NULL, " +
                "fns_name TEXT NOT NULL, " +
                "fns_payee TEXT NOT NULL, " +
                "fns_inn TEXT NOT NULL, " +
                "fns_kpp TEXT NOT NULL, " +
                "fns_bik TEXT NOT NULL, " +
                "fns_oktmo TEXT NOT NULL, " +
                "fns_okato TEXT NOT NULL, " +
                "fns_account TEXT NOT NULL, " +
                "file_url TEXT NOT NULL, " +
                "kbk TEXT NOT NULL, " +
                "execution_status TEXT NOT NULL, " +
                "execution_completion_date TEXT NOT NULL, " +
                "progress TEXT NOT NULL, " +
                "details TEXT NOT NULL DEFAULT '[]', " +
                "is_partial_payment_available INTEGER NOT NULL DEFAULT 0, " +
                "min_partial_payment_amount INTEGER NOT NULL DEFAULT 0, " +
                "payment_flow TEXT, " +
                "payment_description TEXT, " +
                "PRIMARY KEY(_id))"

        database.execSQL(createTaxesSQL)

        // This runs only after the new empty table is in place.
        App.appComponent().taxesSettings().resetLastUpdateTime()
    }
}
