/*
 * Reads and writes `ValidationInfo` as a JSON object with one key, "vehiclePlate", holding a list
 * of strings. `fromJson` skips unknown keys. A missing key and an explicit null both produce a
 * null list, so input without this key still parses.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused", "NullableBooleanElvis", "UselessCallOnNotNull", "DEPRECATION",
    "UNCHECKED_CAST")
class ValidationInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ValidationInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vehiclePlate")

    /**
     * `List<String>` is erased at runtime, so a parameterized type is built to let Moshi resolve
     * an adapter for the element type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                emptySet(), "vehiclePlate")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ValidationInfo").append(')') }

    override fun fromJson(reader: JsonReader): ValidationInfo {
        var vehiclePlate: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Unlike the required fields of the other adapters, a null result is stored as
                    // is without throwing.
                    vehiclePlate = this.nullableListOfStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // If the key never appears, `vehiclePlate` is still null and the object is built with a
        // null list.
        return ValidationInfo(
            vehiclePlate = vehiclePlate
        )
    }

    override fun toJson(writer: JsonWriter, value_: ValidationInfo?) {
        // A null `ValidationInfo` throws; wrap the adapter with `nullSafe()` to allow it.
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehiclePlate")
        this.nullableListOfStringAdapter.toJson(writer, value_.vehiclePlate)
        writer.endObject()
    }
}
