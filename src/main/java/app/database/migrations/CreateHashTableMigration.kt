/*
 * Takes the schema from version 8 to 9 by creating the hash table, whose rows carry optional links
 * to an sts row and a dl row.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CreateHashTableMigration : Migration(8, 9) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Both foreign keys cascade deletes, so removing an sts or dl row removes its hash rows.
        // Being DEFERRABLE INITIALLY DEFERRED, their checks wait until the transaction commits.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS hash (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "sts_id INTEGER, " +
                "dl_id INTEGER, " +
                "type TEXT NOT NULL, " +
                "version TEXT, " +
                "FOREIGN KEY(sts_id) REFERENCES sts(_id) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED , " +
                "FOREIGN KEY(dl_id) REFERENCES dl(_id) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED" +
                ")"
        )
    }
}
