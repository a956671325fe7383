/*
 * Converts a DraftPolicyUrlResponse to and from a JSON object with keys status and draftUrl.
 * fromJson reads the keys in any order, dispatching on each name's index in the options table and
 * skipping unknown names. A repeated key keeps its last value. status is required and must not be
 * null, while draftUrl may be null or absent. toJson writes status then draftUrl and rejects a
 * null response.
 */
package ru.syredex.android.policy.form.entity.policydraft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DraftPolicyUrlResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DraftPolicyUrlResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "draftUrl")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "status"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "draftUrl"
        )

    override fun fromJson(reader: JsonReader): DraftPolicyUrlResponse {
        reader.beginObject()
        // Kept nullable so that a status that was never seen can be detected after the loop.
        var status: String? = null
        var draftUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Name not in options: skip it together with its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Example: {"status": null} fails here through unexpectedNull, whereas {} gets
                // through the loop and fails at the missingProperty check below.
                0 ->
                    status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)

                // draftUrl goes through its own nullable adapter, so a JSON null is accepted here.
                1 -> draftUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return DraftPolicyUrlResponse(
            status = status ?: throw Util.missingProperty(
                "status",
                "status",
                reader
            ),
            draftUrl = draftUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: DraftPolicyUrlResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("draftUrl")
        nullableStringAdapter.toJson(writer, value_.draftUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"DraftPolicyUrlResponse"})"
}
