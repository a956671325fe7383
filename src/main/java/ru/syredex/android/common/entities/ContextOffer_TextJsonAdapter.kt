/*
 * Reads and writes ContextOffer.Text JSON objects, using a non-null string adapter for text and a
 * nullable one for color. fromJson skips unknown keys and fails if text is null or absent. It
 * calls the primary constructor only when color appeared; otherwise it uses the cached defaults
 * constructor with the mask. toJson writes text, then color.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContextOffer_TextJsonAdapter(moshi: Moshi) : JsonAdapter<ContextOffer.Text>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "color")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "color")

  /**
   * Cached after the first reflective lookup and read once per call through a local copy.
   */
  @Volatile
  private var constructorRef: Constructor<ContextOffer.Text>? = null

  override fun fromJson(reader: JsonReader): ContextOffer.Text {
    var text: String? = null
    var color: String? = null
    // Only bit 0x2, for color, is ever cleared; the text position has no default and is never
    // masked.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = stringAdapter.fromJson(reader)
          // A JSON null for text fails immediately.
          if (text == null) {
            throw Util.unexpectedNull("text", "text", reader)
          }
        }
        1 -> {
          color = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x2).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 without bit 0x2, so this branch runs only when color was present, even if
    // it was null. For example, {"text":"a"} keeps mask at -1 and goes to the else branch, where
    // color takes its default null.
    if (mask == 0xfffffffd.toInt()) {
      if (text == null) {
        throw Util.missingProperty("text", "text", reader)
      }
      return ContextOffer.Text(
          text = text,
          color = color
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef
      // The parameters are text and color, then the int mask and a marker argument that is passed
      // as null.
      val constructor = localConstructor ?: ContextOffer.Text::class.java.getDeclaredConstructor(
          java.lang.String::class.java,
          java.lang.String::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      if (text == null) {
        throw Util.missingProperty("text", "text", reader)
      }
      return constructor.newInstance(
          /* p0 = */ text,
          /* p1 = */ color,
          /* p2 = */ mask,
          /* p3 = */ null
      )
    }
  }

  /**
   * A null Text fails; when color is null it is still named, and the writer's serializeNulls
   * setting decides whether it is output.
   */
  override fun toJson(writer: JsonWriter, value_: ContextOffer.Text?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.endObject()
  }

  /**
   * Yields GeneratedJsonAdapter(ContextOffer.Text).
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("ContextOffer.Text").append(')') }
}
