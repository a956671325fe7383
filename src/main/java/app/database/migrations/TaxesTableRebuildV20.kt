/*
 * Moves version 19 to 20 by dropping and recreating taxes, which again discards all rows, then
 * calls resetLastUpdateTime on taxesSettings.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.syredex.android.common.app.App

class TaxesTableRebuildV20 : Migration(19, 20) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE taxes")

        // Compared with the version 17 table, this one adds position and parent_id and drops the
        // fns_ columns, kbk and execution_status, while inn stays required. Because DROP runs
        // first, IF NOT EXISTS never skips the create.
        val createTaxesSQL = "CREATE TABLE IF NOT EXISTS taxes (" +
                "_id INTEGER NOT NULL, " +
                "position INTEGER NOT NULL DEFAULT 0, " +
                "parent_id INTEGER, " +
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
                "file_url TEXT NOT NULL, " +
                "execution_completion_date TEXT NOT NULL, " +
                "progress TEXT NOT NULL, " +
                "details TEXT NOT NULL DEFAULT '[]', " +
                "is_partial_payment_available INTEGER NOT NULL DEFAULT 0, " +
                "min_partial_payment_amount INTEGER NOT NULL DEFAULT 0, " +
                "payment_flow TEXT, " +
                "payment_description TEXT, " +
                "PRIMARY KEY(_id))"

        database.execSQL(createTaxesSQL)

        // This is called only once both statements above have completed without throwing.
        App.appComponent().taxesSettings().resetLastUpdateTime()
    }
}
