/*
 * Takes the schema from version 2 to 3 by creating the orders table in a single statement.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CreateOrdersTableMigration : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Only fine_id, tax_id, sts, license, inn, img_url and file_url accept NULL, so inserts
        // must set every other column. Room checks the resulting table against its expected schema
        // after migrating, so names, types and nullability here must match exactly.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS orders (" +
                "_id INTEGER NOT NULL, " +
                "fine_id INTEGER, " +
                "tax_id INTEGER, " +
                "sts TEXT, " +
                "license TEXT, " +
                "inn TEXT, " +
                "amount INTEGER NOT NULL, " +
                "number TEXT NOT NULL, " +
                "date INTEGER NOT NULL, " +
                "uin TEXT NOT NULL, " +
                "description TEXT NOT NULL, " +
                "department_name TEXT NOT NULL, " +
                "department_phone TEXT NOT NULL, " +
                "status TEXT NOT NULL, " +
                "img_url TEXT, " +
                "file_url TEXT, " +
                "entity_name TEXT NOT NULL, " +
                "progress TEXT NOT NULL, " +
                "closed_by_user INTEGER NOT NULL, " +
                "name TEXT NOT NULL, " +
                "surname TEXT NOT NULL, " +
                "patronymic TEXT NOT NULL, " +
                "PRIMARY KEY(_id)" +
                ")"
        )
    }
}
