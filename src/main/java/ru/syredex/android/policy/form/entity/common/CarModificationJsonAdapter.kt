/*
 * Reads and writes CarModification as a JSON object with seven optional keys, using just two
 * shared adapters, one for boxed Ints and one for Strings. No key is required: fromJson leaves
 * absent or null keys as null and never throws for them. toJson writes all seven keys in
 * declaration order.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CarModificationJsonAdapter(moshi: Moshi) : JsonAdapter<CarModification>() {
  /**
   * Each position must match its when branch below; "power" at index 6 fills enginePower.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "brand",
      "brandId",
      "model",
      "modelId",
      "modification",
      "power")

  /**
   * The boxed Int type allows null; id, brandId, modelId and enginePower all share this adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "brand")

  /**
   * 37 = 20 + 1 + "CarModification" (15) + 1, the exact length of the result.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CarModification").append(')')
  }

  override fun fromJson(reader: JsonReader): CarModification {
    var id: Int? = null
    var brand: String? = null
    var brandId: Int? = null
    var model: String? = null
    var modelId: Int? = null
    var modification: String? = null
    var enginePower: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Repeated keys overwrite one another, so the last occurrence wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> brand = nullableStringAdapter.fromJson(reader)
        2 -> brandId = nullableIntAdapter.fromJson(reader)
        3 -> model = nullableStringAdapter.fromJson(reader)
        4 -> modelId = nullableIntAdapter.fromJson(reader)
        5 -> modification = nullableStringAdapter.fromJson(reader)
        6 -> enginePower = nullableIntAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // The constructor is called by position, so the argument order must follow the data class's
    // parameter order.
    return CarModification(id, brand, brandId, model, modelId, modification, enginePower)
  }

  override fun toJson(writer: JsonWriter, value_: CarModification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value_.brand)
    writer.name("brandId")
    nullableIntAdapter.toJson(writer, value_.brandId)
    writer.name("model")
    nullableStringAdapter.toJson(writer, value_.model)
    writer.name("modelId")
    nullableIntAdapter.toJson(writer, value_.modelId)
    writer.name("modification")
    nullableStringAdapter.toJson(writer, value_.modification)
    writer.name("power")
    // Written under the key "power" to mirror the read side, not under the property name.
    nullableIntAdapter.toJson(writer, value_.enginePower)
    writer.endObject()
  }
}
