/*
 * Parcelable argument for a driver's patronymic. A Parcel carries the NameType constant name, then
 * the possibly null name, then the driver position, and createFromParcel reads them back in that
 * order.
 */
package app.model.driver

import android.os.Parcel
import android.os.Parcelable

data class DriverPatronymicArgument(
    private val nameType: NameType,
    private var name: String?,
    val driverPosition: Int
) : DriverNameArgument {

    companion object CREATOR : Parcelable.Creator<DriverPatronymicArgument> {

        /**
         * A null name survives the round trip because readString returns null, while
         * driverPosition is a plain int with no null case.
         */
        override fun createFromParcel(source: Parcel): DriverPatronymicArgument = source.run {
            DriverPatronymicArgument(
                NameType.valueOf(readString()!!),
                readString(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<DriverPatronymicArgument?> {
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
