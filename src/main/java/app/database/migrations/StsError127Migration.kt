/*
 * Moves version 22 to 23 by adding the is_127_error flag to sts, 0 on existing rows.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class StsError127Migration : Migration(22, 23) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE sts ADD COLUMN is_127_error INTEGER NOT NULL DEFAULT 0")
    }
}
