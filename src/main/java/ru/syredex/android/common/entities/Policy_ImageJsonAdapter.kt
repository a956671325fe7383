/*
 * Converts Policy.Image to and from a JSON object with the keys id and imageUrl, where imageUrl is
 * stored as url. Both values are required: reading throws if either key is missing or holds null.
 * Writing emits both keys in that order.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Policy_ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Policy.Image>() {
    private val options = JsonReader.Options.of("id", "imageUrl")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")
    override fun fromJson(reader: JsonReader): Policy.Image {
        var id: Long? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )
                }
                1 -> url = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "imageUrl", reader)
            }
        }
        reader.endObject()
        // Both properties are checked for absence right here, so Policy.Image is always built
        // through its plain constructor with no mask or reflection.
        return Policy.Image(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            url = url ?: throw Util.missingProperty("url", "imageUrl", reader),
        )
    }

    override fun toJson(writer: JsonWriter, image: Policy.Image?) {
        // A null image is rejected, so callers who want null output must wrap this adapter with
        // nullSafe().
        image ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, image.id)
        writer.name("imageUrl")
        this.stringAdapter.toJson(writer, image.url)
        writer.endObject()
    }

    /**
     * A capacity of 34 is the exact length of GeneratedJsonAdapter(Policy.Image).
     */
    override fun toString() = buildString(34) {
        append("GeneratedJsonAdapter(").append("Policy.Image").append(')')
    }
}
