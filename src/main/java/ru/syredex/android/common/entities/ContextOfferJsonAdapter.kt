/*
 * Converts ContextOffer to and from JSON objects, handing each field to an adapter taken from the
 * Moshi instance at construction. fromJson accepts keys in any order and skips unknown ones. It
 * fails on a null or absent id or documents, and records in a bitmask which optional keys
 * appeared. When all of them appeared it calls the primary constructor; otherwise it uses a
 * reflective defaults constructor cached in constructorRef. toJson writes the fields back under
 * the same names in declaration order.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContextOfferJsonAdapter(moshi: Moshi) : JsonAdapter<ContextOffer>() {
  /**
   * selectName returns the index of a name in this list, so the order here must match cases 0 to 6
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "documents", "title",
      "subtitle", "image", "backgroundImage", "button")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val listOfDocumentAdapter: JsonAdapter<List<Document>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Document::class.java), emptySet(),
      "documents")

  /**
   * Shared by title and subtitle, just as nullableStringAdapter serves both image and
   * backgroundImage.
   */
  private val nullableTextAdapter: JsonAdapter<ContextOffer.Text?> =
      moshi.adapter(ContextOffer.Text::class.java, emptySet(), "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

  private val nullableButtonAdapter: JsonAdapter<ContextOffer.Button?> =
      moshi.adapter(ContextOffer.Button::class.java, emptySet(), "button")

  /**
   * Holds the reflective constructor after its first lookup. Concurrent first calls may each look
   * it up, and either result ends up cached.
   */
  @Volatile
  private var constructorRef: Constructor<ContextOffer>? = null

  override fun fromJson(reader: JsonReader): ContextOffer {
    var id: Long? = null
    var documents: List<Document>? = null
    var title: ContextOffer.Text? = null
    var subtitle: ContextOffer.Text? = null
    var image: String? = null
    var backgroundImage: String? = null
    var button: ContextOffer.Button? = null
    // Starts with all bits set. Each optional key that is read clears the bit of its constructor
    // position, from title 0x4 to button 0x40, and any bit still set tells the defaults
    // constructor to use that parameter's default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader)
          // A JSON null for a required field fails at once, while an absent key is reported only
          // after the object ends.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          documents = listOfDocumentAdapter.fromJson(reader)
          if (documents == null) {
            throw Util.unexpectedNull("documents", "documents", reader)
          }
        }
        2 -> {
          title = nullableTextAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null is passed as
          // given; here that matches the null default anyway.
          mask = mask and (0x4).inv()
        }
        3 -> {
          subtitle = nullableTextAdapter.fromJson(reader)
          mask = mask and (0x8).inv()
        }
        4 -> {
          image = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x10).inv()
        }
        5 -> {
          backgroundImage = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x20).inv()
        }
        6 -> {
          button = nullableButtonAdapter.fromJson(reader)
          mask = mask and (0x40).inv()
        }
        -1 -> {
          // selectName returns -1 without consuming a name it doesn't know, so both the name and
          // its whole value are skipped. For a key repeated in the body, the last value wins.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff83 is -1 with bits 0x4 through 0x40 cleared, meaning all five optional keys
    // appeared. For example, a body lacking only title keeps 0x4 set, giving mask 0xffffff87, and
    // takes the else branch.
    if (mask == 0xffffff83.toInt()) {
      if (id == null) {
        throw Util.missingProperty("id", "id", reader)
      }
      if (documents == null) {
        throw Util.missingProperty("documents", "documents", reader)
      }
      return ContextOffer(
          id = id,
          documents = documents,
          title = title,
          subtitle = subtitle,
          image = image,
          backgroundImage = backgroundImage,
          button = button
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef
      // The Kotlin defaults constructor takes the seven properties, then the int mask and a marker
      // parameter that is passed as null.
      val constructor = localConstructor ?: ContextOffer::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType,
          java.util.List::class.java,
          ContextOffer.Text::class.java,
          ContextOffer.Text::class.java,
          java.lang.String::class.java,
          java.lang.String::class.java,
          ContextOffer.Button::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      // Required fields get no default, so their absence fails here just as in the direct branch.
      if (id == null) {
        throw Util.missingProperty("id", "id", reader)
      }
      if (documents == null) {
        throw Util.missingProperty("documents", "documents", reader)
      }
      return constructor.newInstance(
          /* p0 = */ id,
          /* p1 = */ documents,
          /* p2 = */ title,
          /* p3 = */ subtitle,
          /* p4 = */ image,
          /* p5 = */ backgroundImage,
          /* p6 = */ button,
          /* p7 = */ mask,
          /* p8 = */ null
      )
    }
  }

  /**
   * A null offer fails; an adapter wrapped with nullSafe writes JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: ContextOffer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven names are written, including those with null values. Whether null members reach
    // the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("documents")
    listOfDocumentAdapter.toJson(writer, value_.documents)
    writer.name("title")
    nullableTextAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableTextAdapter.toJson(writer, value_.subtitle)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("backgroundImage")
    nullableStringAdapter.toJson(writer, value_.backgroundImage)
    writer.name("button")
    nullableButtonAdapter.toJson(writer, value_.button)
    writer.endObject()
  }

  /**
   * Yields GeneratedJsonAdapter(ContextOffer), with 34 as a capacity hint for the builder.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("ContextOffer").append(')') }
}
