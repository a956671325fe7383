/*
 * Holds one RenroTo record tied to a transport by transportId and converts it three ways: from and
 * to JSON through Moshi, to and from a RenroToEntity, and across an Android Parcel. When a string
 * key is absent from the JSON, that field falls back to its empty-string default.
 */
package ru.syredex.android.profile.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.serializers.NullToEmptyString
import renroto.RenroToEntity

@JsonClass(generateAdapter = true)
class RenroTo(
    @Json(name = "id") val id: Long,
    @Json(name = "carId") val transportId: Long,
    @Json(name = "surname") @NullToEmptyString val surname: String = "",
    @Json(name = "name") @NullToEmptyString val name: String = "",
    @Json(name = "patronymic") @NullToEmptyString val patronymic: String = "",
    @Json(name = "registrationAddress") @NullToEmptyString val address: String = ""
): Parcelable {

    constructor(entity: RenroToEntity) : this(
        id = entity.id,
        transportId = entity.transportId,
        surname = entity.surname,
        name = entity.name,
        patronymic = entity.patronymic,
        address = entity.address
    )

    fun toEntity(): RenroToEntity {
        return RenroToEntity(
            id = id,
            transportId = transportId,
            surname = surname,
            name = name,
            patronymic = patronymic,
            address = address
        )
    }

    companion object CREATOR : Parcelable.Creator<RenroTo> {

        override fun newArray(p0: Int) = arrayOfNulls<RenroTo>(p0)

        /**
         * Reads fields in exactly the order writeToParcel writes them, two longs then four
         * strings; changing one side without the other shifts every later field.
         */
        override fun createFromParcel(p0: Parcel) = RenroTo(
            p0.readLong(),
            p0.readLong(),
            p0.readString()!!,
            p0.readString()!!,
            p0.readString()!!,
            p0.readString()!!
        )
    }

    override fun describeContents() = 0

    /**
     * The four strings are non-null properties, so each string written here is non-null when read
     * back.
     */
    override fun writeToParcel(p0: Parcel, p1: Int) {
        p0.writeLong(id)
        p0.writeLong(transportId)
        p0.writeString(surname)
        p0.writeString(name)
        p0.writeString(patronymic)
        p0.writeString(address)
    }
}
