/*
 * Takes the schema from version 9 to 10 by creating the widgets table, keyed by url, so each url
 * holds one stored response with its timestamp.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CreateWidgetsTableMigration : Migration(9, 10) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS widgets (" +
                "url TEXT NOT NULL, " +
                "response TEXT NOT NULL, " +
                "timestamp INTEGER NOT NULL, " +
                "PRIMARY KEY(url)" +
                ")"
        )
    }
}
