/*
 * Same shape as the first-name argument, but a distinct type for a driver's last name, so callers
 * can tell the parts apart by class. The NameType, nullable name and position travel through a
 * Parcel.
 */
package app.model.driver

import android.os.Parcel
import android.os.Parcelable

data class DriverLastNameArgument(
    private val nameType: NameType,
    private var name: String?,
    val driverPosition: Int
) : DriverNameArgument {

    companion object CREATOR : Parcelable.Creator<DriverLastNameArgument> {

        override fun createFromParcel(source: Parcel): DriverLastNameArgument = source.run {
            DriverLastNameArgument(
                NameType.valueOf(readString()!!),
                readString(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<DriverLastNameArgument?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Writes the enum's constant name, e.g. SURNAME rather than its value "surname", because
     * createFromParcel decodes it with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nameType.name)
        dest.writeString(name)
        dest.writeInt(driverPosition)
    }

    override fun setName(name: String?) {
        this.name = name
    }

    override fun getName(): String? = name

    override fun getNameType(): NameType = nameType

}
