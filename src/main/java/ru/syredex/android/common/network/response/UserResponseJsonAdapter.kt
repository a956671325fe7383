/*
 * Converts UserResponse to and from a JSON object with userId and msisdn fields. Reading maps
 * userId to index 0 and msisdn to index 1 through the options table and skips anything else. It
 * builds the object after the closing brace. Writing always emits both fields in that order.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.serializers.NullToEmptyString

class UserResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "msisdn")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "id")

    /**
     * This adapter is requested with the NullToEmptyString qualifier, so Moshi returns the adapter
     * registered for that qualifier on String rather than the plain String adapter.
     */
    private val stringAtNullToEmptyStringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, setOf(NullToEmptyString()), "phone")

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("UserResponse").append(')') }

    override fun fromJson(reader: JsonReader): UserResponse {
        var id: Long? = null
        // Starts empty, so a payload without msisdn gives the same value as the constructor
        // default. Unlike id, a missing phone is not an error.
        var phone: String = ""
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "userId",
                        reader)
                // If the qualified adapter still returns null, the field counts as present but
                // null, and unexpectedNull is thrown.
                1 -> phone = stringAtNullToEmptyStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("phone", "msisdn", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"userId": 5} gives id 5 and phone "". {"msisdn": "x"} fails with
        // missingProperty for id.
        return UserResponse(
                id = id ?: throw Util.missingProperty("id", "userId", reader),
                phone = phone
        )
    }

    override fun toJson(writer: JsonWriter, value: UserResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        longAdapter.toJson(writer, value.id)
        writer.name("msisdn")
        stringAtNullToEmptyStringAdapter.toJson(writer, value.phone)
        writer.endObject()
    }
}
