/*
 * Parcelable transport number with a plate flag; Java code sees the flag's getter as isPlate().
 */
package app.debt

import android.os.Parcel
import android.os.Parcelable

class TransportNumber(
    private val transportId: Long,
    @get:JvmName("isPlate") val hasVehiclePlate: Boolean,
    val number: String,
    val newNumberType: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Fields are written in constructor order, with the boolean as 1 or 0. createFromParcel must
     * read them back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(transportId)
        out.writeInt((if (hasVehiclePlate) 1 else 0))
        out.writeString(number)
        out.writeString(newNumberType)
    }

    class Creator : Parcelable.Creator<TransportNumber> {
        /**
         * Any nonzero int reads as true, and both strings are asserted non-null.
         */
        override fun createFromParcel(parcel: Parcel) =
            TransportNumber(parcel.readLong(), parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<TransportNumber?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransportNumber> = Creator()
    }
}
