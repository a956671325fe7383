/*
 * Describes one checkbox option by id, sort position, label and a mutable checked flag, and
 * parcels those four fields in that order.
 */
package bottomsheet

import android.os.Parcel
import android.os.Parcelable

data class CheckBoxViewObject(
    val id: Int,
    val position: Int,
    val option: String,
    var isChecked: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(position)
        out.writeString(option)
        // The checked flag is stored as 1 or 0 and read back as true for any non-zero int. Because
        // it is a var in the constructor, it also counts in equals and hashCode.
        out.writeInt(if (isChecked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CheckBoxViewObject> {

        override fun createFromParcel(parcel: Parcel): CheckBoxViewObject {
            return CheckBoxViewObject(
                id = parcel.readInt(),
                position = parcel.readInt(),
                option = parcel.readString()!!,
                isChecked = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CheckBoxViewObject?> {
            return arrayOfNulls(size)
        }
    }
}
