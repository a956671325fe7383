/*
 * A car model, holding a numeric id and a name, that its generated adapter reads from JSON and
 * that can be written into and rebuilt from an Android Parcel.
 */
package ru.syredex.android.profile.transport.sts.model.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A model of one make from car/models, picked for an STS.
 */
@JsonClass(generateAdapter = true)
data class CarModel(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The id is written first and the name second, and createFromParcel must read them in that
     * same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarModel> = object : Parcelable.Creator<CarModel> {
            // The !! cannot fail on a parcel written above, because name is non-nullable and is
            // always written.
            override fun createFromParcel(parcel: Parcel): CarModel = CarModel(parcel.readInt(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<CarModel>(size)
        }
    }
}
