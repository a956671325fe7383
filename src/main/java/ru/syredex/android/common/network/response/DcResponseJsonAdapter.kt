/*
 * Reads and writes DcResponse, whose single Dc sits under the key diagnosticCard. The Dc itself is
 * handled by whatever adapter Moshi returns for Dc.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.Dc

class DcResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DcResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("diagnosticCard")
    /**
     * The last argument is the Kotlin property name that Moshi reports in errors, which differs
     * from the JSON key.
     */
    private val dcAdapter: JsonAdapter<Dc> =
        moshi.adapter(Dc::class.java, emptySet(), "dc")

    override fun fromJson(reader: JsonReader): DcResponse {
        var dc: Dc? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once because dc is non-null. A repeated key
                    // overwrites the earlier value.
                    dc = dcAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("dc", "diagnosticCard", reader)
                }
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()
        // Reaching here with dc still null means the key never appeared, which is reported as a
        // different error from an explicit null.
        return DcResponse(
            dc = dc ?: throw Util.missingProperty("dc", "diagnosticCard", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DcResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("diagnosticCard")
        dcAdapter.toJson(writer, value_.dc)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("DcResponse").append(')')
    }
}
