/*
 * Takes the schema from version 27 to 28 by adding a nullable organization_id integer column to
 * sts, so existing rows get NULL.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddOrganizationIdMigration : Migration(
    27,
    28
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE sts ADD COLUMN organization_id INTEGER")
    }
}
