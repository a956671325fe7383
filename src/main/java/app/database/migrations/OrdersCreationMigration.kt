/*
 * Moves version 20 to 21 by adding to orders an is_new_order column, 0 on existing rows, and a
 * nullable creation_date left NULL.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class OrdersCreationMigration : Migration(20, 21) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE orders ADD COLUMN is_new_order INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE orders ADD COLUMN creation_date INTEGER")
    }
}
