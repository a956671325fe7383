package app.db.sts

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index leads with transport_id, so it serves lookups by transport_id; a filter on st_number
 * alone can't use it.
 */
@Entity(tableName = "sts", indices = [Index("transport_id", "st_number")])
data class StsEntity(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "_id")
        val id: Long,

        @ColumnInfo(name = "transport_id")
        val transportId: Long,

        @ColumnInfo(name = "st_number")
        val number: String,

        @ColumnInfo(name = "issue_date")
        val issueDate: String,

        @ColumnInfo(name = "mark")
        val mark: String,

        @ColumnInfo(name = "model")
        val model: String,

        @ColumnInfo(name = "year")
        val year: Int?,

        @ColumnInfo(name = "engine_power")
        val enginePower: Double?,

        @ColumnInfo(name = "vin")
        val vin: String,

        @ColumnInfo(name = "body_number")
        val bodyNumber: String,

        @ColumnInfo(name = "is_127_error")
        val is127Error: Boolean,

        @ColumnInfo(name = "organization_id")
        val organizationId: Long?
) {

    companion object

}
