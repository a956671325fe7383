/*
 * Converts WidgetButton to and from a JSON object with Moshi. fromJson collects the four fields
 * and tracks, in a bit mask, which of the two defaulted ones (color, action) appeared. If both
 * appeared it calls the primary constructor; if either is absent it calls the Kotlin defaults
 * constructor, looked up by reflection and cached. toJson writes all four keys, using
 * eventButtonClicked as the JSON name for eventClicked.
 */
package ru.syredex.android.feed.widget.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class WidgetButtonJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetButton>() {
  @Volatile
  private var constructorRef: Constructor<WidgetButton>? = null

         private val options: JsonReader.Options = JsonReader.Options.of("caption", 
      "color", "action", "eventButtonClicked")
  
  private val widgetTextAdapter: JsonAdapter<WidgetText> = moshi.adapter(WidgetText::class.java,
      emptySet(), "caption")
  
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "color")
  
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WidgetButton").append(')')
  }

      override fun fromJson(reader: JsonReader): WidgetButton {
      var caption: WidgetText? = null
      var color: String? = null
      var action: String? = null
      var eventClicked: String? = null
      // Cleared bits mark the defaulted parameters that were present in the JSON.
      var mask = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            caption = widgetTextAdapter.fromJson(reader)
            // A JSON null caption fails here with unexpectedNull; an absent one fails later with
            // missingProperty.
            if (caption == null) {
              throw Util.unexpectedNull("caption", "caption", reader)
            }
          }
          1 -> {
            color = nullableStringAdapter.fromJson(reader)
            // Bit value 2 matches color's parameter position 1, and action at position 2 clears
            // bit value 4. caption and eventClicked have no default and so get no bit.
            mask = mask and 2.inv()
          }
          2 -> {
            action = nullableStringAdapter.fromJson(reader)
            mask = mask and 4.inv()
          }
          3 -> eventClicked = nullableStringAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // -1 with bits 2 and 4 cleared is -7, so this branch runs only when both color and action
      // appeared, even as JSON null.
      if (mask == -7) {
        return WidgetButton(
            caption = caption ?: throw Util.missingProperty("caption", "caption", reader),
            color = color,
            action = action,
            eventClicked = eventClicked
        )
      }
      // Some defaulted parameters are missing, so the synthetic defaults constructor fills them in.
      val localConstructor: Constructor<WidgetButton> = this.constructorRef
          ?: WidgetButton::class.java.getDeclaredConstructor(WidgetText::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits tell the constructor to use the declared default. For example, if only color is
      // present the mask is -3, so action takes its default null. The trailing null fills the
      // marker parameter.
      return localConstructor.newInstance(
          caption ?: throw Util.missingProperty("caption", "caption", reader),
          color,
          action,
          eventClicked,
          mask,
          null
      )
    }

      override fun toJson(writer: JsonWriter, value_: WidgetButton?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caption")
        this.widgetTextAdapter.toJson(writer, value_.caption)
        writer.name("color")
        this.nullableStringAdapter.toJson(writer, value_.color)
        writer.name("action")
        this.nullableStringAdapter.toJson(writer, value_.action)
        writer.name("eventButtonClicked")
        this.nullableStringAdapter.toJson(writer, value_.eventClicked)
        writer.endObject()
      }
    }
