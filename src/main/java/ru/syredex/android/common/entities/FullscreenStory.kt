/*
 * Describes one full-screen story: nullable text blocks, an image reference, a button, a close
 * color and an event string. It is read from JSON by the matching Moshi adapter and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must walk the
 * fields in the same order, since a Parcel stores no field names.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

@JsonClass(generateAdapter = true)
data class FullscreenStory(
    @Json(name = "storyName") val storyName: WidgetText?,
    @Json(name = "title") val title: WidgetText?,
    @Json(name = "text") val text: WidgetText?,
    @Json(name = "imageCenter") val imageCenter: String?,
    @Json(name = "button") val button: WidgetButton?,
    @Json(name = "closeColor") val closeColor: String?,
    @Json(name = "eventScreenShown") val eventScreenShown: String?
) : Parcelable {

    /**
     * Returns 0 because no field is a file descriptor, so no special marshalling flags apply.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable nested widget is preceded by an int flag, 0 for null and 1 for present,
        // which createFromParcel reads back to decide whether to call the nested CREATOR.
        if (storyName == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            storyName.writeToParcel(parcel, flags)
        }
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
        if (text == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            text.writeToParcel(parcel, flags)
        }
        // Strings need no flag because Parcel.writeString records null on its own.
        parcel.writeString(imageCenter)
        if (button == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            button.writeToParcel(parcel, flags)
        }
        parcel.writeString(closeColor)
        parcel.writeString(eventScreenShown)
    }

    companion object {

        /**
         * Android looks up a static field named CREATOR to rebuild the object, hence JvmField.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FullscreenStory> = object : Parcelable.Creator<FullscreenStory> {
            // Reads in exactly the write order; for example, a null title was written as a single
            // 0, so it is read back as null without reading anything further for that field.
            override fun createFromParcel(parcel: Parcel) = FullscreenStory(
                storyName = if (parcel.readInt() != 0) WidgetText.CREATOR.createFromParcel(parcel) else null,
                title = if (parcel.readInt() != 0) WidgetText.CREATOR.createFromParcel(parcel) else null,
                text = if (parcel.readInt() != 0) WidgetText.CREATOR.createFromParcel(parcel) else null,
                imageCenter = parcel.readString(),
                button = if (parcel.readInt() != 0) WidgetButton.CREATOR.createFromParcel(parcel) else null,
                closeColor = parcel.readString(),
                eventScreenShown = parcel.readString()
            )

            override fun newArray(size: Int): Array<FullscreenStory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
