/*
 * Reads and writes TaxDetail as a JSON object with the keys title, value, icon and type,
 * delegating each field to a Moshi adapter obtained once in the constructor. fromJson fills local
 * variables in whatever key order arrives and tracks in a bit mask which defaulted fields
 * appeared. It then calls either the primary constructor or a reflective constructor that applies
 * Kotlin defaults. toJson writes all four keys in a fixed order.
 */
package ru.syredex.android.taxes.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaxDetailJsonAdapter(moshi: Moshi) : JsonAdapter<TaxDetail>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title", "value", "icon", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "icon")

    private val typeAdapter: JsonAdapter<TaxDetail.Type> = moshi.adapter(TaxDetail.Type::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<TaxDetail>? = null

    override fun fromJson(reader: JsonReader): TaxDetail {
        reader.beginObject()

        var title: String? = null
        var value_: String? = null
        var icon: String? = null
        var type: TaxDetail.Type? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // title and value have no default. An explicit JSON null fails here, while an
                // absent key fails after the loop as a missing property.
                0 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> value_ = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                2 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2 even when icon is JSON null, so an explicit null is kept
                    // instead of being replaced by the default.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    type = typeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both icon and type were present, so no defaults are needed.
        if (mask0 == -13) {
            return TaxDetail(
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    value = value_ ?: throw Util.missingProperty("value__", "value", reader),
                    icon = icon,
                    type = type as TaxDetail.Type
            )
        } else {
            // Absent keys leave their bits set in mask0. mask0 is passed to the constructor that
            // takes the extra Int and marker parameters, so Kotlin substitutes the default for
            // each set bit. For example, if icon is present but type is missing, mask0 is -5 and
            // type becomes MAIN.
            val localConstructor: Constructor<TaxDetail> = this.constructorRef
                    ?: TaxDetail::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            TaxDetail.Type::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    title ?: throw Util.missingProperty("title", "title", reader),
                    value_ ?: throw Util.missingProperty("value__", "value", reader),
                    icon,
                    type,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TaxDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("value")
        stringAdapter.toJson(writer, value_.value)

        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)

        writer.name("type")
        typeAdapter.toJson(writer, value_.type)

        writer.endObject()
    }

    override fun toString(): String {
        // 31 is the exact length of "GeneratedJsonAdapter(TaxDetail)".
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("TaxDetail").append(')')
        }
    }
}
