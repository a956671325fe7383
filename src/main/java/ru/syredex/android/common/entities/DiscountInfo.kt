/*
 * Holds a discount's optional end value and its full amount, read from JSON by Moshi and passed
 * between Android components as a Parcelable.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountInfo(
  @Json(name = "discountUntil")
  val discountUntil: String?,
  @Json(name = "fullAmount")
  val fullAmount: Int,
): Parcelable {
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.readInt(),
  )

  /**
   * Fields are written in the same order the Parcel constructor reads them, and a null
   * discountUntil survives the trip because writeString and readString both carry null.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(discountUntil)
    parcel.writeInt(fullAmount)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<DiscountInfo> {
    override fun createFromParcel(parcel: Parcel): DiscountInfo {
      return DiscountInfo(parcel)
    }

    override fun newArray(size: Int): Array<DiscountInfo?> {
      return arrayOfNulls(size)
    }
  }
}
