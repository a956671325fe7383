/*
 * Reads and writes ProfileDocumentResponse as a JSON object whose only key, "profileDocument",
 * holds a value decoded by the ProfileDocument adapter that Moshi supplies. The property has no
 * default, so fromJson needs no mask or reflective constructor. It throws when the key is absent
 * or null and skips any other key. toJson refuses a null response and writes the single key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.ProfileDocument

class ProfileDocumentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileDocumentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profileDocument")

    private val profileDocumentAdapter: JsonAdapter<ProfileDocument> =
            moshi.adapter(ProfileDocument::class.java, emptySet(), "profileDocument")

    override fun fromJson(reader: JsonReader): ProfileDocumentResponse {
        var profileDocument: ProfileDocument? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    profileDocument = profileDocumentAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("profileDocument", "profileDocument", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key appeared more than once, the last value read is the one used here.
        return ProfileDocumentResponse(
                profileDocument = profileDocument ?: throw
                Util.missingProperty("profileDocument", "profileDocument", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProfileDocumentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profileDocument")
        profileDocumentAdapter.toJson(writer, value_.profileDocument)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 45 equals the built string's length: 21 for the prefix, 23 for the type name
        // and 1 for the parenthesis.
        val sb = StringBuilder(45)
        sb.append("GeneratedJsonAdapter(").append("ProfileDocumentResponse").append(')')
        return sb.toString()
    }
}
