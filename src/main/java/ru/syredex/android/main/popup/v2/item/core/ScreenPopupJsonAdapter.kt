/*
 * Converts ScreenPopup to and from a JSON object with keys id, content, eventOnShow and
 * eventOnClose. fromJson accepts keys in any order and skips unknown ones; id and content are
 * required, while the two event names may be null or absent. When both event keys were read it
 * calls the constructor directly; otherwise it calls Kotlin's reflected defaults constructor with
 * a bit mask, so missing event names take their default values. toJson writes all four keys every
 * time.
 */
package ru.syredex.android.main.popup.v2.item.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import popupcontent.BasePopupContent
import java.lang.reflect.Constructor

class ScreenPopupJsonAdapter(moshi: Moshi) : JsonAdapter<ScreenPopup>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "content",
      "eventOnShow",
      "eventOnClose")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val basePopupContentAdapter: JsonAdapter<BasePopupContent> =
      moshi.adapter<BasePopupContent>(BasePopupContent::class.java, emptySet(), "content")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "eventOnShow")

  @Volatile
  private var constructorRef: Constructor<ScreenPopup>? = null

  override fun fromJson(reader: JsonReader): ScreenPopup {
    // Bit mask of absent parameters: -1 has all bits set, and reading eventOnShow or eventOnClose
    // clears bit 2 or bit 3.
    var index = -1
    reader.beginObject()
    var id: String? = null
    var content: BasePopupContent? = null
    var eventOnShow: String? = null
    var eventOnClose: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null throws here at once, while an absent id is reported only after the
          // object has been read.
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          content = basePopupContentAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("content", "content", reader)
        }
        2 -> {
          eventOnShow = nullableStringAdapter.fromJson(reader)
          index = index and 0x00000004.inv()
        }
        3 -> {
          eventOnClose = nullableStringAdapter.fromJson(reader)
          index = index and 0x00000008.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when both event keys were read, i.e. -1 with bits 2 and 3 cleared; with only
    // eventOnShow present, index is 0x4.inv(), so the reflective path runs and eventOnClose takes
    // its default.
    if (index == 0x0000000c.inv()) {
      return ScreenPopup(
          id ?: throw Util.missingProperty("id", "id", reader),
          content ?: throw Util.missingProperty("content", "content", reader),
          eventOnShow,
          eventOnClose)
    }
    var localConstructor = this.constructorRef
    if (localConstructor == null) {
      localConstructor = ScreenPopup::class.java.getDeclaredConstructor(String::class.java,
           BasePopupContent::class.java, String::class.java, String::class.java,
           Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        content ?: throw Util.missingProperty("content", "content", reader),
        eventOnShow,
        eventOnClose,
        index,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ScreenPopup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)

    writer.name("content")
    basePopupContentAdapter.toJson(writer, value_.content)

    writer.name("eventOnShow")
    nullableStringAdapter.toJson(writer, value_.eventOnShow)

    writer.name("eventOnClose")
    nullableStringAdapter.toJson(writer, value_.eventOnClose)

    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ScreenPopup").append(')') }
}
