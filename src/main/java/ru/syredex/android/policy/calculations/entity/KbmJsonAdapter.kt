/*
 * Reads and writes Kbm objects as JSON through Moshi. fromJson loops over the object's names and
 * maps each one through the option table to an index. It then hands the value to an int, nullable
 * string or boolean adapter built once at construction. Missing required fields are reported only
 * after the object ends. toJson writes the three fields in a fixed order, using the JSON name
 * showKbmAlert for the isShowKbmAlert property.
 */
package ru.syredex.android.policy.calculations.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KbmJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Kbm>() {

    /**
     * The order here sets the indexes 0 to 2 matched in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "driverId", "kbm", "showKbmAlert")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "driverId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "kbm")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isShowKbmAlert")

    override fun fromJson(reader: JsonReader): Kbm {
        var driverId: Int? = null
        var kbm: String? = null
        var showKbmAlert: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> driverId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driverId", "driverId", reader)
                1 -> kbm = nullableStringAdapter.fromJson(reader)
                // The error names the Kotlin property first and the JSON name second, here
                // isShowKbmAlert and showKbmAlert.
                2 -> showKbmAlert = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShowKbmAlert", "showKbmAlert", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // kbm is the only field that may be missing or null. An object without driverId or
        // showKbmAlert throws here.
        return Kbm(
            driverId = driverId ?: throw Util.missingProperty("driverId", "driverId", reader),
            kbm = kbm,
            isShowKbmAlert = showKbmAlert ?: throw Util.missingProperty("isShowKbmAlert", "showKbmAlert", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Kbm?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("driverId")
        intAdapter.toJson(writer, value.driverId)
        writer.name("kbm")
        nullableStringAdapter.toJson(writer, value.kbm)
        writer.name("showKbmAlert")
        booleanAdapter.toJson(writer, value.isShowKbmAlert)
        writer.endObject()
    }

    /**
     * 25 is the exact length of GeneratedJsonAdapter(Kbm).
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Kbm").append(')')
    }
}
