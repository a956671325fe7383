/*
 * Two sort orders that can be passed in a Parcel. fromValue maps a string to its constant and
 * falls back to FINE when nothing matches. In a Parcel, each constant travels as its name and is
 * read back with valueOf.
 */
package app.fines2

import android.os.Parcel
import android.os.Parcelable

enum class SortType(val value: String) : Parcelable {
    FINE("FINE"),
    ORDER("ORDER");

    companion object {

        /**
         * The match is exact, so "ORDER" gives ORDER while "order" or "price" give FINE.
         */
        fun fromValue(value: String): SortType =
            values().firstOrNull { it.value == value } ?: FINE

        @JvmField
        val CREATOR: Parcelable.Creator<SortType> = SortTypeCreator()

    }

    class SortTypeCreator : Parcelable.Creator<SortType> {
        /**
         * Reads back the name written by writeToParcel, not value. A name that matches no constant
         * makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): SortType =
            SortType.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<SortType?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }
}
