/*
 * Carries the data of one car row and makes it Parcelable by hand. writeToParcel and
 * createFromParcel must keep the same field order: int id, plate, nullable name, then the status
 * written as its enum name.
 */
package choosecar.view

import android.os.Parcel
import android.os.Parcelable
import app.cars.PolicyStatus

data class ChooseCarViewObject(
        val carId: Int,
        val vehiclePlate: String,
        val name: String?,
        val status: PolicyStatus
) : Parcelable {


    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(carId)
        dest.writeString(vehiclePlate)
        dest.writeString(name)
        // The status is stored by constant name, so valueOf throws on read if that name no longer
        // exists in PolicyStatus.
        dest.writeString(status.name)
    }

    companion object CREATOR : Parcelable.Creator<ChooseCarViewObject> {
        override fun createFromParcel(parcel: Parcel): ChooseCarViewObject {
            return ChooseCarViewObject(
                carId = parcel.readInt(),
                vehiclePlate = parcel.readString()!!,
                name = parcel.readString(),
                status = PolicyStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ChooseCarViewObject?> {
            return arrayOfNulls(size)
        }
    }

}
