/*
 * Converts CalnoRaWidget to and from JSON with Moshi, one field at a time. The constructor asks
 * Moshi once for a delegate adapter per field type, and fromJson and toJson reuse those delegates
 * on every call. Reading accepts the object's keys in any order by matching each against a fixed
 * name table. Writing emits the keys in one fixed order.
 */
package ru.syredex.android.feed.widget.galmelor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.syredex.android.feed.widget.base.WidgetText

class CalnoRaWidgetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalnoRaWidget>() {
  /**
   * The position of each name here is the index selectName returns, and it must match the branches
   * in fromJson: "title" is 0 and "eventWidgetShown" is 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "secondTitle", "imageTopLeft", "plates", "backgroundColor", "showCloseWidgetIcon",
      "eventCloseWidgetClicked", "eventWidgetShown")

  /**
   * Shared by title and secondTitle. The last argument names the field only for Moshi's error
   * messages.
   */
  private val nullableWidgetTextAdapter: JsonAdapter<WidgetText?> = moshi.adapter(WidgetText::class.java,
      emptySet(), "title")

  /**
   * A single String adapter serves imageTopLeft, backgroundColor and both event fields because
   * they share a type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageTopLeft")

  private val nullableListOfPlateAdapter: JsonAdapter<List<CalnoRaWidget.Plate>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CalnoRaWidget.Plate::class.java),
      emptySet(), "plates")

  /**
   * javaObjectType gives the boxed Boolean, so a JSON null can be read as null instead of
   * requiring a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "showCloseWidgetIcon")

  /**
   * Capacity 43 is exactly "GeneratedJsonAdapter(" (21) + "CalnoRaWidget" (21) + ")" (1).
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CalnoRaWidget").append(')') }

  /**
   * Locals start as null, so a key that is absent, or present with a null value, yields a null
   * property; no key is required.
   */
  override fun fromJson(reader: JsonReader): CalnoRaWidget {
    reader.beginObject()
    var title: WidgetText? = null
    var secondTitle: WidgetText? = null
    var imageTopLeft: String? = null
    var plates: List<CalnoRaWidget.Plate>? = null
    var backgroundColor: String? = null
    var showCloseWidgetIcon: Boolean? = null
    var eventCloseWidgetClicked: String? = null
    var eventWidgetShown: String? = null
     while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> title = nullableWidgetTextAdapter.fromJson(reader)
        1 -> secondTitle = nullableWidgetTextAdapter.fromJson(reader)
        2 -> imageTopLeft = nullableStringAdapter.fromJson(reader)
        3 -> plates = nullableListOfPlateAdapter.fromJson(reader)
        4 -> backgroundColor = nullableStringAdapter.fromJson(reader)
        5 -> showCloseWidgetIcon = nullableBooleanAdapter.fromJson(reader)
        6 -> eventCloseWidgetClicked = nullableStringAdapter.fromJson(reader)
        7 -> eventWidgetShown = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // A result of -1 means the key is not in options. Both the name and its whole value,
          // including any nested object or array, are skipped so that unknown keys are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CalnoRaWidget(
        title = title,
        secondTitle = secondTitle,
        imageTopLeft = imageTopLeft,
        plates = plates,
        backgroundColor = backgroundColor,
        showCloseWidgetIcon = showCloseWidgetIcon,
        eventCloseWidgetClicked = eventCloseWidgetClicked,
        eventWidgetShown = eventWidgetShown
    )
  }

  override fun toJson(writer: JsonWriter, value: CalnoRaWidget?) {
    // Only a non-null widget can be written here; wrapping the adapter with nullSafe() handles
    // null before this method is reached.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order whatever order they were read in, so a read-then-write
    // round trip can reorder keys and drops unknown ones.
    writer.beginObject()
    writer.name("title")
    nullableWidgetTextAdapter.toJson(writer, value.title)
    writer.name("secondTitle")
    nullableWidgetTextAdapter.toJson(writer, value.secondTitle)
    writer.name("imageTopLeft")
    nullableStringAdapter.toJson(writer, value.imageTopLeft)
    writer.name("plates")
    nullableListOfPlateAdapter.toJson(writer, value.plates)
    writer.name("backgroundColor")
    nullableStringAdapter.toJson(writer, value.backgroundColor)
    writer.name("showCloseWidgetIcon")
    nullableBooleanAdapter.toJson(writer, value.showCloseWidgetIcon)
    writer.name("eventCloseWidgetClicked")
    nullableStringAdapter.toJson(writer, value.eventCloseWidgetClicked)
    writer.name("eventWidgetShown")
    nullableStringAdapter.toJson(writer, value.eventWidgetShown)
    writer.endObject()
  }
}
