/*
 * Holds four optional text fields decoded from JSON by Moshi and lets the object be passed between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * ParcelCreator reads them back in the same order, so the two must always change together.
 */
package ru.syredex.android.common.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HiddenInnsContent(
    @Json(name = "title")
    val title: String?,
    @Json(name = "subtitle")
    val subtitle: String?,
    @Json(name = "image")
    val image: String?,
    @Json(name = "buttonCaption")
    val buttonCaption: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            writeString(subtitle)
            writeString(image)
            writeString(buttonCaption)
        }
    }

    override fun describeContents() = 0

    class ParcelCreator : Parcelable.Creator<HiddenInnsContent> {
        /**
         * The argument order must match the write order: title, subtitle, image, buttonCaption.
         * Reordering either side silently swaps field values.
         */
        override fun createFromParcel(parcel: Parcel) =
            HiddenInnsContent(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<HiddenInnsContent>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HiddenInnsContent> = ParcelCreator()
    }
}
