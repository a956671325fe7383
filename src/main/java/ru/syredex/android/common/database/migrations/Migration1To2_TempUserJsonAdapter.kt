/*
 * Converts Migration1To2.TempUser to and from a JSON object with the keys "id", "salt", "msisdn"
 * and "email". Reading matches each key against options, keeps values in locals and clears one
 * mask bit per property read. If all four were seen, the public constructor is used. Otherwise a
 * default-arguments constructor, found by reflection and cached in constructorRef, supplies
 * defaults for the rest. Writing emits all four names in a fixed order.
 */
package ru.syredex.android.common.database.migrations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.database.migrations.Migration1To2.TempUser

class Migration1To2_TempUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TempUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "salt", "msisdn", "email")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One adapter serves salt, msisdn and email; only the key differs.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "salt")

    @Volatile
    private var constructorRef: Constructor<TempUser>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Migration1To2.TempUser)"

    override fun fromJson(reader: JsonReader): TempUser {
        // The 0 is a placeholder: if "id" is absent, its mask bit stays set and the constructor
        // applies the declared default.
        var id: Int? = 0
        var salt: String? = null
        var msisdn: String? = null
        var email: String? = null

        // Each bit is cleared once the matching property has been read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // id rejects a JSON null with an exception, while the string fields accept
                    // null.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                    // -2, -3, -5 and -9 are ~1, ~2, ~4 and ~8, which clear bits 0 to 3 for id,
                    // salt, msisdn and email.
                    mask = mask and -2
                }
                1 -> {
                    salt = nullableStringAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    msisdn = nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and -9
                }
            }
        }
        reader.endObject()

        // -16 is -1 with bits 0 to 3 cleared, so every property was read; JSON with only id and
        // email leaves mask at -10 and takes the other branch.
        return if (mask == -16) {
            TempUser(id!!.toInt(), salt, msisdn, email)
        } else {
            // Missing properties: the synthetic constructor applies their default values
            constructorRef ?: TempUser::class.java
                    .getDeclaredConstructor(Integer.TYPE, String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }

            // For mask -10, the set bits 1 and 2 make salt and msisdn take their defaults; the
            // trailing null fills the marker parameter.
            constructorRef!!.newInstance(id, salt, msisdn, email, mask, null)
        }
    }

    /**
     * A null value throws here; callers needing null must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: TempUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("salt")
        nullableStringAdapter.toJson(writer, value_.salt)
        writer.name("msisdn")
        nullableStringAdapter.toJson(writer, value_.msisdn)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
