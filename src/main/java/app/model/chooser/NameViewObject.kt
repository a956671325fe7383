/*
 * Wraps a single name so it can pass through a Parcel; only the name string is written and read
 * back.
 */
package app.model.chooser

import android.os.Parcel
import android.os.Parcelable

data class NameViewObject(val name: String) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<NameViewObject> {
    /**
     * The non-null assertion holds for parcels from writeToParcel, which writes the non-null name.
     */
    override fun createFromParcel(parcel: Parcel) = NameViewObject(parcel.readString()!!)
    override fun newArray(size: Int) = arrayOfNulls<NameViewObject>(size)
  }
}
