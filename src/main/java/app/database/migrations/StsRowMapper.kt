/*
 * Maps the current cursor row of the legacy sts table into a TempSts, renaming vehiclePlate,
 * stsNumber and vehicleModel to grz, number and model.
 */
package app.database.migrations

import android.database.Cursor

object StsRowMapper : (Cursor) -> LegacyDataMigration.TempSts {
    override fun invoke(cursor: Cursor): LegacyDataMigration.TempSts {
        return toRecord(cursor)
    }

    private fun toRecord(cursor: Cursor): LegacyDataMigration.TempSts {
        // NULL text columns become empty strings so they fit the NOT NULL sts columns. fines_count
        // is read as an int, and customName keeps its default.
        return LegacyDataMigration.TempSts(
            id = CursorUtils.getLong(cursor, "_id"),
            grz = CursorUtils.getStringOrNull(cursor, "vehiclePlate").orEmpty(),
            number = CursorUtils.getStringOrNull(cursor, "stsNumber").orEmpty(),
            model = CursorUtils.getStringOrNull(cursor, "vehicleModel").orEmpty(),
            finesCount = CursorUtils.getInt(cursor, "fines_count")
        )
    }
}
