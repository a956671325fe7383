/*
 * Reads and writes Passport objects as JSON through Moshi, giving each value to a per-type adapter
 * taken from the Moshi instance. fromJson collects each key into a local variable. It fails on an
 * explicit null or a missing key for the seven required fields, and records in a bit mask whether
 * passportName appeared. The mask decides between calling the Passport constructor directly and
 * calling a reflective default-argument constructor, which is looked up once and cached.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.serializers.DateTime

class PassportJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Passport>() {
    /**
     * Index order here is what the when branches in fromJson rely on: position 7 is the JSON key
     * passportName, which feeds the displayName property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "profileDocumentId",
            "surname",
            "name",
            "patronymic",
            "birthday",
            "number",
            "passportName")

    /**
     * One adapter serves both id and profileDocumentId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "surname")

    /**
     * Requested with the DateTime qualifier, so Moshi returns the Long adapter registered under
     * that qualifier rather than the plain one; only birthday uses it.
     */
    private val longAtDateTimeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            setOf(DateTime()), "birthday")

    /**
     * The only nullable adapter, used just for passportName/displayName, the one field that may be
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "displayName")

    /**
     * Cached default-argument constructor; volatile so a value stored by one thread is seen by
     * others, and concurrent first calls may each do the lookup before one result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<Passport>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Passport").append(')')
    }

    override fun fromJson(reader: JsonReader): Passport {
        var id: Long? = null
        var profileDocumentId: Long? = null
        var surname: String? = null
        var name: String? = null
        var patronymic: String? = null
        var birthday: Long? = null
        var number: String? = null
        var displayName: String? = null

        // All bits start set and bit 7 is cleared only when passportName is read, so afterwards
        // mask is -1 if the key was absent and 0xFFFFFF7F if it was present, even with a null
        // value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key repeats, the later value overwrites the earlier one.
                    id = longAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails at once; an absent key is
                    // reported only after the object ends, as a missing property.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    profileDocumentId = longAdapter.fromJson(reader)
                    if (profileDocumentId == null) {
                        throw Util.unexpectedNull("profileDocumentId", "profileDocumentId", reader)
                    }
                }
                2 -> {
                    surname = stringAdapter.fromJson(reader)
                    if (surname == null) {
                        throw Util.unexpectedNull("surname", "surname", reader)
                    }
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                4 -> {
                    patronymic = stringAdapter.fromJson(reader)
                    if (patronymic == null) {
                        throw Util.unexpectedNull("patronymic", "patronymic", reader)
                    }
                }
                5 -> {
                    birthday = longAtDateTimeAdapter.fromJson(reader)
                    if (birthday == null) {
                        throw Util.unexpectedNull("birthday", "birthday", reader)
                    }
                }
                6 -> {
                    number = stringAdapter.fromJson(reader)
                    if (number == null) {
                        throw Util.unexpectedNull("number", "number", reader)
                    }
                }
                7 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 7 marks displayName as supplied, so an explicit null is kept
                    // instead of being replaced by Passport's default.
                    mask = mask and 0xFFFFFF7F.toInt()
                }
            }
        }
        reader.endObject()
        // Key present: every argument is known, so the normal constructor is called without
        // reflection.
        if (mask == 0xFFFFFF7F.toInt()) {
            return Passport(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    profileDocumentId = profileDocumentId ?: throw Util.missingProperty("profileDocumentId", "profileDocumentId",
                            reader),
                    surname = surname ?: throw Util.missingProperty("surname", "surname", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    patronymic = patronymic ?: throw Util.missingProperty("patronymic", "patronymic", reader),
                    birthday = birthday ?: throw Util.missingProperty("birthday", "birthday", reader),
                    number = number ?: throw Util.missingProperty("number", "number", reader),
                    displayName = displayName
            )
        } else {
            // Key absent: the default-argument constructor receives the mask, and its set bit 7
            // makes it use Passport's declared default for displayName while the other arguments
            // stay as read.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: Passport::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    Long::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also(
                    { constructorRef = it })
            // Required fields are still checked here, so any one still null throws
            // missingProperty; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    profileDocumentId ?: throw Util.missingProperty("profileDocumentId", "profileDocumentId",
                            reader),
                    surname ?: throw Util.missingProperty("surname", "surname", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    patronymic ?: throw Util.missingProperty("patronymic", "patronymic", reader),
                    birthday ?: throw Util.missingProperty("birthday", "birthday", reader),
                    number ?: throw Util.missingProperty("number", "number", reader),
                    displayName,
                    mask,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes the eight keys in the order of options, putting displayName under passportName and
     * birthday through the qualified adapter, so the output reads back through fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: Passport?) {
        // A null Passport is rejected; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("profileDocumentId")
        longAdapter.toJson(writer, value_.profileDocumentId)
        writer.name("surname")
        stringAdapter.toJson(writer, value_.surname)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("patronymic")
        stringAdapter.toJson(writer, value_.patronymic)
        writer.name("birthday")
        longAtDateTimeAdapter.toJson(writer, value_.birthday)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("passportName")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.endObject()
    }
}
