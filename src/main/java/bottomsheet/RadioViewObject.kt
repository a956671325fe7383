/*
 * Parcelable data for one radio option in a bottom sheet: an id, a position, the option label and
 * a mutable checked flag that defaults to false.
 */
package bottomsheet

import android.os.Parcel
import android.os.Parcelable

data class RadioViewObject(
    val id: Int,
    val position: Int,
    val option: String,
    var isChecked: Boolean = false
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RadioViewObject> {

        override fun createFromParcel(source: Parcel): RadioViewObject = source.run {
            // option must be non-null on read, and isChecked comes back true for any nonzero int,
            // matching the 1 or 0 that writeToParcel stores.
            RadioViewObject(
                readInt(),
                readInt(),
                readString()!!,
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RadioViewObject?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(position)
        dest.writeString(option)
        dest.writeInt(if (isChecked)1 else 0)
    }

}
