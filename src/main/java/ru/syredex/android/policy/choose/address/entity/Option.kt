/*
 * Describes one address suggestion with nine string fields and a Dadata, read from JSON by the
 * annotated names and passed between components as a Parcelable.
 */
package ru.syredex.android.policy.choose.address.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Option(
    @Json(name = "name")
    val name: String,
    @Json(name = "city")
    val city: String,
    @Json(name = "cityUuid")
    val cityUuid: String,
    @Json(name = "cityCode")
    val cityCode: String,
    @Json(name = "streetCode")
    val streetCode: String,
    @Json(name = "street")
    val street: String,
    @Json(name = "houseNumber")
    val houseNumber: String,
    @Json(name = "buildingNumber")
    val buildingNumber: String,
    @Json(name = "flatNumber")
    val flatNumber: String,
    @Json(name = "dadata")
    val dadata: Dadata
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the nine strings in declaration order and then the Dadata inline; createFromParcel
     * reads in exactly this order, so reordering or adding a field on one side shifts every later
     * read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(city)
        out.writeString(cityUuid)
        out.writeString(cityCode)
        out.writeString(streetCode)
        out.writeString(street)
        out.writeString(houseNumber)
        out.writeString(buildingNumber)
        out.writeString(flatNumber)
        dadata.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            // Each !! expects a string written by writeToParcel; since the constructor fields are
            // non-null, a null here means the parcel was not written by this class or is read from
            // the wrong position.
            return Option(
                name = parcel.readString()!!,
                city = parcel.readString()!!,
                cityUuid = parcel.readString()!!,
                cityCode = parcel.readString()!!,
                streetCode = parcel.readString()!!,
                street = parcel.readString()!!,
                houseNumber = parcel.readString()!!,
                buildingNumber = parcel.readString()!!,
                flatNumber = parcel.readString()!!,
                dadata = Dadata.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }
}
