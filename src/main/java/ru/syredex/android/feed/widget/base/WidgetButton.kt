/*
 * Button model that is read from JSON through its Moshi adapter and passed between Android
 * components as a Parcelable. The parcel holds caption's fields inline, followed by color, action
 * and eventClicked, and createFromParcel must read them back in that same order.
 */
package ru.syredex.android.feed.widget.base

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetButton(
    @Json(name = "caption")
    val caption: WidgetText,
    @Json(name = "color")
    val color: String? = null,
    @Json(name = "action")
    val action: String? = null,
    @Json(name = "eventButtonClicked")
    val eventClicked: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Caption is written without a null flag or class name, so it must be non-null and is read
        // back with WidgetText.CREATOR directly.
        caption.writeToParcel(out, flags)
        out.writeString(color)
        out.writeString(action)
        out.writeString(eventClicked)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetButton> = object : Parcelable.Creator<WidgetButton> {
            override fun createFromParcel(parcel: Parcel) = WidgetButton(
                caption = WidgetText.CREATOR.createFromParcel(parcel),
                color = parcel.readString(),
                action = parcel.readString(),
                eventClicked = parcel.readString(),
            )

            override fun newArray(size: Int): Array<WidgetButton?> = arrayOfNulls(size)
        }
    }
}
