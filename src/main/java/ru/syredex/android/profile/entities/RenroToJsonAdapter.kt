/*
 * Converts RenroTo to and from JSON with Moshi, mapping key carId to transportId and
 * registrationAddress to address. Reading stores each known value in a local and clears a mask bit
 * for each string property found. If all four strings arrived it calls the primary constructor;
 * otherwise it calls a cached reflective default-argument constructor that fills the absent
 * strings from their defaults. Writing emits all six keys in a fixed order.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import ru.syredex.android.common.serializers.NullToEmptyString

internal class RenroToJsonAdapter(moshi: Moshi) : JsonAdapter<RenroTo>() {
  /**
   * Key order sets the indexes returned by selectName, so positions here must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "carId",
      "surname", "name", "patronymic", "registrationAddress")

  /**
   * Shared by id and carId; the last argument only names the property in error messages.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  /**
   * Used for all four string properties, resolved with the NullToEmptyString qualifier.
   */
  private val stringAtNullToEmptyStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, setOf(NullToEmptyString()), "surname")

  /**
   * Set on first use in fromJson; Volatile publishes it across threads.
   */
  @Volatile
  private var constructorRef: Constructor<RenroTo>? = null

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("RenroTo").append(')')
  }

  public override fun fromJson(reader: JsonReader): RenroTo {
    var id: Long? = null
    var carId: Long? = null
    var surname: String? = null
    var name: String? = null
    var patronymic: String? = null
    var registrationAddress: String? = null
    // Bits 2 to 5 start set, and each is cleared when its string property is read; a bit still set
    // makes the default constructor use that parameter's default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          carId = longAdapter.fromJson(reader)
          if (carId == null) {
            // JSON key carId fills the transportId property, hence the two names in the error.
            throw Util.unexpectedNull("transportId", "carId", reader)
          }
        }
        2 -> {
          surname = stringAtNullToEmptyStringAdapter.fromJson(reader)
          if (surname == null) {
            throw Util.unexpectedNull("surname", "surname", reader)
          }
          // 0xfffffffb clears bit 2 (value 4), the surname bit; -9, -17 and -33 below clear bits
          // 3, 4 and 5.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          name = stringAtNullToEmptyStringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
          mask = mask and -9
        }
        4 -> {
          patronymic = stringAtNullToEmptyStringAdapter.fromJson(reader)
          if (patronymic == null) {
            throw Util.unexpectedNull("patronymic", "patronymic", reader)
          }
          mask = mask and -17
        }
        5 -> {
          registrationAddress = stringAtNullToEmptyStringAdapter.fromJson(reader)?: throw Util.unexpectedNull("address", "registrationAddress", reader)
          mask = mask and -33
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc3 is -1 with bits 2 to 5 cleared, meaning every string was read. With only surname
    // and name read, the mask is 0xfffffff3, so reflection is used.
    if (mask == 0xffffffc3.toInt()) {
      return RenroTo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        transportId = carId ?: throw Util.missingProperty("transportId", "carId", reader),
        surname = surname as String,
        name = name as String,
        patronymic = patronymic as String,
        address = registrationAddress as String
      )
    }
    val localConstructorRef: Constructor<RenroTo>? = this.constructorRef
    // The constructor takes the six values, then the mask and a marker; id and carId have no bit,
    // so they must be present on either path.
    return (localConstructorRef ?:
    RenroTo::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }).newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        carId ?: throw Util.missingProperty("transportId", "carId", reader),
        surname,
        name,
        patronymic,
        registrationAddress,
        mask,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RenroTo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("carId")
    longAdapter.toJson(writer, value_.transportId)
    writer.name("surname")
    stringAtNullToEmptyStringAdapter.toJson(writer, value_.surname)
    writer.name("name")
    stringAtNullToEmptyStringAdapter.toJson(writer, value_.name)
    writer.name("patronymic")
    stringAtNullToEmptyStringAdapter.toJson(writer, value_.patronymic)
    writer.name("registrationAddress")
    stringAtNullToEmptyStringAdapter.toJson(writer, value_.address)
    writer.endObject()
  }
}
