/*
 * Wraps a Fias read from the JSON key data and passes it through a Parcel by writing the Fias
 * fields inline with no marker.
 */
package ru.syredex.android.policy.choose.address.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Dadata(
    @Json(name = "data")
    val fias: Fias
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        fias.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<Dadata> {
        /**
         * Reads the Fias at the parcel's current position, matching writeToParcel, which writes
         * nothing else.
         */
        override fun createFromParcel(parcel: Parcel): Dadata {
            return Dadata(
                fias = Fias.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Dadata?> {
            return arrayOfNulls(size)
        }
    }
}
