/*
 * Parcelable argument for a driver's previous last name. It is kept as its own type so the old
 * surname can be handled apart from the current one, while sharing the NameType, name and position
 * fields.
 */
package app.model.driver

import android.os.Parcel
import android.os.Parcelable

data class DriverOldLastNameArgument(
    private val nameType: NameType,
    private var name: String?,
    val driverPosition: Int
) : DriverNameArgument {

    companion object CREATOR : Parcelable.Creator<DriverOldLastNameArgument> {

        override fun createFromParcel(source: Parcel): DriverOldLastNameArgument = source.run {
            DriverOldLastNameArgument(
                NameType.valueOf(readString()!!),
                readString(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<DriverOldLastNameArgument?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nameType.name)
        dest.writeString(name)
        dest.writeInt(driverPosition)
    }

    /**
     * name is a constructor property of a data class, so replacing it also changes equals and
     * hashCode for this instance.
     */
    override fun setName(name: String?) {
        this.name = name
    }

    override fun getName(): String? = name

    override fun getNameType(): NameType = nameType

}
