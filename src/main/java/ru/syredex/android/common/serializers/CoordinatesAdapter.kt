/*
 * Converts Coordinates-marked strings such as "37.6 55.7" to a LatLng and back. Reading splits the
 * text on whitespace and builds the point with the second number as latitude, so that example
 * gives latitude 55.7 and longitude 37.6. It returns null for a JSON null, an empty or "null"
 * text, a zero coordinate, or any parse failure.
 */
package ru.syredex.android.common.serializers

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class CoordinatesAdapter {

    @FromJson
    @Coordinates
    fun fromJson(reader: JsonReader): LatLng? {
        // Any exception inside, such as fewer than two parts (index out of range) or non-numeric
        // text, falls through to the null at the end.
        try {
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull<Any>()
                return null
            }
            val rawValue = reader.nextString()

            if (rawValue.isNotEmpty() && rawValue != "null") {
                val latLonStrings = rawValue
                    .split("\\s+".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // The incoming value holds the longitude first, then the latitude
                val latLng =
                    LatLng(
                        latLonStrings[1].toDouble(),
                        latLonStrings[0].toDouble(),
                    )
                // A point where either axis is exactly 0.0 is treated as absent.
                return if (latLng.latitude == 0.0 || latLng.longitude == 0.0) {
                    null
                } else {
                    latLng
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    @ToJson
    fun toJson(@Coordinates latLng: LatLng?): String {
        return latLng?.let {
            // Written as fromJson reads it, longitude, then latitude, joined by one space; null
            // writes an empty string.
            latLng.longitude.toString() + " " + latLng.latitude.toString()
        } ?: ""
    }
}
