/*
 * Wraps a CarModel as a list item titled with the model name. Parcelling is delegated to CarModel
 * in both directions, so the parcel holds only that entity's own data.
 */
package app.carselect

import android.os.Parcel
import android.os.Parcelable
import ru.syredex.android.policy.form.entity.carinfo.CarModel

data class CarModelViewObject(
    val carModel: CarModel,
) : ItemViewObject {

    override val title: String
        get() = carModel.name

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        carModel.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<CarModelViewObject> {
        override fun createFromParcel(parcel: Parcel): CarModelViewObject {
            return CarModelViewObject(CarModel.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CarModelViewObject?> {
            return arrayOfNulls(size)
        }
    }
}
