/*
 * Holds three strings (status, title, text) that are filled from JSON by a Moshi adapter and
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel use the
 * same field order, so the two must be changed together.
 */
package ru.syredex.android.taxes.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxPaymentDescription(
    @Json(name = "status") val status: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "text") val text: String = ""
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(title)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaxPaymentDescription> {
        override fun createFromParcel(parcel: Parcel): TaxPaymentDescription {
            // Each readString is asserted non-null, so a parcel holding a null string throws here
            // instead of falling back to the empty defaults.
            return TaxPaymentDescription(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TaxPaymentDescription?> {
            return arrayOfNulls(size)
        }
    }
}
