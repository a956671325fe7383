/*
 * Holds a record with a surname, name, patronymic, birthday and number, and converts it between
 * JSON, PassportEntity and Parcel forms. It also acts as a NumberedDocument through number and
 * displayName. The JSON key passportName feeds displayName, which the entity conversions map to
 * and from the entity's series field. The companion recreates instances from a Parcel and splits
 * raw numbers for display.
 */
package ru.syredex.android.profile.entities

import android.os.Parcel
import android.os.Parcelable
import app.models.NumberedDocument
import passport.db.PassportEntity
import ru.syredex.android.common.serializers.DateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Passport(
    @Json(name = "id")
    val id: Long,

    @Json(name = "profileDocumentId")
    val profileDocumentId: Long,

    @Json(name = "surname")
    val surname: String,

    @Json(name = "name")
    val name: String,

    @Json(name = "patronymic")
    val patronymic: String,

    @DateTime
    @Json(name = "birthday")
    val birthday: Long,

    @Json(name = "number")
    override val number: String,

    @Json(name = "passportName")
    override val displayName: String? = null,
) : Parcelable, NumberedDocument {

    constructor(entity: PassportEntity) : this(
        id = entity.id,
        profileDocumentId = entity.profileDocumentId,
        surname = entity.surname,
        name = entity.name,
        patronymic = entity.patronymic,
        birthday = entity.birthday,
        number = entity.number,
        displayName = entity.series,
    )

    /**
     * series takes displayName, the reverse of the secondary constructor, so an entity round trip
     * keeps the value.
     */
    fun toEntity(): PassportEntity = PassportEntity(
        id = id,
        profileDocumentId = profileDocumentId,
        surname = surname,
        name = name,
        patronymic = patronymic,
        birthday = birthday,
        number = number,
        series = displayName,
    )

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel. displayName is the only nullable field, and it
     * is read back without !!, so a null survives.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(profileDocumentId)
        parcel.writeString(surname)
        parcel.writeString(name)
        parcel.writeString(patronymic)
        parcel.writeLong(birthday)
        parcel.writeString(number)
        parcel.writeString(displayName)
    }

    companion object CREATOR : Parcelable.Creator<Passport> {
        override fun createFromParcel(parcel: Parcel): Passport = Passport(
            id = parcel.readLong(),
            profileDocumentId = parcel.readLong(),
            surname = parcel.readString()!!,
            name = parcel.readString()!!,
            patronymic = parcel.readString()!!,
            birthday = parcel.readLong(),
            number = parcel.readString()!!,
            displayName = parcel.readString(),
        )

        override fun newArray(size: Int): Array<Passport?> = arrayOfNulls(size)

        /**
         * Splits the number after the first four characters, so "1234567890" becomes "1234
         * 567890". Input shorter than four characters makes substring throw.
         */
        fun formatNumber(rawNumber: String): String {
            val gSeriesNo = rawNumber.substring(0, 4)
            val gNumber = rawNumber.substring(4)
            return "$gSeriesNo $gNumber"
        }
    }
}
