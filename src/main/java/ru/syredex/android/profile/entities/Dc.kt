/*
 * Carries one record of four fields between three forms: JSON, whose keys carId and cardNumber
 * feed transportId and number; a DcEntity built or read field for field; and an Android Parcel.
 * The Parcel write and read must follow the same field order.
 */
package ru.syredex.android.profile.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.dc.DcEntity
import ru.syredex.android.common.serializers.NullToEmptyString

@JsonClass(generateAdapter = true)
data class Dc(
    @Json(name = "id")
    val id: Long,

    @Json(name = "carId")
    val transportId: Long,

    @Json(name = "cardNumber")
    val number: String,

    @NullToEmptyString
    @Json(name = "issueDate")
    val issueDate: String,
) : Parcelable {

    constructor(entity: DcEntity) : this(
        id = entity.id,
        transportId = entity.transportId,
        number = entity.number,
        issueDate = entity.issueDate,
    )

    fun toEntity(): DcEntity = DcEntity(
        id = id,
        transportId = transportId,
        number = number,
        issueDate = issueDate,
    )

    override fun describeContents(): Int = 0

    /**
     * The order is id, transportId, number, issueDate, and createFromParcel reads in exactly this
     * order, so a change must be made in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(transportId)
        parcel.writeString(number)
        parcel.writeString(issueDate)
    }

    companion object CREATOR : Parcelable.Creator<Dc> {
        /**
         * The !! reads rely on writeToParcel having written non-null strings, which it does
         * because both String fields are non-nullable.
         */
        override fun createFromParcel(parcel: Parcel): Dc = Dc(
            id = parcel.readLong(),
            transportId = parcel.readLong(),
            number = parcel.readString()!!,
            issueDate = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<Dc?> = arrayOfNulls(size)
    }

}
