/*
 * Reads and writes TaxPaymentDescription as a JSON object with the keys status, title and text,
 * passing each value to a String adapter obtained from Moshi. fromJson records which keys appeared
 * in a bit mask, clearing bit 0, 1 or 2 for status, title or text. If all three keys appeared, it
 * calls the primary constructor. Otherwise it calls the Kotlin default-arguments constructor by
 * reflection, passing the mask so that absent fields get their empty-string defaults. That
 * constructor is looked up once and cached in a volatile field, and toJson writes all three keys
 * for every value.
 */
package ru.syredex.android.taxes.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [TaxPaymentDescription].
 */
class TaxPaymentDescriptionJsonAdapter(moshi: Moshi) : JsonAdapter<TaxPaymentDescription>() {
  /**
   * The option indices 0, 1 and 2 match the branches in fromJson, so reordering these names
   * changes which field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "title", "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<TaxPaymentDescription>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TaxPaymentDescription").append(')')
  }

  override fun fromJson(reader: JsonReader): TaxPaymentDescription {
    var status: String? = null
    var title: String? = null
    var text: String? = null
    // The mask starts with every bit set and each key read clears its bit; a bit left set tells
    // the defaults constructor to use that parameter's default.
    var _mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            status = stringAdapter.fromJson(reader)
            if (status == null) {
                // An explicit JSON null is rejected rather than replaced by the default, because
                // the properties are non-null.
                throw Util.unexpectedNull("status", "status", reader)
            }
            _mask = _mask and 1.inv()
        }
        1 -> {
            title = stringAdapter.fromJson(reader)
            if (title == null) {
                throw Util.unexpectedNull("title", "title", reader)
            }
            _mask = _mask and 2.inv()
        }
        2 -> {
            text = stringAdapter.fromJson(reader)
            if (text == null) {
                throw Util.unexpectedNull("text", "text", reader)
            }
            _mask = _mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, which means all three keys appeared. For
    // example, if only status and text are present, the mask is 0xfffffffa, title's bit is still
    // set, and the reflection path runs.
    if (_mask == 0xfffffff8.toInt()) {
      // All properties were read, so the primary constructor can be called directly.
      return TaxPaymentDescription(
        status = status as String,
        title = title as String,
        text = text as String
      )
    }
    // Reflection fallback for default parameters.
    var constructorRef = this.constructorRef
    // The volatile write makes the cached constructor visible to other threads; concurrent first
    // calls at most repeat the lookup.
    if (constructorRef == null) {
      constructorRef = TaxPaymentDescription::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // The trailing null fills the constructor-marker parameter that the synthetic defaults
    // constructor requires.
    return constructorRef.newInstance(status, title, text, _mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: TaxPaymentDescription?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
