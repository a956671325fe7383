/*
 * Converts Inn to and from a JSON object with Moshi. fromJson collects each known key into a local
 * variable, requires id and inn, and records in the bit mask mask0 which defaulted properties were
 * present. When all five defaulted properties appear, it calls the primary constructor. Otherwise
 * it calls Kotlin's defaults-filling constructor through reflection, so the missing properties
 * take their declared defaults. toJson writes all seven keys through the same adapters.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.serializers.NullToEmptyString
import java.lang.reflect.Constructor

class InnJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Inn>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "inn",
            "name",
            "surname",
            "patronymic",
            "profileDocumentId",
            "innName")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "number")

    /**
     * Adapter qualified with NullToEmptyString, used for name, surname and patronymic both when
     * reading and when writing.
     */
    private val stringAtNullToEmptyStringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, setOf(NullToEmptyString()), "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "displayName")

    /**
     * The reflective constructor is looked up once and then reused; Volatile makes the stored
     * reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Inn>? = null

    override fun fromJson(reader: JsonReader): Inn {
        var id: Long? = null
        var number: String? = null
        var name: String? = null
        var surname: String? = null
        var patronymic: String? = null
        // Starts at 0L to match the property default; when the key is absent, its mask bit stays
        // set, so the constructor ignores this value anyway.
        var profileDocumentId: Long? = 0L
        var displayName: String? = null
        reader.beginObject()
        // All bits start set, and each defaulted property that is read clears its bit, where bit i
        // matches the i-th constructor parameter: name clears bit 2 and displayName clears bit 6.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a non-null property throws at once, while a
                    // missing required key is reported only after the object is closed.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "inn", reader)
                }
                2 -> {
                    name = stringAtNullToEmptyStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    surname = stringAtNullToEmptyStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("surname", "surname", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    patronymic = stringAtNullToEmptyStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("patronymic", "patronymic", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    profileDocumentId = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("profileDocumentId", "profileDocumentId", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff83 is -1 with bits 2 to 6 cleared, meaning all five defaulted properties were
        // present. For example, {"id":5,"inn":"7","name":"A"} clears only bit 2 and leaves
        // 0xfffffffb, so the reflective branch runs and the other defaulted properties take their
        // defaults.
        if (mask0 == 0xffffff83.toInt()) {
            // The casts and the non-null assertion hold here because each cleared bit means its
            // branch assigned a non-null value.
            return Inn(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                number = number ?: throw Util.missingProperty("number", "inn", reader),
                name = name as String,
                surname = surname as String,
                patronymic = patronymic as String,
                profileDocumentId = profileDocumentId!!,
                displayName = displayName
            )
        } else {
            val innClass = Inn::class.java

            // Cached lookup of the synthetic constructor that fills in defaults from the mask
            val constructorRef = this.constructorRef ?: innClass.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments are the seven properties, then the mask that tells the constructor
            // which parameters to replace with defaults, then null for the marker parameter;
            // values at set bits are ignored.
            return constructorRef.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    number ?: throw Util.missingProperty("number", "inn", reader),
                    name,
                    surname,
                    patronymic,
                    profileDocumentId,
                    displayName,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null Inn is rejected instead of being written as JSON null; number is written under "inn"
     * and displayName under "innName".
     */
    override fun toJson(writer: JsonWriter, value_: Inn?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("inn")
        stringAdapter.toJson(writer, value_.number)
        writer.name("name")
        stringAtNullToEmptyStringAdapter.toJson(writer, value_.name)
        writer.name("surname")
        stringAtNullToEmptyStringAdapter.toJson(writer, value_.surname)
        writer.name("patronymic")
        stringAtNullToEmptyStringAdapter.toJson(writer, value_.patronymic)
        writer.name("profileDocumentId")
        longAdapter.toJson(writer, value_.profileDocumentId)
        writer.name("innName")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type.
     */
    override fun toString(): String {
        return buildString(25) {
            append("GeneratedJsonAdapter").append('(').append("Inn").append(')')
        }
    }
}
