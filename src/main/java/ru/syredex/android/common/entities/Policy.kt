/*
 * Holds a policy record with its status and images, and converts it between JSON (through Moshi
 * annotations), a PolicyEntity and an Android Parcel. Status travels as its integer value in JSON
 * and in the entity, but as its enum name in a Parcel. Unknown integers fall back to
 * PENDING_NOT_CHECKING through fromValue, which StatusAdapter also uses when reading JSON.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable
import app.policy.db.PolicyEntity
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader

/**
 * Only id lacks a default, so {"id":5} decodes to a policy with empty strings, no images and
 * status PENDING_NOT_CHECKING; the key carId feeds transportId and the key imageUrl feeds the
 * image list.
 */
@JsonClass(generateAdapter = true)
data class Policy(
    @Json(name = "id") val id: Long,
    @Json(name = "carId") val transportId: Long = 0L,
    @Json(name = "status") val status: Status = Status.PENDING_NOT_CHECKING,
    @Json(name = "series") val series: String = "",
    @Json(name = "number") val number: String = "",
    @Json(name = "begDate") val beginDate: String? = "",
    @Json(name = "endDate") val endDate: String? = "",
    @Json(name = "companyName") val companyName: String = "",
    @Json(name = "companyLogoUrl") val companyLogoUrl: String = "",
    @Json(name = "imageUrl") val images: List<Image> = emptyList()
) : Parcelable {

    /**
     * The stored integer goes through fromValue, so an unknown code such as 42 becomes
     * PENDING_NOT_CHECKING instead of failing.
     */
    constructor(entity: PolicyEntity): this(
        entity.id,
        entity.transportId,
        Status.fromValue(entity.status),
        entity.series,
        entity.number,
        entity.beginDate,
        entity.endDate,
        entity.companyName,
        entity.companyLogoUrl,
        entity.images
    )
    /**
     * With series "AB" and number "123" this returns "AB 123"; empty parts still leave the space
     * between them.
     */
    fun getSeriesAndNumber(): String =
        "$series $number"

    /**
     * Null dates are stored as "", so a round trip through the entity turns null into an empty
     * string.
     */
    fun toEntity() =
        PolicyEntity(
            this.id,
            this.transportId,
            this.status.value,
            this.series,
            this.number,
            this.beginDate?:"",
            this.endDate?:"",
            this.companyName,
            this.companyLogoUrl,
            this.images
        )

    /**
     * value is the form used in JSON and PolicyEntity, while the Parcel uses the constant's name,
     * so renaming a constant changes the Parcel form and changing a number changes the other two.
     */
    enum class Status(val value: Int) {
        PENDING_NOT_CHECKING(0),
        VALID(1),
        INVALID_EXPIRED(2),
        PENDING_CHECKING_NOW(3),
        VALID_SOON(4),
        INVALID_NOT_EXIST(5),
        INVALID_REPEALED(6),
        VALID_STATUS_UNKNOWN(7),
        VALID_DATE_STATUS_UNKNOWN(8);

        // The three groups are disjoint and together cover all nine constants, so each status is
        // exactly one of valid, invalid or pending.
        val isValid: Boolean
            get() = this == VALID || this == VALID_SOON || this == VALID_STATUS_UNKNOWN || this == VALID_DATE_STATUS_UNKNOWN
        val isInvalid: Boolean
            get() = this == INVALID_EXPIRED || this == INVALID_NOT_EXIST || this == INVALID_REPEALED
        val isPending: Boolean
            get() = this == PENDING_NOT_CHECKING || this == PENDING_CHECKING_NOW

        companion object {
            /* Returns PENDING_NOT_CHECKING if there is no given value */
            fun fromValue(value: Int): Status {
                return values().firstOrNull { it.value == value } ?: PENDING_NOT_CHECKING
            }
        }
    }


    @JsonClass(generateAdapter = true)
    data class Image(
        @Json(name = "id") val id: Long,
        @Json(name = "imageUrl") val url: String
    ) : Parcelable {
        /**
         * Reads the fields in the order writeToParcel writes them; a null url throws.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel) =
                Image(parcel)

            override fun newArray(size: Int) =
                Array<Image?>(size) { null }
        }
    }

    /**
     * The field order here must match createFromParcel exactly; images are written as a count
     * followed by each image's fields inline.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(transportId)
        parcel.writeString(status.name)
        parcel.writeString(series)
        parcel.writeString(number)
        parcel.writeString(beginDate)
        parcel.writeString(endDate)
        parcel.writeString(companyName)
        parcel.writeString(companyLogoUrl)
        parcel.writeInt(images.size)
        images.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Policy> {
        private val EMPTY = Policy(-1L)

        override fun createFromParcel(parcel: Parcel) =
            Policy(
                parcel.readLong(),
                parcel.readLong(),
                Status.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { Image(parcel) }
            )

        override fun newArray(size: Int): Array<Policy?> {
            return Array<Policy?>(size) { null }
        }
    }

    /* Maps unknown status values to PENDING_NOT_CHECKING */
    class StatusAdapter {
        /**
         * A non-numeric token makes nextInt throw, and a number that matches no code maps to
         * PENDING_NOT_CHECKING; Moshi uses this only when the adapter is registered with it.
         */
        @FromJson
        fun fromJson(reader: JsonReader): Status {
            return Status.fromValue(reader.nextInt())
        }
    }
}
