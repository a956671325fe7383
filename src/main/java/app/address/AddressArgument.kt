/*
 * Wraps an owner flag and an address view object so they can be passed between Android components
 * as a Parcelable. writeToParcel stores the flag as an int and then lets the address write itself,
 * and CREATOR reads them back in that same order. equals and hashCode both use the two fields, so
 * two arguments are equal only when both match.
 */
package app.address

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import ui.address.AddressViewObject

class AddressArgument(
        val isOwner: Boolean,
        var address: AddressViewObject
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isOwner) 1 else 0)
        address.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressArgument) return false

        if (isOwner != other.isOwner) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (isOwner) 1 else 0
        result = 31 * result + address.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddressArgument(isOwner=$isOwner, address=$address)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddressArgument> {
            override fun createFromParcel(parcel: Parcel): AddressArgument {
                // Reads must follow the write order: first the int flag, where any nonzero value
                // means owner, then the address through its parcelize creator.
                return AddressArgument(
                        parcel.readInt() != 0,
                        parcelableCreator<AddressViewObject>().createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<AddressArgument?> {
                return arrayOfNulls(size)
            }
        }
    }
}
