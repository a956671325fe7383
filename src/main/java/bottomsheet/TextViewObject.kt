/*
 * Parcelable description of a bottom-sheet text line that TextViewHolder turns into styling. The
 * enums travel as their constant names, and the color string may be null.
 */
package bottomsheet

import android.os.Parcel
import android.os.Parcelable
import ru.syredex.android.main.popup.item.TextPopupItem.TextFont
import ru.syredex.android.main.popup.item.TextPopupItem.TextGravity

data class TextViewObject(
    val text: String,
    val font: TextFont,
    val gravity: TextGravity,
    val textSize: Int,
    val textColor: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TextViewObject> {

        override fun createFromParcel(source: Parcel): TextViewObject = source.run {
            // Fields must be read in writeToParcel's order. Text, font and gravity must be
            // present, and an unknown enum name makes valueOf throw.
            TextViewObject(
                readString()!!,
                TextFont.valueOf(readString()!!),
                TextGravity.valueOf(readString()!!),
                readInt(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<TextViewObject?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(font.name)
        dest.writeString(gravity.name)
        dest.writeInt(textSize)
        dest.writeString(textColor)
    }

}
