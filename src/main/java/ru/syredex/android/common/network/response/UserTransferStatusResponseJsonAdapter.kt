/*
 * Converts UserTransferStatusResponse to and from a JSON object with code and desc fields. Reading
 * matches names through the options table and sends code to whichever Status adapter Moshi
 * resolves and desc to a String adapter. It skips other names and builds the response after the
 * closing brace. Writing emits both fields, including desc when it is null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.network.response.UserTransferStatusResponse.Status

class UserTransferStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserTransferStatusResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc")

    /**
     * Moshi resolves this from its registered adapters, so whether null or unknown codes become
     * ERROR depends on what was registered for Status.
     */
    private val userTransferStatusAdapter: JsonAdapter<Status> =
            moshi.adapter(Status::class.java, emptySet(),
            "status")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "description")

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("UserTransferStatusResponse").append(')') }

    override fun fromJson(reader: JsonReader): UserTransferStatusResponse {
        var status: Status? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null from the status adapter counts as an explicit JSON null for code and is
                // rejected.
                0 -> status = userTransferStatusAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("status", "code", reader)
                // Unlike code, a null desc is accepted and stored as is.
                1 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"code":"added"} yields ADDED with a null description, while a body holding
        // only desc fails with missingProperty.
        return UserTransferStatusResponse(
                status = status ?: throw Util.missingProperty("status", "code", reader),
                description = description
        )
    }

    override fun toJson(writer: JsonWriter, value: UserTransferStatusResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        userTransferStatusAdapter.toJson(writer, value.status)
        // This is written even when description is null, so the output then carries desc as JSON
        // null, subject to the writer's serializeNulls setting.
        writer.name("desc")
        nullableStringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
