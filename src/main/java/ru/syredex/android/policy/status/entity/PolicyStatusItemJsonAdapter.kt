/*
 * Reads and writes PolicyStatusItem with Moshi's streaming reader and writer. fromJson makes one
 * pass over the object, matching each name by its index in a fixed table and storing values in
 * local nullables. It builds the item at the end and throws if a required value is null or absent.
 * toJson writes all eight fields in a fixed order, writing the optional ones as JSON null when
 * empty.
 */
package ru.syredex.android.policy.status.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PolicyStatusItemJsonAdapter(moshi: Moshi) : JsonAdapter<ru.syredex.android.policy.status.entity.PolicyStatusItem>() {
  /**
   * The position of each name is the index that selectName returns, so this order must match the
   * branches 0 to 7 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("carPlate",
      "status",
      "title",
      "subtitle",
      "image",
      "action",
      "eventShow",
      "eventClick")

  /**
   * Shared by the five required fields. A JSON null read through it is turned into an error at
   * each branch.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "carPlate")

  /**
   * Shared by title, subtitle and image, which keep a JSON null as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun fromJson(reader: JsonReader): PolicyStatusItem {
    var carPlate: String? = null
    var status: String? = null
    var title: String? = null
    var subtitle: String? = null
    var image: String? = null
    var action: String? = null
    var eventShow: String? = null
    var eventClick: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the name's index in options, or -1 for a name not in the table.
      when (reader.selectName(options)) {
        // An explicit null throws right away. A key that never appears is caught later by
        // missingProperty, so the two cases give different errors.
        0 -> carPlate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carPlate",
            "carPlate", reader)
        1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> subtitle = nullableStringAdapter.fromJson(reader)
        4 -> image = nullableStringAdapter.fromJson(reader)
        5 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
            "action", reader)
        6 -> eventShow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventShow",
            "eventShow", reader)
        7 -> eventClick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventClick",
            "eventClick", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, nested objects and arrays included, so unknown keys
          // are ignored and do not cause an error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"carPlate":"A1","status":"ok","action":"u","eventShow":"s"} leaves title null
    // without complaint, but throws missingProperty for eventClick.
    return PolicyStatusItem(
        carPlate = carPlate ?: throw Util.missingProperty("carPlate", "carPlate", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        title = title,
        subtitle = subtitle,
        image = image,
        action = action ?: throw Util.missingProperty("action", "action", reader),
        eventShow = eventShow ?: throw Util.missingProperty("eventShow", "eventShow", reader),
        eventClick = eventClick ?: throw Util.missingProperty("eventClick", "eventClick", reader)
    )
  }

  /**
   * A null entity throws, so writing a nullable item needs this adapter wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, entity: PolicyStatusItem?) {
    if (entity == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("carPlate")
    stringAdapter.toJson(writer, entity.carPlate)
    writer.name("status")
    stringAdapter.toJson(writer, entity.status)
    writer.name("title")
    nullableStringAdapter.toJson(writer, entity.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, entity.subtitle)
    writer.name("image")
    nullableStringAdapter.toJson(writer, entity.image)
    writer.name("action")
    stringAdapter.toJson(writer, entity.action)
    writer.name("eventShow")
    stringAdapter.toJson(writer, entity.eventShow)
    writer.name("eventClick")
    stringAdapter.toJson(writer, entity.eventClick)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PolicyStatusItem)"
}
