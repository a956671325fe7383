/*
 * Wraps a CarBrand as a list item whose title is the brand name. Parcelling delegates entirely to
 * CarBrand: writeToParcel writes only its data and CREATOR reads it back through CarBrand.CREATOR,
 * so the parcel holds nothing else.
 */
package app.carselect

import android.os.Parcel
import android.os.Parcelable
import ru.syredex.android.policy.form.entity.carinfo.CarBrand

data class CarBrandViewObject(
    val carBrand: CarBrand,
) : ItemViewObject {

    override val title: String
        get() = carBrand.name

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        carBrand.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<CarBrandViewObject> {
        override fun createFromParcel(parcel: Parcel): CarBrandViewObject {
            return CarBrandViewObject(CarBrand.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CarBrandViewObject?> {
            return arrayOfNulls(size)
        }
    }
}
