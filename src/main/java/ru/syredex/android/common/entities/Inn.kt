/*
 * Holds one numbered document record with a person's name parts. It can be read from JSON,
 * converted to and from the storage type InnEntity, and passed between Android components as a
 * Parcelable. The JSON key "inn" fills number and "innName" fills displayName. When their keys are
 * missing, name, surname and patronymic default to empty strings and profileDocumentId defaults to
 * 0.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.inn.InnEntity
import app.models.NumberedDocument
import ru.syredex.android.common.serializers.NullToEmptyString

@JsonClass(generateAdapter = true)
data class Inn(
    @Json(name = "id")
    val id: Long,

    @Json(name = "inn")
    override val number: String,

    @Json(name = "name")
    @NullToEmptyString
    val name: String = "",

    @Json(name = "surname")
    @NullToEmptyString
    val surname: String = "",

    @Json(name = "patronymic")
    @NullToEmptyString
    val patronymic: String = "",

    @Json(name = "profileDocumentId")
    val profileDocumentId: Long = 0L,

    @Json(name = "innName")
    override val displayName: String? = null
) : NumberedDocument, Parcelable {

    /**
     * Copies every field from the stored entity; toEntity does the reverse, so a round trip keeps
     * all seven values.
     */
    constructor(entity: InnEntity) : this(
        id = entity.id,
        number = entity.number,
        name = entity.name,
        surname = entity.surname,
        patronymic = entity.patronymic,
        profileDocumentId = entity.profileDocumentId,
        displayName = entity.displayName
    )

    fun toEntity(): InnEntity {
        return InnEntity(
            id = id,
            number = number,
            name = name,
            surname = surname,
            patronymic = patronymic,
            profileDocumentId = profileDocumentId,
            displayName = displayName
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in declaration order; CREATOR must read them back in the same order and
     * with the same types.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(number)
        parcel.writeString(name)
        parcel.writeString(surname)
        parcel.writeString(patronymic)
        parcel.writeLong(profileDocumentId)
        parcel.writeString(displayName)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Inn> = object : Parcelable.Creator<Inn> {
            // The non-null assertions hold because writeToParcel receives non-null Strings for
            // these four properties; only displayName may come back null.
            override fun createFromParcel(parcel: Parcel) = Inn(
                id = parcel.readLong(),
                number = parcel.readString()!!,
                name = parcel.readString()!!,
                surname = parcel.readString()!!,
                patronymic = parcel.readString()!!,
                profileDocumentId = parcel.readLong(),
                displayName = parcel.readString()
            )

            override fun newArray(size: Int): Array<Inn?> {
                return arrayOfNulls(size)
            }
        }
    }
}
