/*
 * Reads and writes SaveOfferRequest as a JSON object holding one integer field,
 * insuranceCompanyId. fromJson walks the object's keys, keeps the last value seen for the known
 * key and skips the rest, then fails if the key never appeared. toJson writes the same key back.
 */
package ru.syredex.android.policy.calculations.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveOfferRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SaveOfferRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("insuranceCompanyId")
    /**
     * Requested for the primitive int type, so the value is read as a JSON number; a fractional
     * one like 1.5 makes the reader throw.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "insuranceCompanyId")

    override fun fromJson(reader: JsonReader): SaveOfferRequest {
        var insuranceCompanyId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    insuranceCompanyId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("insuranceCompanyId", "insuranceCompanyId", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // insuranceCompanyId stays null only when the key was absent: in {"other":1} the unknown
        // key is skipped, and the read then fails here.
        return SaveOfferRequest(
                insuranceCompanyId = insuranceCompanyId ?: throw
                        Util.missingProperty("insuranceCompanyId", "insuranceCompanyId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SaveOfferRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("insuranceCompanyId")
        intAdapter.toJson(writer, value_.insuranceCompanyId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SaveOfferRequest)"
}
