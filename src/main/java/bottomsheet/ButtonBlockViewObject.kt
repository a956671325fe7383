/*
 * Wraps the ordered list of button view objects for one block so it can be parcelled.
 * writeToParcel stores the count and then each button, and CREATOR reads the count and rebuilds
 * that many buttons in the same order.
 */
package bottomsheet

import android.os.Parcel
import android.os.Parcelable

data class ButtonBlockViewObject(
    val items: List<ButtonPopupViewObject>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(items.size)
        items.forEach { item ->
            item.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ButtonBlockViewObject> {

        override fun createFromParcel(parcel: Parcel): ButtonBlockViewObject {
            // An empty list is written as 0 and read back as an empty list.
            val size = parcel.readInt()
            val items = mutableListOf<ButtonPopupViewObject>()
            for (i in 0 until size) {
                items.add(ButtonPopupViewObject.createFromParcel(parcel))
            }
            return ButtonBlockViewObject(items)
        }

        override fun newArray(size: Int): Array<ButtonBlockViewObject?> {
            return arrayOfNulls(size)
        }
    }
}
