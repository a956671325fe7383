/*
 * Takes the schema from version 5 to 6 by dropping the cards table and creating the logs table.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DropCardsCreateLogsMigration : Migration(5, 6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF EXISTS keeps this step from failing on a database that has no cards table.
        database.execSQL("DROP TABLE IF EXISTS cards")

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS logs (" +
                "_id INTEGER NOT NULL, " +
                "timestamp INTEGER NOT NULL, " +
                "log TEXT NOT NULL, " +
                "PRIMARY KEY(_id)" +
                ")"
        )
    }
}
