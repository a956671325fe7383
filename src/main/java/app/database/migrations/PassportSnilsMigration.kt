/*
 * Moves version 21 to 22. It adds display columns to inn and passport and replaces the taxes table
 * with a new schema. It also creates the snils table tied to document rows, then calls
 * resetLastUpdateTime on taxesSettings.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.syredex.android.common.app.App

class PassportSnilsMigration : Migration(21, 22) {
    override fun migrate(database: SupportSQLiteDatabase) {
        //COLUMNS
        database.execSQL("ALTER TABLE inn ADD COLUMN display_name TEXT")

        // The defaults fill existing passport rows, with birthday 0 and number an empty string,
        // since both columns are NOT NULL.
        database.execSQL("ALTER TABLE passport ADD COLUMN birthday INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE passport ADD COLUMN number TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE passport ADD COLUMN display_name TEXT")

        //TAXES
        database.execSQL("DROP TABLE taxes")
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
                "document_type TEXT NOT NULL, " +
                "document_number TEXT NOT NULL, " +
                "PRIMARY KEY(`_id`))"
        // CREATE runs right after DROP, so IF NOT EXISTS never skips it here.
        database.execSQL(createTaxesSQL)

        //SNILS
        database.execSQL("CREATE TABLE IF NOT EXISTS snils (" +
                "_id INTEGER NOT NULL, " +
                "profile_document_id INTEGER NOT NULL, " +
                "number TEXT NOT NULL DEFAULT '', " +
                "surname TEXT, " +
                "name TEXT, " +
                "patronymic TEXT, " +
                "display_name TEXT, " +
                "PRIMARY KEY(`_id`), " +
                "FOREIGN KEY(`profile_document_id`) REFERENCES `document`(`_id`) " +
                "ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)"
        )
        // Each snils row must reference an existing document _id; the deferred check runs at
        // commit. Deleting a document cascades to its snils rows when foreign keys are enforced.
        // The index serves lookups by profile_document_id.
        database.execSQL("CREATE INDEX IF NOT EXISTS index_snils_profile_document_id ON snils (profile_document_id)")


        // This is reached only after every statement above has run without throwing.
        App.appComponent().taxesSettings().resetLastUpdateTime()
    }
}
