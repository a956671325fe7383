/*
 * Holds a bare year as a list item, so year 2015 gives the title "2015". The parcel holds a single
 * int, written by writeInt and read back by readInt.
 */
package app.carselect

import android.os.Parcel
import android.os.Parcelable

data class CarYearViewObject(
    val year: Int,
) : ItemViewObject {

    override val title: String
        get() = year.toString()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
    }

    companion object CREATOR : Parcelable.Creator<CarYearViewObject> {
        override fun createFromParcel(parcel: Parcel): CarYearViewObject {
            return CarYearViewObject(parcel.readInt())
        }

        override fun newArray(size: Int): Array<CarYearViewObject?> {
            return arrayOfNulls(size)
        }
    }
}
