/*
 * Maps the current cursor row of the legacy tasks table into a TempDl, reading only the id and the
 * driver_license column.
 */
package app.database.migrations

import android.database.Cursor

object DlRowMapper : (Cursor) -> LegacyDataMigration.TempDl {
    override fun invoke(cursor: Cursor): LegacyDataMigration.TempDl {
        return toRecord(cursor)
    }

    private fun toRecord(cursor: Cursor): LegacyDataMigration.TempDl {
        // A NULL driver_license becomes an empty number, and every other field keeps its default.
        return LegacyDataMigration.TempDl(
            id = CursorUtils.getLong(cursor, "_id"),
            number = CursorUtils.getStringOrNull(cursor, "driver_license").orEmpty()
        )
    }
}
