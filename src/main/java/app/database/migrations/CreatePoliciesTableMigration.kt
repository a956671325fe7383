/*
 * Takes the schema from version 4 to 5 by creating the policies table, in which each row is tied
 * to one sts row.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CreatePoliciesTableMigration : Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // sts_id is NOT NULL and its foreign key cascades deletes, so deleting an sts row removes
        // its policies. Unlike the hash table, this key is checked immediately rather than at
        // commit.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS policies (" +
                "_id INTEGER NOT NULL, " +
                "series TEXT NOT NULL, " +
                "number TEXT NOT NULL, " +
                "end_date TEXT NOT NULL, " +
                "status INTEGER NOT NULL, " +
                "company_name TEXT NOT NULL, " +
                "company_logo_url TEXT NOT NULL, " +
                "images TEXT NOT NULL, " +
                "sts_id INTEGER NOT NULL, " +
                "PRIMARY KEY(_id)," +
                "FOREIGN KEY(sts_id) REFERENCES sts(_id) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")"
        )
    }
}
