/*
 * Holds one driver name of a given NameType, whose name can be changed after creation, together
 * with an owner flag, and makes it Parcelable. Equality and hashing use all three fields. The
 * parcel is written as the enum constant's name, the nullable name, then the flag as an int.
 * NameArgumentCreator reads the values back in that same order.
 */
package app.model.driver

import android.os.Parcel
import android.os.Parcelable

class OwnerPatronymicArgument(
        private val nameType: NameType,
        private var name: String?,
        val isOwner: Boolean
) : Parcelable, DriverNameArgument {

    override fun describeContents() = 0

    override fun setName(name: String?) {
        this.name = name
    }

    override fun getName() = name

    override fun getNameType(): NameType = nameType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OwnerPatronymicArgument) return false

        if (nameType != other.nameType) return false
        if (name != other.name) return false
        if (isOwner != other.isOwner) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nameType.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        // The flag adds 1 or 0 to the hash, the same way the parcel stores it.
        result = 31 * result + (if (isOwner) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "OwnerPatronymicArgument(nameType=$nameType, name=$name, isOwner=$isOwner)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stored by constant name, so createFromParcel must read the string first and turn it back
        // with valueOf.
        out.writeString(nameType.name)
        out.writeString(name)
        out.writeInt(if (isOwner) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OwnerPatronymicArgument> = NameArgumentCreator()
    }

    class NameArgumentCreator : Parcelable.Creator<OwnerPatronymicArgument> {
        override fun newArray(size: Int): Array<OwnerPatronymicArgument?> = arrayOfNulls(size)
        /**
         * The `!!` throws if the stored type string is null. valueOf throws if no NameType
         * constant has that name.
         */
        override fun createFromParcel(parcel: Parcel) = OwnerPatronymicArgument(
                nameType = NameType.valueOf(parcel.readString()!!),
                name = parcel.readString(),
                isOwner = parcel.readInt() != 0
        )
    }
}
