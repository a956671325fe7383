/*
 * Converts Snils objects to and from JSON objects with Moshi. fromJson reads keys by their index
 * in options and requires id, profileDocumentId and snils. It records in mask which of the four
 * optional strings were present. It then calls the plain Snils constructor when all four appeared,
 * and otherwise the reflective default-argument constructor cached in constructorRef. toJson
 * writes all seven keys in a fixed order.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SnilsJsonAdapter(moshi: Moshi) : JsonAdapter<Snils>() {
    /**
     * Indices here drive both the when branches and the mask bits; keys snils and snilsName map to
     * the properties number and displayName.
     */
    private val options = JsonReader.Options.of("id", "profileDocumentId", "snils", "surname", "name", "patronymic", "snilsName")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "number")

    /**
     * Shared by the four optional strings, where JSON null yields null without error, unlike the
     * checked result of stringAdapter for snils.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "surname")

    // Synthetic constructor that applies default values, resolved lazily
    @Volatile
    private var constructorRef: Constructor<Snils>? = null

    override fun fromJson(reader: JsonReader): Snils {
        var id: Long? = null
        var profileDocumentId: Long? = null
        var number: String? = null
        var surname: String? = null
        var name: String? = null
        var patronymic: String? = null
        var displayName: String? = null
        // A cleared bit marks a parameter with a default value that was read from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys (-1) are skipped along with their values, and a repeated key keeps its
            // last value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for a required key fails here with unexpectedNull, while an
                    // absent key fails after the loop with missingProperty.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    profileDocumentId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("profileDocumentId", "profileDocumentId", reader)
                }
                2 -> {
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "snils", reader)
                }
                3 -> {
                    surname = nullableStringAdapter.fromJson(reader)
                    // Bits 3 to 6 correspond to the constructor positions of surname, name,
                    // patronymic and displayName. Presence alone clears a bit, so an explicit null
                    // is kept instead of the default.
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    patronymic = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -121 is -1 with bits 3 to 6 cleared (8+16+32+64 = 120), meaning all four optional keys
        // were present, so the plain constructor suffices.
        if (mask == -121) {
            return Snils(id = id ?: throw Util.missingProperty("id", "id", reader),
                profileDocumentId = profileDocumentId ?: throw Util.missingProperty("profileDocumentId", "profileDocumentId", reader),
                number = number ?: throw Util.missingProperty("number", "snils", reader),
                surname = surname,
                name = name,
                patronymic = patronymic,
                displayName = displayName)
        }
        // When an optional key is missing, its bit stays set and Kotlin applies that parameter's
        // default. For example, JSON lacking only patronymic gives mask = -121 + 32 = -89. The
        // reflective lookup runs on the first such call and is then reused from the volatile
        // field.
        val localConstructor: Constructor<Snils> = this.constructorRef ?: Snils::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The values for absent optional keys are null placeholders replaced by defaults, and the
        // final null occupies the marker parameter.
        return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
            profileDocumentId ?: throw Util.missingProperty("profileDocumentId", "profileDocumentId", reader),
            number ?: throw Util.missingProperty("number", "snils", reader),
            surname,
            name,
            patronymic,
            displayName,
            mask,
            null)
    }

    /**
     * A null Snils throws, so callers that need null output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Snils?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("profileDocumentId")
        longAdapter.toJson(writer, value_.profileDocumentId)
        writer.name("snils")
        stringAdapter.toJson(writer, value_.number)
        writer.name("surname")
        nullableStringAdapter.toJson(writer, value_.surname)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("patronymic")
        nullableStringAdapter.toJson(writer, value_.patronymic)
        writer.name("snilsName")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.endObject()
    }

    /**
     * 27 is the initial capacity and equals the exact length of the label built below.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Snils").append(')')
    }
}
