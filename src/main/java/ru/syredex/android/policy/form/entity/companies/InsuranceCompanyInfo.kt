/*
 * Holds one insurance company's data as read from JSON, and lets the value travel between Android
 * components through a Parcel. writeToParcel and CREATOR.createFromParcel must handle the same
 * fields in the same order. The boolean is stored as an int, and each nullable float is preceded
 * by a presence flag.
 */
package ru.syredex.android.policy.form.entity.companies

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InsuranceCompanyInfo(
    @Json(name = "id") val id: Int,
    @Json(name = "label") val label: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "logo") val logo: String?,
    @Json(name = "code") val code: String,
    @Json(name = "isActive") val isActive: Boolean,
    @Json(name = "rating") val rating: String,
    @Json(name = "raRating") val raexRating: String?,
    @Json(name = "payoutPercent") val payoutPercent: Float?,
    @Json(name = "cancelPayoutPercent") val cancelPayoutPercent: Float?
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<InsuranceCompanyInfo> {
            // Reads must mirror the order of writes in writeToParcel. For example, a null
            // payoutPercent was written as just the flag 0, so no float is read and the next
            // readInt is the cancelPayoutPercent flag.
            override fun createFromParcel(parcel: Parcel): InsuranceCompanyInfo {
                return InsuranceCompanyInfo(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcel.readFloat()
                )
            }

            // Returns a null-filled array of the requested size for the Parcelable machinery to
            // fill.
            override fun newArray(size: Int): Array<InsuranceCompanyInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(label)
            writeString(description)
            writeString(logo)
            writeString(code)
            // Stored as 1 or 0, and createFromParcel treats any non-zero int as true.
            writeInt(if (isActive) 1 else 0)
            writeString(rating)
            writeString(raexRating)

            // The flag tells null apart from 0.0f. Null writes only 0, while a value such as 12.5f
            // writes 1 followed by 12.5f.
            if (payoutPercent == null) writeInt(0) else {
                writeInt(1)
                writeFloat(payoutPercent)
            }

            if (cancelPayoutPercent == null) writeInt(0) else {
                writeInt(1)
                writeFloat(cancelPayoutPercent)
            }
        }
    }
}
