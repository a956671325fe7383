/*
 * Holds the fias_id string and moves it through a Parcel as a single string.
 */
package ru.syredex.android.policy.choose.address.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Fias(
    @Json(name = "fias_id")
    val fiasId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fiasId)
    }

    companion object CREATOR : Parcelable.Creator<Fias> {
        /**
         * The !! relies on writeToParcel having written a non-null string; reading a parcel at the
         * wrong position can throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): Fias {
            return Fias(
                fiasId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Fias?> {
            return arrayOfNulls(size)
        }
    }
}
