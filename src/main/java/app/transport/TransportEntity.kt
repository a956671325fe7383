/*
 * Room entity for one stored vehicle with its plate and fines state; an id of 0 lets Room generate
 * the key, and finesLoaded defaults to 0.
 */
package app.transport

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "transport")
data class TransportEntity(

    @PrimaryKey(autoGenerate = true)
    val id: Long,

    val profileId: Long,

    val customName: String,

    @ColumnInfo("transportNumber")
    val plateNumber: String?,

    @ColumnInfo("transportRegion")
    val plateRegion: String?,

    @ColumnInfo("finesCount")
    var finesCount: Int,

    @ColumnInfo("finesLoaded", defaultValue = "0")
    var isFinesLoaded: Boolean

) {
    companion object
}
