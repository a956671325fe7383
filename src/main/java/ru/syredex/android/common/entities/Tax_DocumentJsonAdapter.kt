/*
 * Reads and writes `Tax.Document` as a JSON object with two required keys, "type" and "number".
 * Both adapters are taken from Moshi at construction. `fromJson` skips any other key and fails
 * unless both keys are present and non-null. `toJson` writes the same two keys back.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "NullableBooleanElvis", "UselessCallOnNotNull", "DEPRECATION",
    "UNCHECKED_CAST")
class Tax_DocumentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Tax.Document>() {
    /**
     * Key positions 0 and 1 are the case numbers used in `fromJson`.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "number")

    private val typeAdapter: JsonAdapter<Tax.Document.Type> =
            moshi.adapter(Tax.Document.Type::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "number")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Tax.Document").append(')') }

    override fun fromJson(reader: JsonReader): Tax.Document {
        var type: Tax.Document.Type? = null
        var number: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws `unexpectedNull` immediately; an absent key throws
                    // `missingProperty` only after the whole object has been read.
                    type = this.typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    number = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader)
                }
            }
        }
        reader.endObject()
        // Built only after `endObject`, so a missing key is detected once every entry has been
        // consumed.
        return Tax.Document(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            number = number ?: throw Util.missingProperty("number", "number", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Tax.Document?) {
        // Null input throws instead of writing JSON null; use `nullSafe()` for nullable values.
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.typeAdapter.toJson(writer, value_.type)
        writer.name("number")
        this.stringAdapter.toJson(writer, value_.number)
        writer.endObject()
    }
}
