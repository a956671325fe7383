/*
 * Moves version 24 to 25. It adds a nullable inn column to fines. It then drops the hash table and
 * creates it again with one nullable reference each to transport, dl and inn, and an index on each
 * reference.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class HashTableMigration : Migration(24, 25) {
    override fun migrate(database: SupportSQLiteDatabase) {
        //FINES
        database.execSQL("ALTER TABLE fines ADD COLUMN inn TEXT")

        //HASH
        database.execSQL("DROP TABLE hash")
        // Deferred foreign keys are checked at commit rather than per statement. ON DELETE CASCADE
        // removes hash rows together with their parent transport, dl or inn row when foreign key
        // enforcement is on.
        val createHashSql = "CREATE TABLE IF NOT EXISTS hash (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "transport_id INTEGER, " +
                "dl_id INTEGER, " +
                "inn_id INTEGER, " +
                "type TEXT NOT NULL, " +
                "version TEXT, " +
                "FOREIGN KEY(transport_id) REFERENCES transport (_id) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED , " +
                "FOREIGN KEY(inn_id) REFERENCES inn(_id) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED , " +
                "FOREIGN KEY(dl_id) REFERENCES dl (_id) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)"

        database.execSQL(createHashSql)
        // Index names follow the index_table_column pattern that Room uses for the indices it
        // generates.
        database.execSQL("CREATE INDEX IF NOT EXISTS index_hash_transport_id ON hash (transport_id)")
        database.execSQL("CREATE INDEX IF NOT EXISTS index_hash_dl_id ON hash (dl_id)")
        database.execSQL("CREATE INDEX IF NOT EXISTS index_hash_inn_id ON hash (inn_id)")
    }
}
