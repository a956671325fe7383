/*
 * Converts HiddenInnsContent to and from a JSON object using Moshi's streaming reader and writer.
 * One shared nullable String adapter handles all four fields, so a missing key and a JSON null
 * both leave the field null instead of failing. Reading accepts keys in any order and ignores
 * unknown ones. Writing always emits all four keys, including null values.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class HiddenInnsContentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HiddenInnsContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "image",
      "buttonCaption")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  public override fun fromJson(reader: JsonReader): HiddenInnsContent {
    reader.beginObject()
    var title: String? = null
    var subtitle: String? = null
    var image: String? = null
    var buttonCaption: String? = null
    while (reader.hasNext()) {
      // selectName returns the key's index in options, from 0 for title to 3 for buttonCaption, or
      // -1 for any other name. The branch numbers must follow the order in options.
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> subtitle = nullableStringAdapter.fromJson(reader)
        2 -> image = nullableStringAdapter.fromJson(reader)
        3 -> buttonCaption = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips a whole nested object or array, which keeps the reader positioned
          // on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HiddenInnsContent(
        title = title,
        subtitle = subtitle,
        image = image,
        buttonCaption = buttonCaption,
        )
  }

  public override fun toJson(writer: JsonWriter, content: HiddenInnsContent?) {
    if (content == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, content.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, content.subtitle)
    writer.name("image")
    nullableStringAdapter.toJson(writer, content.image)
    writer.name("buttonCaption")
    nullableStringAdapter.toJson(writer, content.buttonCaption)
    writer.endObject()
  }

  /**
   * The capacity 39 is the exact result length: 21 for the prefix, 17 for HiddenInnsContent and 1
   * for the closing bracket.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HiddenInnsContent").append(')')
    }
}
