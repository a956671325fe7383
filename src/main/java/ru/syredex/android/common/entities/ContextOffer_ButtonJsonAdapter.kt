/*
 * Reads and writes ContextOffer.Button JSON objects. The caption is decoded by the Text adapter
 * from Moshi, and color and link by a shared nullable string adapter. fromJson skips unknown keys
 * and requires a non-null caption. It clears a mask bit for each optional key it sees, so the
 * primary constructor is used only when both optional keys are present. toJson writes caption,
 * color and link in that order.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContextOffer_ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<ContextOffer.Button>() {
  private val options: JsonReader.Options = JsonReader.Options.of("caption", "color", "link")

  private val textAdapter: JsonAdapter<ContextOffer.Text> =
      moshi.adapter(ContextOffer.Text::class.java, emptySet(), "caption")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "color")

  /**
   * Caches the reflective defaults constructor once it has been found; a race on the first call
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ContextOffer.Button>? = null

  override fun fromJson(reader: JsonReader): ContextOffer.Button {
    var caption: ContextOffer.Text? = null
    var color: String? = null
    var link: String? = null
    // Bit 0x2 stands for color and 0x4 for link; a bit left set means that parameter takes its
    // null default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          caption = textAdapter.fromJson(reader)
          // An explicit JSON null for caption is rejected, since caption is not nullable.
          if (caption == null) {
            throw Util.unexpectedNull("caption", "caption", reader)
          }
        }
        1 -> {
          color = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x2).inv()
        }
        2 -> {
          link = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x4).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 without bits 0x2 and 0x4, meaning both color and link appeared. For
    // example, a body with only caption leaves mask at -1, so the defaults constructor fills in
    // both nulls.
    if (mask == 0xfffffff9.toInt()) {
      if (caption == null) {
        throw Util.missingProperty("caption", "caption", reader)
      }
      return ContextOffer.Button(
          caption = caption,
          color = color,
          link = link
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef
      // The parameters are caption, color and link, then the mask and a marker argument passed as
      // null.
      val constructor = localConstructor ?: ContextOffer.Button::class.java.getDeclaredConstructor(
          ContextOffer.Text::class.java,
          java.lang.String::class.java,
          java.lang.String::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      if (caption == null) {
        throw Util.missingProperty("caption", "caption", reader)
      }
      return constructor.newInstance(
          /* p0 = */ caption,
          /* p1 = */ color,
          /* p2 = */ link,
          /* p3 = */ mask,
          /* p4 = */ null
      )
    }
  }

  /**
   * Writes every key even when its value is null; a null Button itself must come through a
   * nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: ContextOffer.Button?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("caption")
    textAdapter.toJson(writer, value_.caption)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }

  /**
   * Yields GeneratedJsonAdapter(ContextOffer.Button).
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("ContextOffer.Button").append(')') }
}
