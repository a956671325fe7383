/*
 * Maps the current cursor row of the legacy inn table into a TempInn, reading only the id and the
 * inn column.
 */
package app.database.migrations

import android.database.Cursor

object InnRowMapper : (Cursor) -> LegacyDataMigration.TempInn {
    override fun invoke(cursor: Cursor): LegacyDataMigration.TempInn {
        return toRecord(cursor)
    }

    private fun toRecord(cursor: Cursor): LegacyDataMigration.TempInn {
        // A NULL inn becomes an empty number, and the name fields keep their empty defaults.
        return LegacyDataMigration.TempInn(
            id = CursorUtils.getLong(cursor, "_id"),
            number = CursorUtils.getStringOrNull(cursor, "inn").orEmpty()
        )
    }
}
