/*
 * Carries one button's id, ordering position, colour strings, label, event, style and action, and
 * flattens them to a Parcel field by field.
 */
package bottomsheet

import android.os.Parcel
import android.os.Parcelable
import ru.syredex.android.main.popup.item.ButtonPopupItem

data class ButtonPopupViewObject(
    val id: Int,
    val position: Int,
    val backgroundColor: String,
    val textColor: String,
    val text: String,
    val event: String,
    val style: ButtonPopupItem.Style,
    val action: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written in a fixed order that createFromParcel reads back one for one, so
        // adding or moving a field means changing both sides together.
        out.writeInt(id)
        out.writeInt(position)
        out.writeString(backgroundColor)
        out.writeString(textColor)
        out.writeString(text)
        out.writeString(event)
        // The style is stored as its enum constant name; on read, valueOf throws
        // IllegalArgumentException if the name matches no constant.
        out.writeString(style.name)
        out.writeString(action)
    }

    companion object CREATOR : Parcelable.Creator<ButtonPopupViewObject> {

        override fun createFromParcel(parcel: Parcel): ButtonPopupViewObject {
            return ButtonPopupViewObject(
                id = parcel.readInt(),
                position = parcel.readInt(),
                backgroundColor = parcel.readString()!!,
                textColor = parcel.readString()!!,
                text = parcel.readString()!!,
                event = parcel.readString()!!,
                style = ButtonPopupItem.Style.valueOf(parcel.readString()!!),
                action = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ButtonPopupViewObject?> {
            return arrayOfNulls(size)
        }
    }

}
