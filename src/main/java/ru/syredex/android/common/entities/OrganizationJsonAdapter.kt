/*
 * Reads and writes Organization as a JSON object with the keys id, profileId, name, inn, kpp,
 * address and urType. fromJson records in a bit mask which keys arrived. When all seven arrived,
 * it calls the primary constructor; otherwise it calls the Kotlin defaults constructor through
 * reflection, so absent keys keep the class defaults. toJson always writes all seven keys in a
 * fixed order.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.serializers.NullToEmptyString

class OrganizationJsonAdapter(moshi: Moshi) : JsonAdapter<Organization>() {
  /**
   * Option indexes 0 to 6 follow this key order and select the branches in fromJson; the urType
   * key maps to the type property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "profileId", "name", "inn",
      "kpp", "address", "urType")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "id")

  /**
   * One adapter with the NullToEmptyString qualifier serves name, inn, kpp and address, both when
   * reading and when writing.
   */
  private val stringAtNullToEmptyStringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, setOf(NullToEmptyString()), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<Organization>? = null

  override fun fromJson(reader: JsonReader): Organization {
    var id: Long = 0L
    var profileId: Long = 0L
    var name: String? = null
    var inn: String? = null
    var kpp: String? = null
    var address: String? = null
    var type: Int = 0
    // Each field that was read clears its bit; the remaining bits mark fields left at their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a field throws rather than falling back to that field's default.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          profileId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "profileId", "profileId", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          name = stringAtNullToEmptyStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "name", "name", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          inn = stringAtNullToEmptyStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "inn", "inn", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          kpp = stringAtNullToEmptyStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "kpp", "kpp", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          address = stringAtNullToEmptyStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("address", "address", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "type", "urType", reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All seven fields were present, so the primary constructor can be called directly.
    if (mask0 == -128) {
      return Organization(
          id = id,
          profileId = profileId,
          name = name as String,
          inn = inn as String,
          kpp = kpp as String,
          address = address as String,
          type = type
      )
    }
    // Example: if only id and name arrive, mask0 goes from -1 to -2 to -6. The bits for profileId,
    // inn, kpp, address and type stay set, so the constructor fills those from defaults. -128 is
    // -1 with all seven low bits cleared. The looked-up signature is the seven property types, an
    // Int mask and the marker.
    val localConstructor: Constructor<Organization> = this.constructorRef
        ?: Organization::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The mask is passed as the extra Int argument. Strings not read are still null here; the
    // defaults constructor replaces them for the fields whose bits are set.
    return localConstructor.newInstance(id, profileId, name, inn, kpp, address, type, mask0,
        /* DefaultConstructorMarker */ null)
  }

  override fun toJson(writer: JsonWriter, value: Organization?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("profileId")
    longAdapter.toJson(writer, value.profileId)
    writer.name("name")
    stringAtNullToEmptyStringAdapter.toJson(writer, value.name)
    writer.name("inn")
    stringAtNullToEmptyStringAdapter.toJson(writer, value.inn)
    writer.name("kpp")
    stringAtNullToEmptyStringAdapter.toJson(writer, value.kpp)
    writer.name("address")
    stringAtNullToEmptyStringAdapter.toJson(writer, value.address)
    writer.name("urType")
    intAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Organization").append(')')
    }
}
