/*
 * Lists the kinds of list screen, each with a string value, and sends them through a Parcel by
 * writing and reading the enum constant name rather than the value.
 */
package app.util

import android.os.Parcel
import android.os.Parcelable

enum class ListType(val value: String) : Parcelable {
    FINE_LIST("talvevik"),
    TAX_LIST("taxlist"),
    WIDGET_LIST("widgetlist");

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ListTypeCreator : Parcelable.Creator<ListType> {
        /**
         * valueOf throws if the stored name matches no constant.
         */
        override fun createFromParcel(parcel: Parcel): ListType = parcel.readString()!!.let(ListType::valueOf)

        override fun newArray(size: Int): Array<ListType?> =
          arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListType> = ListTypeCreator()

        fun fromValue(value: String): ListType {
            // Any unknown value falls back to FINE_LIST.
            return values().find { it.value == value } ?: FINE_LIST
        }
    }
}
