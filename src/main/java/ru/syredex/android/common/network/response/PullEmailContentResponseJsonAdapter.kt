/*
 * Converts a JSON object with one "content" member into PullEmailContentResponse and back,
 * delegating that member to the Content adapter from Moshi. The member may appear anywhere among
 * other keys, which are skipped. Parsing fails when it is missing or null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PullEmailContentResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PullEmailContentResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  /**
   * Resolved once in the constructor, so every parse reuses the same delegate.
   */
  private val contentAdapter: JsonAdapter<Content> = moshi.adapter(Content::class.java, emptySet(),
      "content")

  override fun fromJson(reader: JsonReader): PullEmailContentResponse {
    var content: Content? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {} content stays null and missingProperty throws; for {"content": null}
    // unexpectedNull has already thrown inside the loop.
    return PullEmailContentResponse(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PullEmailContentResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    contentAdapter.toJson(writer, value.content)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("PullEmailContentResponse").append(')')
  }
}
