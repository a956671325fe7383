/*
 * Reads and writes RegistrationAddress as a JSON object with ten nullable string keys, all handled
 * by one string adapter obtained from Moshi at construction. fromJson matches each key by index
 * against the options list, skips unknown keys with their values, and builds the object with null
 * for any key that never appeared. toJson writes all ten keys in the options order.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegistrationAddressJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationAddress>() {
  /**
   * Position in this list is the index that selectName returns, so the when branches in fromJson
   * must keep the same numbering, from address at 0 to streetCode at 9.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address", "buildingNumber", "city",
      "cityCode", "cityUuid", "fiasId", "flatNumber", "houseNumber", "street", "streetCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address")

  override fun fromJson(reader: JsonReader): RegistrationAddress {
    var address: String? = null
    var buildingNumber: String? = null
    var city: String? = null
    var cityCode: String? = null
    var cityUuid: String? = null
    var fiasId: String? = null
    var flatNumber: String? = null
    var houseNumber: String? = null
    var street: String? = null
    var streetCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate key overwrites the earlier value, since each branch just reassigns its local.
      when (reader.selectName(options)) {
        0 -> address = nullableStringAdapter.fromJson(reader)
        1 -> buildingNumber = nullableStringAdapter.fromJson(reader)
        2 -> city = nullableStringAdapter.fromJson(reader)
        3 -> cityCode = nullableStringAdapter.fromJson(reader)
        4 -> cityUuid = nullableStringAdapter.fromJson(reader)
        5 -> fiasId = nullableStringAdapter.fromJson(reader)
        6 -> flatNumber = nullableStringAdapter.fromJson(reader)
        7 -> houseNumber = nullableStringAdapter.fromJson(reader)
        8 -> street = nullableStringAdapter.fromJson(reader)
        9 -> streetCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // No field is required, so an empty object {} yields an instance with all ten fields null.
    reader.endObject()
    return RegistrationAddress(
        address = address,
        buildingNumber = buildingNumber,
        city = city,
        cityCode = cityCode,
        cityUuid = cityUuid,
        fiasId = fiasId,
        flatNumber = flatNumber,
        houseNumber = houseNumber,
        street = street,
        streetCode = streetCode
    )
  }

  /**
   * Null input throws rather than producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: RegistrationAddress?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address")
    nullableStringAdapter.toJson(writer, value.address)
    writer.name("buildingNumber")
    nullableStringAdapter.toJson(writer, value.buildingNumber)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("cityCode")
    nullableStringAdapter.toJson(writer, value.cityCode)
    writer.name("cityUuid")
    nullableStringAdapter.toJson(writer, value.cityUuid)
    writer.name("fiasId")
    nullableStringAdapter.toJson(writer, value.fiasId)
    writer.name("flatNumber")
    nullableStringAdapter.toJson(writer, value.flatNumber)
    writer.name("houseNumber")
    nullableStringAdapter.toJson(writer, value.houseNumber)
    writer.name("street")
    nullableStringAdapter.toJson(writer, value.street)
    writer.name("streetCode")
    nullableStringAdapter.toJson(writer, value.streetCode)
    writer.endObject()
  }

  /**
   * Capacity 41 is 21 for the prefix, 19 for "RegistrationAddress" and 1 for ")".
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("RegistrationAddress").append(')')
  }
}
