/*
 * Converts a GalmelorPolicyInfo to and from a JSON object with the keys series, number,
 * vehiclePlate and endDate, which may arrive in any order. fromJson gathers each key into a
 * nullable local, then builds the object once the object ends, failing on a JSON null or an absent
 * key. The three strings share one adapter and endDate uses a primitive long adapter, both taken
 * from the Moshi instance passed in.
 */
package ru.syredex.android.galmelor.policy.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] для [GalmelorPolicyInfo].
 */
class GalmelorPolicyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<GalmelorPolicyInfo>() {

    /**
     * selectName returns a name's position in this list, so the order here must match the branches
     * 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("series", "number", "vehiclePlate", "endDate")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "series")

    /**
     * Uses the primitive long type because endDate is a non-null Long holding milliseconds.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "endDate")

    override fun fromJson(reader: JsonReader): GalmelorPolicyInfo {
        reader.beginObject()
        // Locals start as null so that keys absent from the JSON can be detected after the loop.
        var series: String? = null
        var number: String? = null
        var vehiclePlate: String? = null
        var endDate: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On no match selectName leaves the name unread, so both the name and its
                    // value are skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key given with a JSON null fails here at once, while an absent key fails
                    // only after the loop; a repeated key overwrites, so
                    // {"series":"A","series":"B"} yields "B".
                    series = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series", "series", reader)
                }
                1 -> {
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader)
                }
                2 -> {
                    vehiclePlate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vehiclePlate",
                        "vehiclePlate",
                        reader
                    )
                }
                3 -> {
                    endDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate", "endDate", reader)
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so the error names the first absent field among series,
        // number, vehiclePlate and endDate.
        return GalmelorPolicyInfo(
            series = series ?: throw Util.missingProperty("series", "series", reader),
            number = number ?: throw Util.missingProperty("number", "number", reader),
            vehiclePlate = vehiclePlate ?: throw Util.missingProperty("vehiclePlate", "vehiclePlate", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GalmelorPolicyInfo?) {
        // A null value is rejected, so writing nullable values needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all four keys in this fixed order.
        writer.beginObject()
        writer.name("series")
        stringAdapter.toJson(writer, value.series)
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.name("vehiclePlate")
        stringAdapter.toJson(writer, value.vehiclePlate)
        writer.name("endDate")
        longAdapter.toJson(writer, value.endDate)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("GalmelorPolicyInfo").append(')')
        }
    }
}
