/*
 * Converts PolicyFormCar to and from a JSON object with Moshi, using one delegate adapter per
 * field type, each built once in the constructor. Reading matches each key to its index in the
 * options list and keeps the last value seen for each field in a local variable. It builds the
 * object only after the closing brace. A missing or null id or vehiclePlate throws, while the
 * other four fields default to null. Writing passes the six fields to their delegates in a fixed
 * order.
 */
package ru.syredex.android.policy.form.entity.choosecar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PolicyFormCarJsonAdapter(moshi: Moshi) : JsonAdapter<PolicyFormCar>() {
    /**
     * The position of each name here is the case number matched in fromJson, so reordering this
     * list means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "brand", "model",
            "modification", "vehiclePlate", "status")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "brand")

    /**
     * This is the same String adapter as the one for brand; non-null is enforced by the explicit
     * check after vehiclePlate is read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "vehiclePlate")

    /**
     * The boxed Integer type, unlike the primitive one used for id, lets status hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "status")

    override fun fromJson(reader: JsonReader): PolicyFormCar {
        var id: Int? = null
        var brand: String? = null
        var model: String? = null
        var modification: String? = null
        var vehiclePlate: String? = null
        var status: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for id throws here; a missing id throws only after the
                    // loop, through missingProperty.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> brand = nullableStringAdapter.fromJson(reader)
                2 -> model = nullableStringAdapter.fromJson(reader)
                3 -> modification = nullableStringAdapter.fromJson(reader)
                4 -> {
                    vehiclePlate = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("vehiclePlate", "vehiclePlate", reader)
                }
                5 -> status = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with only id 5 and vehiclePlate A1 yields null brand, model,
        // modification and status, while dropping vehiclePlate throws.
        return PolicyFormCar(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                brand = brand,
                model = model,
                modification = modification,
                vehiclePlate = vehiclePlate ?: throw Util.missingProperty("vehiclePlate",
                        "vehiclePlate", reader),
                status = status
        )
    }

    override fun toJson(writer: JsonWriter, value: PolicyFormCar?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value.brand)
        writer.name("model")
        nullableStringAdapter.toJson(writer, value.model)
        writer.name("modification")
        nullableStringAdapter.toJson(writer, value.modification)
        writer.name("vehiclePlate")
        stringAdapter.toJson(writer, value.vehiclePlate)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    /**
     * The 35 is only the builder's starting capacity; the resulting text names the adapted type.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PolicyFormCar").append(')')
    }
}
