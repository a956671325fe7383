/*
 * Reads and writes DlResponse, which carries one Dl under driverLicense. The same key maps to a
 * single object here and to an array in DlListResponseJsonAdapter, so the expected shape is fixed
 * by which response class is requested.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Dl

class DlResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DlResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("driverLicense")
    private val dlAdapter: JsonAdapter<Dl> = moshi.adapter(Dl::class.java, emptySet(), "dl")

    override fun fromJson(reader: JsonReader): DlResponse {
        var dl: Dl? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Null is rejected as soon as the value is read rather than at construction,
                    // so the error points at the driverLicense value.
                    dl = dlAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("dl", "driverLicense", reader)
                }
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()
        // Only reached after the whole object is consumed. A missing key fails with
        // missingProperty, separate from the explicit-null error above.
        return DlResponse(
            dl = dl ?: throw Util.missingProperty("dl", "driverLicense", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DlResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("driverLicense")
        dlAdapter.toJson(writer, value_.dl)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("DlResponse").append(')')
    }
}
