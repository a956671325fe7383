/*
 * Converts FineCountResponse to and from a JSON object with the keys "carId" and "count". fromJson
 * reads the keys in any order into nullable locals and hands the numbers to long and int adapters
 * from Moshi. It builds the response only after endObject, so both keys must be present and
 * non-null. toJson always writes carId first and then count.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FineCountResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FineCountResponse>() {
    /**
     * selectName maps "carId" to 0, "count" to 1 and any other name to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("carId", "count")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "carId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "count")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("FineCountResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): FineCountResponse {
        var carid: Long? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws unexpectedNull, and a duplicate key keeps the
                // last value read.
                0 -> carid = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carId",
                    "carId", reader)
                1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                    "count", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"carId": 5} reaches here with count still null and throws missingProperty
        // for "count".
        return FineCountResponse(
            carId = carid ?: throw Util.missingProperty("carId", "carId", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FineCountResponse?) {
        // Null is rejected outright; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("carId")
        longAdapter.toJson(writer, value.carId)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }
}
