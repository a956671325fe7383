/*
 * Converts Document to and from a JSON object keyed "type" and "number", passing each value to an
 * adapter taken from the Moshi instance. fromJson scans the names and records in a bitmask whether
 * number appeared. It then builds the Document either directly or through Kotlin's defaults
 * constructor, so an absent number takes its declared default.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class DocumentJsonAdapter(moshi: Moshi) : JsonAdapter<Document?>() {
    /**
     * Index order matters: selectName returns 0 for "type" and 1 for "number", matching the when
     * branches below, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "number")

    private val typeAdapter: JsonAdapter<Document.Type> =
        moshi.adapter(Document.Type::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "number")

    @Volatile
    private var constructorRef: Constructor<Document>? = null

    public override fun fromJson(reader: JsonReader): Document {
        var type: Document.Type? = null
        var number: String? = null
        // A cleared bit marks a parameter that was read from JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for type is rejected here, while an absent type is reported only
                    // after the object ends.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader
                    )
                }
                1 -> {
                    number = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked case: when number is present, bit 1 is cleared, so -1 becomes -3, which equals
        // the inverse of 2, and the plain constructor is used. When number is absent, the mask
        // stays -1 and the defaults path runs.
        if (mask0 == (1 shl 1).inv()) {
            return Document(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                number = number
            )
        }

        // Synthetic constructor that applies defaults for the parameters still set in the mask
        val localConstructor = this.constructorRef
            ?: Document::class.java.getDeclaredConstructor(
                Document.Type::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and the mask bits still set tell the
        // constructor which defaults to apply.
        return localConstructor.newInstance(
            type ?: throw Util.missingProperty("type", "type", reader),
            number,
            mask0,
            null
        )
    }

    @Throws(IOException::class)
    public override fun toJson(writer: JsonWriter, value_: Document?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 30 is the exact length: 21 for the prefix, 8 for the name and 1 for the
        // parenthesis.
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("Document").append(')')
            .toString()
    }
}
