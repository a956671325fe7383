/*
 * Reads and writes Error as a JSON object with the keys errorCode, errorDesc, errorName and
 * fields, each value handled by an adapter from the Moshi instance. fromJson walks the names once
 * and clears mask bits for the two defaulted parameters it sees. It calls the plain constructor
 * only when both were present; otherwise it uses the defaults constructor, which is cached after
 * the first reflective lookup.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ErrorJsonAdapter(moshi: Moshi) : JsonAdapter<Error?>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("errorCode", "errorDesc", "errorName", "fields")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "errorCode")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    private val nullableValidationInfoAdapter: JsonAdapter<ValidationInfo?> =
        moshi.adapter(ValidationInfo::class.java, emptySet(), "info")

    @Volatile
    private var constructorRef: Constructor<Error>? = null

    public override fun fromJson(reader: JsonReader): Error {
        var errorCode: Int? = null
        var errorMessage: String? = null
        var errorName: String? = null
        var info: ValidationInfo? = null
        // A cleared bit marks a defaulted parameter that was read from JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // errorCode must be a non-null integer: a null token fails at once, and a
                    // missing key fails after the object closes.
                    errorCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "errorCode", "errorCode", reader
                    )
                }
                1 -> {
                    // No mask bit is cleared here because errorMessage has no default, so an
                    // absent errorDesc simply leaves it null.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    errorName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    info = nullableValidationInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The inverse of 12 is -13. When both errorName and fields are present, bits 2 and 3 are
        // cleared and this branch runs. With only errorCode and errorDesc present, the mask stays
        // -1 and the defaults constructor fills both with null.
        if (mask0 == ((1 shl 2) or (1 shl 3)).inv()) {
            return Error(
                errorCode = errorCode ?: throw Util.missingProperty(
                    "errorCode", "errorCode", reader
                ),
                errorMessage = errorMessage,
                errorName = errorName,
                info = info
            )
        }

        // Synthetic constructor that applies defaults for the parameters still set in the mask
        val localConstructor = this.constructorRef
            ?: Error::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                ValidationInfo::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }
        return localConstructor.newInstance(
            errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
            errorMessage,
            errorName,
            info,
            mask0,
            null
        )
    }

    @Throws(IOException::class)
    public override fun toJson(writer: JsonWriter, value_: Error?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        intAdapter.toJson(writer, value_.errorCode)
        writer.name("errorDesc")
        // The names written match the JSON keys read above, not the Kotlin names, so errorMessage
        // goes out as errorDesc and info as fields.
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("errorName")
        nullableStringAdapter.toJson(writer, value_.errorName)
        writer.name("fields")
        nullableValidationInfoAdapter.toJson(writer, value_.info)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(27).append("GeneratedJsonAdapter(").append("Error").append(')')
            .toString()
    }
}
