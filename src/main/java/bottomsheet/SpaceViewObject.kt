/*
 * Parcelable holder of a single spacer height, read by SpaceViewHolder, which passes it through
 * dpToPx. Its Parcel form is just that one int.
 */
package bottomsheet

import android.os.Parcel
import android.os.Parcelable

data class SpaceViewObject(val height: Int) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SpaceViewObject> {

        override fun createFromParcel(source: Parcel): SpaceViewObject = source.run {
            SpaceViewObject(
                readInt()
            )
        }

        override fun newArray(size: Int): Array<SpaceViewObject?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(height)
    }

}
