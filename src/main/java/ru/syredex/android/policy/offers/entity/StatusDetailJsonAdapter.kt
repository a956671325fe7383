/*
 * Reads and writes StatusDetail as a two-key JSON object, passing the Int and String values to
 * adapters taken from Moshi when this adapter is constructed. Reading accepts unknown keys and any
 * key order, but both insuranceCompanyId and status must be present and non-null. Writing always
 * emits both keys, with insuranceCompanyId first.
 */
package ru.syredex.android.policy.offers.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatusDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StatusDetail>() {
    /**
     * This order must match the 0 and 1 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "insuranceCompanyId",
        "status"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "insuranceCompanyId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "status"
    )

    override fun fromJson(reader: JsonReader): StatusDetail {
        var insuranceCompanyId: Int? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Each unmatched key is consumed together with its value so that the loop
                    // stays aligned on the next name. For example, {"note":[1,2]} is skipped
                    // whole.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    insuranceCompanyId = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("insuranceCompanyId", "insuranceCompanyId",
                                reader)
                }
                1 -> {
                    // A JSON null such as {"status":null} fails immediately instead of counting as
                    // a missing key.
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                }
            }
        }
        reader.endObject()

        // Absence is checked only after endObject, so an object that has status but no
        // insuranceCompanyId is fully consumed before it fails.
        return StatusDetail(
            insuranceCompanyId = insuranceCompanyId ?:
                throw Util.missingProperty("insuranceCompanyId", "insuranceCompanyId", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StatusDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("insuranceCompanyId")
        intAdapter.toJson(writer, value.insuranceCompanyId)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StatusDetail)"
}
