/*
 * Text model with an optional font style, read from JSON by Moshi and carried in parcels. The
 * parcel stores text, color, a 0/1 flag (followed by the style's enum name when a style is set),
 * then action and eventClicked; createFromParcel reads the same sequence. FontStyle is spelled two
 * ways: as its value string in JSON, converted by its Adapter, and as its constant name in
 * parcels, restored with valueOf.
 */
package ru.syredex.android.feed.widget.base

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

@JsonClass(generateAdapter = true)
data class WidgetText(
    @Json(name = "text")
    val text: String,
    @Json(name = "color")
    val color: String?,
    @Json(name = "fontStyle")
    val fontStyle: FontStyle?,
    @Json(name = "action")
    val action: String?,
    @Json(name = "eventTextClicked")
    val eventClicked: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(color)
        if (fontStyle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            fontStyle.writeToParcel(out, flags)
        }
        out.writeString(action)
        out.writeString(eventClicked)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetText> = object : Parcelable.Creator<WidgetText> {
            override fun createFromParcel(parcel: Parcel): WidgetText {
                // text is never written as null, so the !! on its read relies on the parcel having
                // come from writeToParcel above.
                return WidgetText(
                    text = parcel.readString()!!,
                    color = parcel.readString(),
                    fontStyle = if (parcel.readInt() == 0) {
                        null
                    } else {
                        FontStyle.CREATOR.createFromParcel(parcel)
                    },
                    action = parcel.readString(),
                    eventClicked = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<WidgetText?> = arrayOfNulls(size)
        }
    }

    enum class FontStyle(val value: String) : Parcelable {
        UNKNOWN("unknown"),
        UNDERLINE("underline");

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The constant name is written, not value, so renaming a constant makes a parcel
            // written under the old name fail in valueOf on read.
            out.writeString(name)
        }

        class Adapter {

            @FromJson
            fun fromJson(reader: JsonReader): FontStyle {
                // Any token other than a string, such as a number, is consumed and read as UNKNOWN
                // rather than raising an error.
                return if (reader.peek() == JsonReader.Token.STRING) {
                    val value = reader.nextString()

                    toFontStyle(value)
                } else {
                    reader.skipValue()
                    UNKNOWN
                }
            }

            @ToJson
            fun toJson(fontStyle: FontStyle): String {
                return fontStyle.value
            }
        }

        companion object {

            fun toFontStyle(value: String): FontStyle {
                // Exact, case-sensitive match on value: "underline" gives UNDERLINE, while
                // "Underline" or "bold" fall back to UNKNOWN.
                return values().firstOrNull { it.value == value } ?: UNKNOWN
            }

            @JvmField
            val CREATOR: Parcelable.Creator<FontStyle> = object : Parcelable.Creator<FontStyle> {
                override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<FontStyle?> = arrayOfNulls(size)
            }
        }
    }
}
