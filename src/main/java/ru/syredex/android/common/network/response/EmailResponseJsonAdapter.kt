/*
 * Maps EmailResponse to and from a JSON object with email and message keys. Both values pass
 * through one string adapter that Moshi resolves for the NullToEmptyString qualifier. fromJson
 * reads keys in any order and clears one mask bit per key it sees. After the object ends, it uses
 * the plain constructor if both keys appeared; otherwise a cached reflected defaults constructor
 * fills the missing ones. toJson always writes both keys, email first.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.serializers.NullToEmptyString
import java.lang.reflect.Constructor

class EmailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EmailResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "message")
    /**
     * One adapter serves both fields; the email name passed here only labels its error messages.
     */
    private val stringAtNullToEmptyStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(NullToEmptyString()),
            "email")

    @Volatile
    private var constructorRef: Constructor<EmailResponse>? = null

    override fun fromJson(reader: JsonReader): EmailResponse {
        var email: String? = null
        var message: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the qualified adapter still yields null, reading stops with an error
                    // naming the field.
                    email = stringAtNullToEmptyStringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("email", "email", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    message = stringAtNullToEmptyStringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("message", "message", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()
        // Both bits are cleared: -1 & ~1 & ~2 = -4, so both locals hold non-null strings when
        // cast.
        if (mask0 == -4) {
            return EmailResponse(
                email = email as String,
                message = message as String
            )
        }
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            constructorRef = EmailResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructorRef
        }
        // With only email present, mask0 is -2 and bit 1 stays set, so message takes its declared
        // default and the null passed for it is ignored.
        val instance = constructorRef.newInstance(
            email,
            message,
            mask0,
            null
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value_: EmailResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAtNullToEmptyStringAdapter.toJson(writer, value_.email)
        writer.name("message")
        stringAtNullToEmptyStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("EmailResponse").append(')')
    }
}
