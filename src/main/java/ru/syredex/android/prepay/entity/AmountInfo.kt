/*
 * Holds one set of amounts: the id, fine, amount to pay, discount, fee percent and fee amount.
 * Moshi's generated adapter fills it from JSON, and it can be passed between Android components as
 * a Parcelable, with each field defaulting to 0.
 */
package ru.syredex.android.prepay.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AmountInfo(
    @Json(name = "id") var id: Long = 0,
    @Json(name = "fineAmount") var fineAmount: Long = 0,
    @Json(name = "amountToPay") var amountToPay: Long = 0,
    @Json(name = "discountAmount") var discountAmount: Long = 0,
    @Json(name = "feePercent") var feePercent: Int = 0,
    @Json(name = "feeAmount") var feeAmount: Int = 0
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order of four longs followed by two ints must match createFromParcel exactly.
     * Reordering either side would put values into the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(fineAmount)
        out.writeLong(amountToPay)
        out.writeLong(discountAmount)
        out.writeInt(feePercent)
        out.writeInt(feeAmount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmountInfo> = object : Parcelable.Creator<AmountInfo> {
            override fun createFromParcel(parcel: Parcel): AmountInfo = with(parcel) {
                AmountInfo(
                    id = readLong(),
                    fineAmount = readLong(),
                    amountToPay = readLong(),
                    discountAmount = readLong(),
                    feePercent = readInt(),
                    feeAmount = readInt()
                )
            }

            // Array elements start as null.
            override fun newArray(size: Int): Array<AmountInfo?> = arrayOfNulls(size)
        }
    }
}
