/*
 * Holds a car's plate, name and notification flag, and converts it to and from JSON through a
 * caller-supplied Moshi.
 */
package ru.syredex.android.galmelor.car.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

/**
 * The generated adapter applies the Kotlin default, so JSON lacking isNotificationsOn decodes with
 * notifications on.
 */
@JsonClass(generateAdapter = true)
data class GalmelorCarInfo(
    @Json(name = "vehiclePlate")
    val vehiclePlate: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "isNotificationsOn")
    val isNotificationsOn: Boolean = true
) {
    companion object {
        fun fromJson(carInfo: String, moshi: Moshi): GalmelorCarInfo? {
            // Empty text returns null without calling Moshi; malformed non-empty text makes Moshi
            // throw instead.
            if (carInfo.isEmpty()) return null
            return moshi.adapter(GalmelorCarInfo::class.java).fromJson(carInfo)
        }

        fun toJson(carInfo: GalmelorCarInfo, moshi: Moshi): String {
            return moshi.adapter(GalmelorCarInfo::class.java).toJson(carInfo)
        }
    }
}
