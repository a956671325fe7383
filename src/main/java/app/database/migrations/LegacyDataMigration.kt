/*
 * Takes the schema from version 3 to 4 by copying records from a separate legacy SQLite database
 * into new inn, dl and sts tables in the Room database. migrate opens the legacy database through
 * LegacyDatabaseHelper, runs copyInn, copyDl and copySts in that order, and closes it even if a
 * copy throws. Each copy method first creates its target table and returns early if the legacy
 * source table is missing. Otherwise it maps every source row through a row mapper into a Temp
 * record and inserts that record, replacing any row with the same _id.
 */
package app.database.migrations

import android.database.sqlite.SQLiteDatabase
import androidx.core.content.contentValuesOf
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Policy

class LegacyDataMigration : Migration(3, 4) {

    /**
     * Holds one inn row in transit. InnRowMapper sets only id and number, so name, surname and
     * patronymic are inserted as empty strings.
     */
    data class TempInn(
        val id: Long,
        val number: String,
        val name: String = "",
        val surname: String = "",
        val patronymic: String = ""
    )

    /**
     * Holds one licence row in transit. DlRowMapper sets only id and number, so the dates and
     * names are inserted as empty strings, and copyDl ignores isFinesLoaded.
     */
    data class TempDl(
        val id: Long,
        val number: String,
        val issueDate: String = "",
        val firstIssueDate: String = "",
        val name: String = "",
        val surname: String = "",
        val patronymic: String = "",
        var isFinesLoaded: Boolean = false
    )

    /**
     * Holds one sts row in transit. StsRowMapper fills id, grz, number, model and finesCount, so
     * customName is inserted at its empty default. copySts never reads isFinesLoaded or policy.
     */
    data class TempSts(
        val id: Long = 0L,
        val grz: String? = "",
        val number: String = "",
        val model: String = "",
        val customName: String = "",
        var finesCount: Int = 0,
        var isFinesLoaded: Boolean = false,
        var policy: Policy? = null
    )

    override fun migrate(database: SupportSQLiteDatabase) {
        /**
         * The legacy database is opened with the app-wide context, so App.appComponent must be
         * available when Room runs this migration.
         */
        val context = App.appComponent.context
        val legacyDatabase = LegacyDatabaseHelper(context).readableDatabase

        try {
            copyInn(legacyDatabase, database)
            copyDl(legacyDatabase, database)
            copySts(legacyDatabase, database)
        } finally {
            // Closing in finally releases the legacy connection on every path. When a copy throws,
            // the exception still propagates and the migration fails.
            legacyDatabase.close()
        }
    }

    private fun copyInn(
        legacyDatabase: SQLiteDatabase,
        targetDatabase: SupportSQLiteDatabase
    ) {
        // The table is created before the source check, so the version 4 schema gets an inn table
        // even when there is nothing to copy.
        targetDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS inn (" +
                "_id INTEGER NOT NULL, " +
                "number TEXT NOT NULL, " +
                "name TEXT NOT NULL, " +
                "surname TEXT NOT NULL, " +
                "patronymic TEXT NOT NULL, " +
                "PRIMARY KEY(_id)" +
                ")"
        )

        // With no legacy inn table, nothing is copied and the new table stays empty.
        if (!CursorUtils.hasTable(legacyDatabase, "inn")) {
            return
        }

        // Reads all columns and rows, and use closes the cursor afterwards. CONFLICT_REPLACE makes
        // a repeated _id overwrite the earlier row instead of aborting the migration.
        legacyDatabase.query("inn", null, null, null, null, null, null, null).use { cursor ->
            for (record in CursorUtils.toList(cursor, InnRowMapper)) {
                targetDatabase.insert(
                    "inn",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    contentValuesOf(
                        "_id" to record.id,
                        "number" to record.number,
                        "name" to record.name,
                        "surname" to record.surname,
                        "patronymic" to record.patronymic
                    )
                )
            }
        }
    }

    private fun copyDl(
        legacyDatabase: SQLiteDatabase,
        targetDatabase: SupportSQLiteDatabase
    ) {
        targetDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS dl (" +
                "_id INTEGER NOT NULL, " +
                "number TEXT NOT NULL, " +
                "issue_date TEXT NOT NULL, " +
                "first_issue_date TEXT NOT NULL, " +
                "name TEXT NOT NULL, " +
                "surname TEXT NOT NULL, " +
                "patronymic TEXT NOT NULL, " +
                "is_fines_loaded INTEGER NOT NULL, " +
                "PRIMARY KEY(_id)" +
                ")"
        )

        // Driver licences are read from the legacy tasks table, not from a table named dl.
        if (!CursorUtils.hasTable(legacyDatabase, "tasks")) {
            return
        }

        legacyDatabase.query("tasks", null, null, null, null, null, null, null).use { cursor ->
            for (record in CursorUtils.toList(cursor, DlRowMapper)) {
                // is_fines_loaded is written as true for every copied licence, whatever the
                // record's isFinesLoaded holds.
                targetDatabase.insert(
                    "dl",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    contentValuesOf(
                        "_id" to record.id,
                        "number" to record.number,
                        "issue_date" to record.issueDate,
                        "first_issue_date" to record.firstIssueDate,
                        "name" to record.name,
                        "surname" to record.surname,
                        "patronymic" to record.patronymic,
                        "is_fines_loaded" to true
                    )
                )
            }
        }
    }

    private fun copySts(
        legacyDatabase: SQLiteDatabase,
        targetDatabase: SupportSQLiteDatabase
    ) {
        // grz is NOT NULL here even though TempSts.grz is nullable. StsRowMapper turns NULL into
        // an empty string, so the inserts satisfy the constraint.
        targetDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS sts (" +
                "_id INTEGER NOT NULL, " +
                "grz TEXT NOT NULL, " +
                "number TEXT NOT NULL, " +
                "model TEXT NOT NULL, " +
                "customName TEXT NOT NULL, " +
                "fines_count INTEGER NOT NULL, " +
                "is_fines_loaded INTEGER NOT NULL, " +
                "PRIMARY KEY(_id)" +
                ")"
        )

        if (!CursorUtils.hasTable(legacyDatabase, "sts")) {
            return
        }

        legacyDatabase.query("sts", null, null, null, null, null, null, null).use { cursor ->
            for (record in CursorUtils.toList(cursor, StsRowMapper)) {
                // fines_count carries over the legacy count, while is_fines_loaded is forced to
                // true, as in copyDl.
                targetDatabase.insert(
                    "sts",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    contentValuesOf(
                        "_id" to record.id,
                        "grz" to record.grz,
                        "number" to record.number,
                        "model" to record.model,
                        "customName" to record.customName,
                        "fines_count" to record.finesCount,
                        "is_fines_loaded" to true
                    )
                )
            }
        }
    }
}
