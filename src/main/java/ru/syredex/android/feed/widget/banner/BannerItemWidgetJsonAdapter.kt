/*
 * Converts BannerItemWidget to and from a JSON object with Moshi. fromJson walks the object's keys
 * once, matches each key to a position in the options list, and stores its value in a local. Once
 * the object closes, all eighteen locals go to the constructor. Only title and action are
 * required: every other key may be absent or null, and then its field stays null. toJson writes
 * the same eighteen keys in the options order, and both directions reuse the three delegate
 * adapters fetched from Moshi when the adapter is constructed.
 */
package ru.syredex.android.feed.widget.banner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class BannerItemWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<BannerItemWidget>() {
         /**
          * The position of each name here is the index selectName returns, and the when branches
          * in fromJson rely on it. Inserting or reordering a name shifts every later index; for
          * example, adding one before "title" would send title's value to the subtitle branch (3).
          */
         private val options: JsonReader.Options = JsonReader.Options.of("background1", 
      "background2", "title", "subtitle", "textColor", "closeColor", "mainButtonText", "mainButtonTextColor", 
      "mainButtonColor", "secondaryButtonText", "secondaryButtonTextColor", "secondaryButtonColor", 
      "backgroundImage", "isBackgroundMultiply", "mainButtonAction", "secondaryButtonAction", "action", 
      "event")
  
  /**
   * Reads and writes all fifteen optional string fields, not only background1.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "background1")
  
  /**
   * Used for the required title and action. It can still yield null for a JSON null, so fromJson
   * checks each result itself.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
  
  /**
   * javaObjectType selects the boxed Boolean, so isBackgroundMultiply can be null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "isBackgroundMultiply")
  
  /**
   * 38 is the exact length of the label: 21 for "GeneratedJsonAdapter(", 16 for "BannerItemWidget"
   * and 1 for ")".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BannerItemWidget").append(')')
  }

      /**
       * Every local starts as null, so after the loop a null required field means its key never
       * appeared. A key repeated in the object overwrites the earlier value, so the last one wins.
       */
      override fun fromJson(reader: JsonReader): BannerItemWidget {
      var background1: String? = null
      var background2: String? = null
      var title: String? = null
      var subtitle: String? = null
      var textColor: String? = null
      var closeColor: String? = null
      var mainButtonText: String? = null
      var mainButtonTextColor: String? = null
      var mainButtonColor: String? = null
      var secondaryButtonText: String? = null
      var secondaryButtonTextColor: String? = null
      var secondaryButtonColor: String? = null
      var backgroundImage: String? = null
      var isBackgroundMultiply: Boolean? = null
      var mainButtonAction: String? = null
      var secondaryButtonAction: String? = null
      var action: String? = null
      var event: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> background1 = nullableStringAdapter.fromJson(reader)
          1 -> background2 = nullableStringAdapter.fromJson(reader)
          2 -> {
            title = stringAdapter.fromJson(reader)
            // A present but null title fails here with unexpectedNull, unlike the missingProperty
            // error raised below when the key is absent.
            if (title == null) {
              throw Util.unexpectedNull("title", "title", reader)
            }
          }
          3 -> subtitle = nullableStringAdapter.fromJson(reader)
          4 -> textColor = nullableStringAdapter.fromJson(reader)
          5 -> closeColor = nullableStringAdapter.fromJson(reader)
          6 -> mainButtonText = nullableStringAdapter.fromJson(reader)
          7 -> mainButtonTextColor = nullableStringAdapter.fromJson(reader)
          8 -> mainButtonColor = nullableStringAdapter.fromJson(reader)
          9 -> secondaryButtonText = nullableStringAdapter.fromJson(reader)
          10 -> secondaryButtonTextColor = nullableStringAdapter.fromJson(reader)
          11 -> secondaryButtonColor = nullableStringAdapter.fromJson(reader)
          12 -> backgroundImage = nullableStringAdapter.fromJson(reader)
          13 -> isBackgroundMultiply = nullableBooleanAdapter.fromJson(reader)
          14 -> mainButtonAction = nullableStringAdapter.fromJson(reader)
          15 -> secondaryButtonAction = nullableStringAdapter.fromJson(reader)
          16 -> {
            action = stringAdapter.fromJson(reader)
            if (action == null) {
              throw Util.unexpectedNull("action", "action", reader)
            }
          }
          17 -> event = nullableStringAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      // Consumes the closing brace, so the reader is left positioned after this object for the
      // caller.
      reader.endObject()
      // The elvis throws run only after the whole object is read. For example, {"title":"Hi"}
      // passes the title check and then fails with missingProperty for action.
      var result: BannerItemWidget = BannerItemWidget(
            background1 = background1,
            background2 = background2,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle,
            textColor = textColor,
            closeColor = closeColor,
            mainButtonText = mainButtonText,
            mainButtonTextColor = mainButtonTextColor,
            mainButtonColor = mainButtonColor,
            secondaryButtonText = secondaryButtonText,
            secondaryButtonTextColor = secondaryButtonTextColor,
            secondaryButtonColor = secondaryButtonColor,
            backgroundImage = backgroundImage,
            isBackgroundMultiply = isBackgroundMultiply,
            mainButtonAction = mainButtonAction,
            secondaryButtonAction = secondaryButtonAction,
            action = action ?: throw Util.missingProperty("action", "action", reader),
            event = event
        )
      return result
    }

      /**
       * Writes all eighteen keys even when their values are null; whether those nulls appear or
       * are dropped with their names depends on the writer's serializeNulls setting. A null value_
       * itself is rejected, leaving that case to a nullSafe wrapper.
       */
      override fun toJson(writer: JsonWriter, value_: BannerItemWidget?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("background1")
        this.nullableStringAdapter.toJson(writer, value_.background1)
        writer.name("background2")
        this.nullableStringAdapter.toJson(writer, value_.background2)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        this.nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("textColor")
        this.nullableStringAdapter.toJson(writer, value_.textColor)
        writer.name("closeColor")
        this.nullableStringAdapter.toJson(writer, value_.closeColor)
        writer.name("mainButtonText")
        this.nullableStringAdapter.toJson(writer, value_.mainButtonText)
        writer.name("mainButtonTextColor")
        this.nullableStringAdapter.toJson(writer, value_.mainButtonTextColor)
        writer.name("mainButtonColor")
        this.nullableStringAdapter.toJson(writer, value_.mainButtonColor)
        writer.name("secondaryButtonText")
        this.nullableStringAdapter.toJson(writer, value_.secondaryButtonText)
        writer.name("secondaryButtonTextColor")
        this.nullableStringAdapter.toJson(writer, value_.secondaryButtonTextColor)
        writer.name("secondaryButtonColor")
        this.nullableStringAdapter.toJson(writer, value_.secondaryButtonColor)
        writer.name("backgroundImage")
        this.nullableStringAdapter.toJson(writer, value_.backgroundImage)
        writer.name("isBackgroundMultiply")
        this.nullableBooleanAdapter.toJson(writer, value_.isBackgroundMultiply)
        writer.name("mainButtonAction")
        this.nullableStringAdapter.toJson(writer, value_.mainButtonAction)
        writer.name("secondaryButtonAction")
        this.nullableStringAdapter.toJson(writer, value_.secondaryButtonAction)
        writer.name("action")
        this.stringAdapter.toJson(writer, value_.action)
        writer.name("event")
        this.nullableStringAdapter.toJson(writer, value_.event)
        writer.endObject()
      }
    }
