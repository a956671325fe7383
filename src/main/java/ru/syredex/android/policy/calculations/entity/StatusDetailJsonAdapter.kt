/*
 * Converts StatusDetail to and from a JSON object with an integer insuranceCompanyId and a string
 * status. fromJson collects both values in local nullable variables while scanning keys in any
 * order, ignoring unknown ones. It builds the object only after the object ends. toJson writes
 * insuranceCompanyId, then status.
 */
package ru.syredex.android.policy.calculations.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatusDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StatusDetail>() {
    /**
     * Key order sets the indices the when branches use: 0 is insuranceCompanyId, 1 is status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("insuranceCompanyId",
            "status")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "insuranceCompanyId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "status")

    override fun fromJson(reader: JsonReader): StatusDetail {
        var insuranceCompanyId: Int? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    insuranceCompanyId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("insuranceCompanyId",
                            "insuranceCompanyId", reader)
                }

                1 -> {
                    // A later duplicate status key replaces the earlier one; a JSON null throws.
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field is checked on its own, so {"status":"OK"} reads fine up to here and then
        // fails for the missing insuranceCompanyId.
        return StatusDetail(
                insuranceCompanyId = insuranceCompanyId ?: throw Util.missingProperty("insuranceCompanyId",
                        "insuranceCompanyId", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StatusDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A value with id 7 and status "OK" comes out as {"insuranceCompanyId":7,"status":"OK"}.
        writer.beginObject()
        writer.name("insuranceCompanyId")
        intAdapter.toJson(writer, value_.insuranceCompanyId)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StatusDetail)"
}
