/*
 * Converts Pts objects to and from JSON objects with Moshi. Reading walks the object key by key
 * and matches each name against options. It parses each value with one of four delegate adapters
 * and records in mask which defaulted fields appeared. It then builds Pts through the plain
 * constructor when every defaulted field was present. Otherwise it uses Kotlin's default-argument
 * constructor, found by reflection and cached in constructorRef. Writing emits all ten keys in a
 * fixed order, and the JSON key ptsNumber maps to the number property.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.serializers.NullToEmptyString

class PtsJsonAdapter(moshi: Moshi) : JsonAdapter<Pts>() {
    /**
     * Order matters: selectName returns an index into this list, and both the when branches in
     * fromJson and the mask bit positions depend on these indices.
     */
    private val options = JsonReader.Options.of("id",
        "carId",
        "ptsNumber",
        "issueDate",
        "engineModel",
        "engineNumber",
        "engineVolume",
        "color",
        "grossWeight",
        "unladenWeight")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "number")

    /**
     * Handles the string fields from issueDate onward, resolving to whatever String adapter Moshi
     * has for the NullToEmptyString qualifier; fromJson still rejects a null result from it.
     */
    private val stringAtNullToEmptyStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        setOf(NullToEmptyString()), "issueDate")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
        "engineVolume")

    // Synthetic constructor that applies default values, resolved lazily
    @Volatile
    private var constructorRef: Constructor<Pts>? = null

    override fun fromJson(reader: JsonReader): Pts {
        var id: Long? = null
        var carId: Long? = null
        var number: String? = null
        var issueDate: String? = null
        var engineModel: String? = null
        var engineNumber: String? = null
        var engineVolume: Double? = null
        var color: String? = null
        var grossWeight: Double? = null
        var unladenWeight: Double? = null
        // A cleared bit marks a parameter with a default value that was read from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Index -1 means an unknown key, whose name and value are skipped; a key repeated in
            // the input overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails here with unexpectedNull,
                    // while an absent field fails only after the loop with missingProperty.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    carId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carId", "carId", reader)
                }
                2 -> {
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "ptsNumber", reader)
                }
                3 -> {
                    issueDate = stringAtNullToEmptyStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("issueDate", "issueDate", reader)
                    // Bits 3 to 9 match the constructor positions of issueDate through
                    // unladenWeight, so bit 3 marks issueDate as read.
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    engineModel = stringAtNullToEmptyStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("engineModel", "engineModel", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    engineNumber = stringAtNullToEmptyStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("engineNumber", "engineNumber", reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    // The three Double fields accept null, so no check follows, but the bit is
                    // still cleared because the key was present.
                    engineVolume = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    color = stringAtNullToEmptyStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("color", "color", reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    grossWeight = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    unladenWeight = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1017 is -1 with bits 3 through 9 cleared (8+16+32+64+128+256+512 = 1016), so every
        // defaulted field appeared. The String casts cannot fail because each of those bits is
        // cleared only after a non-null assignment.
        if (mask == -1017) {
            return Pts(id = id ?: throw Util.missingProperty("id", "id", reader),
                carId = carId ?: throw Util.missingProperty("carId", "carId", reader),
                number = number ?: throw Util.missingProperty("number", "ptsNumber", reader),
                issueDate = issueDate as String,
                engineModel = engineModel as String,
                engineNumber = engineNumber as String,
                engineVolume = engineVolume,
                color = color as String,
                grossWeight = grossWeight,
                unladenWeight = unladenWeight)
        }
        // Otherwise the constructor with an extra Int mask and marker is used, where a set bit
        // makes Kotlin substitute that parameter's default. For example, JSON lacking only color
        // leaves bit 7 set, giving mask = -1017 + 128 = -889, so color gets its default. The
        // lookup is stored in the volatile field, though concurrent first calls may each perform
        // it.
        val localConstructor: Constructor<Pts> = this.constructorRef ?: Pts::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Double::class.javaObjectType,
            String::class.java,
            Double::class.javaObjectType,
            Double::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Absent defaulted fields are passed as null and replaced because their bits are set; the
        // trailing null fills the marker slot.
        return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
            carId ?: throw Util.missingProperty("carId", "carId", reader),
            number ?: throw Util.missingProperty("number", "ptsNumber", reader),
            issueDate,
            engineModel,
            engineNumber,
            engineVolume,
            color,
            grossWeight,
            unladenWeight,
            mask,
            null)
    }

    /**
     * A null Pts throws, and every key is written on each call; whether null Doubles appear in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Pts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("carId")
        longAdapter.toJson(writer, value_.carId)
        writer.name("ptsNumber")
        stringAdapter.toJson(writer, value_.number)
        writer.name("issueDate")
        stringAtNullToEmptyStringAdapter.toJson(writer, value_.issueDate)
        writer.name("engineModel")
        stringAtNullToEmptyStringAdapter.toJson(writer, value_.engineModel)
        writer.name("engineNumber")
        stringAtNullToEmptyStringAdapter.toJson(writer, value_.engineNumber)
        writer.name("engineVolume")
        nullableDoubleAdapter.toJson(writer, value_.engineVolume)
        writer.name("color")
        stringAtNullToEmptyStringAdapter.toJson(writer, value_.color)
        writer.name("grossWeight")
        nullableDoubleAdapter.toJson(writer, value_.grossWeight)
        writer.name("unladenWeight")
        nullableDoubleAdapter.toJson(writer, value_.unladenWeight)
        writer.endObject()
    }

    /**
     * 25 is the initial capacity and equals the exact length of the label built below.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Pts").append(')')
    }
}
