/*
 * Holds one first-name part of a driver, its NameType and the driver's position, and moves it
 * through a Parcel so it can travel between Android components. writeToParcel and createFromParcel
 * must keep the same field order.
 */
package app.model.driver

import android.os.Parcel
import android.os.Parcelable

data class DriverFirstNameArgument(
    private val nameType: NameType,
    private var name: String?,
    val driverPosition: Int
) : DriverNameArgument {

    companion object CREATOR : Parcelable.Creator<DriverFirstNameArgument> {

        override fun createFromParcel(source: Parcel): DriverFirstNameArgument = source.run {
            // readString()!! throws if the type string is absent, and valueOf throws on a name
            // that no NameType constant has.
            DriverFirstNameArgument(
                NameType.valueOf(readString()!!),
                readString(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<DriverFirstNameArgument?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nameType.name)
        dest.writeString(name)
        dest.writeInt(driverPosition)
    }

    override fun setName(name: String?) {
        this.name = name
    }

    override fun getName() = name

    override fun getNameType(): NameType = nameType

}
