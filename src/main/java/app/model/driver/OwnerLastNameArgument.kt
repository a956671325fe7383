/*
 * Owner counterpart for the last name, with the same Parcel layout as the owner first-name
 * argument: type constant name, nullable name, then the isOwner flag as an int. It differs only by
 * its class.
 */
package app.model.driver

import android.os.Parcel
import android.os.Parcelable

data class OwnerLastNameArgument(
    private val nameType: NameType,
    private var name: String?,
    val isOwner: Boolean
) : DriverNameArgument {

    companion object CREATOR : Parcelable.Creator<OwnerLastNameArgument> {

        override fun createFromParcel(source: Parcel): OwnerLastNameArgument = source.run {
            OwnerLastNameArgument(
                NameType.valueOf(readString()!!),
                readString(),
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OwnerLastNameArgument?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stores nameType.name, such as SURNAME, which valueOf can decode, not getValue's
        // lowercase "surname".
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
