/*
 * Converts a LatLngToDatabase to and from a JSON object with two doubles, "latitude" and
 * "longitude". Writing emits both fields in that fixed order through one shared Double adapter.
 * Reading walks the object's keys, keeps values in locals and clears one mask bit per field seen.
 * If both fields were read, the public constructor builds the result; otherwise a
 * default-arguments constructor is found once by reflection, cached and reused.
 */
package ru.syredex.android.common.database.fine

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.database.fine.FineEntity.LatLngConverter.LatLngToDatabase

class FineEntity_LatLngConverter_LatLngToDatabaseJsonAdapter (
    moshi: Moshi
) : JsonAdapter<LatLngToDatabase>() {
    /**
     * The option indexes 0 and 1 are the branch numbers matched in fromJson, so this order must
     * match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "latitude")

    @Volatile
    private var constructorRef: Constructor<LatLngToDatabase>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(FineEntity.LatLngConverter.LatLngToDatabase)"
    }

    override fun toJson(writer: JsonWriter, value_: LatLngToDatabase?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): LatLngToDatabase {
        var latitude = 0.0
        var longitude = 0.0
        // Each bit is cleared once the matching property has been read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options return -1 and are skipped together with their values, so extra
            // fields in stored JSON do no harm.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws instead of becoming 0.0.
                    latitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    longitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both fields were read; reading only latitude
        // leaves mask at -2 and takes the reflective branch.
        return if (mask == -4) {
            LatLngToDatabase(latitude, longitude)
        } else {
            // Missing properties: the synthetic constructor applies their default values
            val constructorRef = this.constructorRef
                ?: LatLngToDatabase::class.java
                    .getDeclaredConstructor(
                        java.lang.Double.TYPE,
                        java.lang.Double.TYPE,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    .also { this.constructorRef = it }
            // Set bits in mask make the constructor use the declared defaults, so the 0.0
            // placeholder of an unread field is ignored.
            constructorRef.newInstance(latitude, longitude, mask, null)
        }
    }
}
