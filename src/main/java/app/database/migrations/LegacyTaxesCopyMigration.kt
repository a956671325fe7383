/*
 * Moves version 11 to 12 by creating the Room taxes table and filling it from the taxes table of a
 * separate SQLite file named arts, which is deleted afterwards. migrate opens that file through a
 * helper whose callbacks do nothing, creates the target table, and copies rows one cursor step at
 * a time. Each row becomes ContentValues, with a default for every column that is null. The legacy
 * file is closed before it is deleted.
 */
package app.database.migrations

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.core.content.contentValuesOf
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Tax

class LegacyTaxesCopyMigration : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The context comes from the app component, because migrate receives only the Room
        // database.
        val context = App.appComponent().context()
        val oldArtsDatabase = LegacyArtsHelper(context)
        // If no arts file exists, getReadableDatabase creates an empty one and the empty onCreate
        // adds nothing, so the copy below finds no taxes table.
        val oldDb = oldArtsDatabase.readableDatabase

        // The target table must exist before copying, because every insert goes into it.
        createTaxesTable(database)
        copyTaxesFromLegacy(oldDb, database)

        oldArtsDatabase.close()

        // This runs after close, so the helper no longer holds the file open when it is deleted.
        context.deleteDatabase(oldArtsDatabase.databaseName)
    }

    private fun copyTaxesFromLegacy(oldDb: SQLiteDatabase, newDb: SupportSQLiteDatabase) {
        // When the legacy table is missing, the new taxes table stays empty.
        if (!oldDb.tableExists("taxes")) {
            return
        }

        oldDb.query("taxes", null, null, null, null, null, null, null).use { cur ->
            val count: Int = cur.count
            (0 until count).forEach {
                insertTaxRow(cur, newDb)
            }
        }
    }

    private fun createTaxesTable(database: SupportSQLiteDatabase) {
        val createTaxesSQL = "CREATE TABLE IF NOT EXISTS `taxes` (\n" +
                "`_id` INTEGER NOT NULL, \n" +
                "`status` TEXT NOT NULL, \n" +
                "`ordinance_number` TEXT NOT NULL, \n" +
                "`type` INTEGER NOT NULL, \n" +
                "`type_text` TEXT NOT NULL, \n" +
                "`full_name` TEXT NOT NULL, \n" +
                "`found_by_type` INTEGER NOT NULL, \n" +
                "`inn` TEXT NOT NULL, \n" +
                "`amount` INTEGER NOT NULL, \n" +
                "`is_penalties` INTEGER NOT NULL, \n" +
                "`fns_name` TEXT NOT NULL, \n" +
                "`fns_payee` TEXT NOT NULL, \n" +
                "`fns_inn` TEXT NOT NULL, \n" +
                "`fns_kpp` TEXT NOT NULL, \n" +
                "`fns_bik` TEXT NOT NULL, \n" +
                "`fns_oktmo` TEXT NOT NULL, \n" +
                "`fns_okato` TEXT NOT NULL, \n" +
                "`fns_account` TEXT NOT NULL, \n" +
                "`file_url` TEXT NOT NULL, \n" +
                "`kbk` TEXT NOT NULL, \n" +
                "`execution_status` TEXT NOT NULL, \n" +
                "`execution_completion_date` TEXT NOT NULL, \n" +
                "`progress` TEXT NOT NULL, \n" +
                "PRIMARY KEY(`_id`))"

        // The newlines only lay out the literal in source; they are stripped before the statement
        // runs.
        database.execSQL(createTaxesSQL.replace("\n", ""))
    }

    private fun insertTaxRow(cur: Cursor, newDb: SupportSQLiteDatabase) {
        // The cursor returned by query starts before the first row, so the first call lands on row
        // 0 and each later call on the next row.
        cur.moveToNext()
        // _id is read as text and parsed, so a value such as "abc" or null becomes 0. Nullable
        // text columns become empty strings, which the NOT NULL schema above requires. Numeric
        // columns take their second argument as a default.
        val tax = contentValuesOf(
            "_id" to (cur.getString("_id")?.toLongOrNull() ?: 0L),
            "status" to (cur.getString("status") ?: Tax.Status.NOT_PAID.value),
            "ordinance_number" to cur.getString("ordinance_number").orEmpty(),
            "type" to cur.getInt("type", Tax.Type.UNDEFINED.value),
            "type_text" to cur.getString("type_text").orEmpty(),
            "full_name" to cur.getString("full_name").orEmpty(),
            "found_by_type" to cur.getInt("found_by_type", Tax.FoundByType.BY_INN.value),
            "inn" to cur.getString("inn").orEmpty(),
            "amount" to cur.getLong("amount", 0L),
            "is_penalties" to cur.getInt("is_penalties", 0),
            "fns_name" to cur.getString("fns_name").orEmpty(),
            "fns_payee" to cur.getString("fns_payee").orEmpty(),
            "fns_inn" to cur.getString("fns_inn").orEmpty(),
            "fns_kpp" to cur.getString("fns_kpp").orEmpty(),
            "fns_bik" to cur.getString("fns_bik").orEmpty(),
            "fns_oktmo" to cur.getString("fns_oktmo").orEmpty(),
            "fns_okato" to cur.getString("fns_okato").orEmpty(),
            "fns_account" to cur.getString("fns_account").orEmpty(),
            "file_url" to cur.getString("file_url").orEmpty(),
            "kbk" to cur.getString("kbk").orEmpty(),
            "execution_status" to cur.getString("execution_status").orEmpty(),
            "execution_completion_date" to cur.getString("execution_completion_date").orEmpty(),
            "progress" to cur.getString("progress").orEmpty()
        )
        // With CONFLICT_REPLACE, a later row with the same _id overwrites the earlier one, so rows
        // whose _id fell back to 0 end up as a single row.
        newDb.insert("taxes", SQLiteDatabase.CONFLICT_REPLACE, tax)
    }

    // Opens the legacy database as it is; its schema is never created or upgraded here
    private class LegacyArtsHelper(context: Context) : SQLiteOpenHelper(context, "arts", null, 29) {
        override fun onCreate(db: SQLiteDatabase) {
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }

    }
}
