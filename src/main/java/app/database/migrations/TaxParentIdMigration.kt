/*
 * Moves version 18 to 19 by adding a nullable parent_id to taxes; existing rows hold NULL.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class TaxParentIdMigration : Migration(18, 19) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE taxes ADD COLUMN parent_id INTEGER")
    }
}
