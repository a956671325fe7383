/*
 * Parcelable argument for the owner's first name. Instead of a driver position it carries an
 * isOwner flag, written as 1 or 0 after the NameType name and the nullable name.
 */
package app.model.driver

import android.os.Parcel
import android.os.Parcelable

data class OwnerFirstNameArgument(
    private val nameType: NameType,
    private var name: String?,
    val isOwner: Boolean
) : DriverNameArgument {

    companion object CREATOR : Parcelable.Creator<OwnerFirstNameArgument> {

        override fun createFromParcel(source: Parcel): OwnerFirstNameArgument = source.run {
            OwnerFirstNameArgument(
                NameType.valueOf(readString()!!),
                readString(),
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OwnerFirstNameArgument?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nameType.name)
        dest.writeString(name)
        dest.writeInt(if (isOwner) 1 else 0)
    }

    override fun setName(name: String?) {
        this.name = name
    }

    override fun getName() = name

    override fun getNameType(): NameType = nameType

}
