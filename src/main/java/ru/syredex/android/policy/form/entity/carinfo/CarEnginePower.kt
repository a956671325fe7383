/*
 * Holds an engine power entry as two ints, id and a numeric name, read from JSON by
 * CarEnginePowerJsonAdapter and carried between Android components as a Parcelable.
 */
package ru.syredex.android.policy.form.entity.carinfo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One engine power (horsepower) offered for a model and year.
 */
@JsonClass(generateAdapter = true)
data class CarEnginePower(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes id then name, and CREATOR reads two ints in the same order, so swapping the order on
     * either side swaps the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarEnginePower> = object : Parcelable.Creator<CarEnginePower> {
            override fun createFromParcel(parcel: Parcel): CarEnginePower = CarEnginePower(parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<CarEnginePower>(size)
        }
    }
}
