/*
 * Represents a Snils record that Moshi maps from JSON, with key snils feeding number and snilsName
 * feeding displayName. It converts to and from SnilsEntity field by field. Android can pass it
 * through a Parcel, because fields are written in a fixed order and read back in that same order.
 * A companion helper formats a raw number into grouped form.
 */
package ru.syredex.android.profile.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.models.NumberedDocument
import app.snils.SnilsEntity

@JsonClass(generateAdapter = true)
data class Snils(@Json(name = "id") val id: Long, @Json(name = "profileDocumentId") val profileDocumentId: Long, @Json(name = "snils") override val number: String, @Json(
    name = "surname") val surname: String? = null, @Json(name = "name") val name: String? = null, @Json(name = "patronymic") val patronymic: String? = null, @Json(name = "snilsName") override val displayName: String? = null) :
    NumberedDocument {

    constructor(entity: SnilsEntity)
            : this(id = entity.id,
        profileDocumentId = entity.profileDocumentId,
        number = entity.number,
        surname = entity.surname,
        name = entity.name,
        patronymic = entity.patronymic,
        displayName = entity.displayName)

    fun toEntity(): SnilsEntity = SnilsEntity(id = id,
        profileDocumentId = profileDocumentId,
        number = number,
        surname = surname,
        name = name,
        patronymic = patronymic,
        displayName = displayName)

    override fun describeContents(): Int = 0

    /**
     * This write order must match the read order in createFromParcel; swapping two writes would
     * silently shift values between fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(profileDocumentId)
        out.writeString(number)
        out.writeString(surname)
        out.writeString(name)
        out.writeString(patronymic)
        out.writeString(displayName)
    }

    companion object Companion {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Snils> {
            // number was written from a non-null String, so the !! throws only if the parcel holds
            // null at that position.
            override fun createFromParcel(inParcel: Parcel): Snils = Snils(id = inParcel.readLong(),
                profileDocumentId = inParcel.readLong(),
                number = inParcel.readString()!!,
                surname = inParcel.readString(),
                name = inParcel.readString(),
                patronymic = inParcel.readString(),
                displayName = inParcel.readString())

            override fun newArray(size: Int): Array<Snils?> = arrayOfNulls(size)
        }

        /**
         * Needs at least 11 characters, or substring throws StringIndexOutOfBoundsException, and
         * characters past the eleventh are dropped; for example, 12345678901 becomes 123-456-789
         * 01.
         */
        fun formatNumber(rawNumber: String): String {
            val first = rawNumber.substring(0, 3)
            val second = rawNumber.substring(3, 6)
            val third = rawNumber.substring(6, 9)
            val last = rawNumber.substring(9, 11)
            return "$first-$second-$third $last"
        }
    }
}
