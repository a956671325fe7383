/*
 * Reads and writes TaxUinInfoResponse as JSON through Moshi, delegating tax and profile to
 * adapters fetched at construction. Unlike the fine adapter, profile is mandatory: fromJson fails
 * when its value is JSON null or when the name never appears, while unknown names are skipped.
 */
package ru.syredex.android.uin.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.profile.entities.Profile

internal class TaxUinInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaxUinInfoResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("tax", "profile")

    private val nullableTaxAdapter: JsonAdapter<Tax?> = moshi.adapter(Tax::class.java,
            emptySet(), "tax")

    private val profileAdapter: JsonAdapter<Profile> = moshi.adapter(Profile::class.java,
            emptySet(), "profile")

    override fun fromJson(reader: JsonReader): TaxUinInfoResponse {
        var tax: Tax? = null
        // Nullable here only to mark "not yet seen"; the check after the loop turns a value still
        // null into an error.
        var profile: Profile? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tax = nullableTaxAdapter.fromJson(reader)
                // An explicit null for profile throws the exception built by Util.unexpectedNull
                // at once instead of storing null.
                1 -> profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
                        "profile", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Without a profile name, Util.missingProperty's exception is thrown, so {"tax": null}
        // fails while an object with only profile succeeds with tax null.
        return TaxUinInfoResponse(
                tax = tax,
                profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
        )
    }

    override fun toJson(writer: JsonWriter, TaxUinInfoResponse: TaxUinInfoResponse?) {
        if (TaxUinInfoResponse == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tax")
        nullableTaxAdapter.toJson(writer, TaxUinInfoResponse.tax)
        writer.name("profile")
        profileAdapter.toJson(writer, TaxUinInfoResponse.profile)
        writer.endObject()
    }

    /**
     * 21 prefix characters, 18 for the type name and 1 for the parenthesis give the capacity of
     * 40.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TaxUinInfoResponse").append(')') }
}
