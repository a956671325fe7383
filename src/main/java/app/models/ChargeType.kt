/*
 * A charge kind that travels in a Parcel by its constant name, such as "FINE", and is read back
 * with valueOf. The separate lowercase value, such as "fine", is matched only by fromValue.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable

enum class ChargeType(val value: String) : Parcelable {
    FINE("fine"),
    TAX("tax");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChargeType> =
            object : Parcelable.Creator<ChargeType> {
                override fun createFromParcel(parcel: Parcel): ChargeType =
                    ChargeType.valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<out ChargeType?> = arrayOfNulls(size)
            }

        /**
         * Any string that matches no value, for example "penalty", falls back to FINE.
         */
        fun fromValue(value: String): ChargeType {
            return values().find { it.value == value } ?: FINE
        }

    }
}
