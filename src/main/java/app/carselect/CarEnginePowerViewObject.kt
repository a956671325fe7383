/*
 * Wraps a CarEnginePower as a list item whose title is the toString() of its name. The parcel
 * holds only CarEnginePower's own data, written through its writeToParcel and read back through
 * CarEnginePower.CREATOR, so both directions stay in step with that entity.
 */
package app.carselect

import android.os.Parcel
import android.os.Parcelable
import ru.syredex.android.policy.form.entity.carinfo.CarEnginePower

data class CarEnginePowerViewObject(
    val carEnginePower: CarEnginePower,
) : ItemViewObject {

    override val title: String
        get() = carEnginePower.name.toString()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        carEnginePower.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<CarEnginePowerViewObject> {
        override fun createFromParcel(parcel: Parcel): CarEnginePowerViewObject {
            return CarEnginePowerViewObject(CarEnginePower.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CarEnginePowerViewObject?> {
            return arrayOfNulls(size)
        }
    }
}
