/*
 * Converts FineUinInfoResponse to and from JSON with Moshi. The constructor fetches one delegate
 * adapter per field from the given Moshi instance. fromJson streams the object, matching each name
 * against the options table and passing its value to the matching delegate. toJson writes the
 * three names in a fixed order, and fields absent from the input stay null.
 */
package ru.syredex.android.uin.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.profile.entities.Profile

internal class FineUinInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FineUinInfoResponse>() {
    /**
     * selectName returns 0, 1 or 2 for fine, order and profile in this order, so the branches in
     * fromJson must keep the same sequence.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("fine", "order", "profile")

    private val nullableFineAdapter: JsonAdapter<Fine?> = moshi.adapter(Fine::class.java,
            emptySet(), "fine")

    private val nullableOrderAdapter: JsonAdapter<Order?> = moshi.adapter(Order::class.java,
            emptySet(), "order")

    private val nullableProfileAdapter: JsonAdapter<Profile?> =
            moshi.adapter(Profile::class.java, emptySet(), "profile")

    override fun fromJson(reader: JsonReader): FineUinInfoResponse {
        var fine: Fine? = null
        var order: Order? = null
        var profile: Profile? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated name overwrites the earlier value, so the last occurrence wins.
                0 -> fine = nullableFineAdapter.fromJson(reader)
                1 -> order = nullableOrderAdapter.fromJson(reader)
                2 -> profile = nullableProfileAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unmatched name and its whole value, nested objects included, are
                    // consumed so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FineUinInfoResponse(
                fine = fine,
                order = order,
                profile = profile
        )
    }

    override fun toJson(writer: JsonWriter, FineUinInfoResponse: FineUinInfoResponse?) {
        if (FineUinInfoResponse == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fine")
        nullableFineAdapter.toJson(writer, FineUinInfoResponse.fine)
        writer.name("order")
        nullableOrderAdapter.toJson(writer, FineUinInfoResponse.order)
        writer.name("profile")
        nullableProfileAdapter.toJson(writer, FineUinInfoResponse.profile)
        writer.endObject()
    }

    /**
     * The capacity is the exact text length: 21 characters for the prefix, 19 for the type name
     * and 1 for the parenthesis give 41.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("FineUinInfoResponse").append(')') }
}
