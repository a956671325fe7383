/*
 * Converts Dl to and from JSON and maps the number property to the driverLicense key. fromJson
 * gathers each key into a nullable local and uses mask0 to track which defaulted parameters
 * arrived. If all of them did, it calls the primary constructor; otherwise it calls Kotlin's
 * synthetic defaults constructor through reflection, which is cached in constructorRef. toJson
 * writes all eight keys and never writes isFinesLoaded.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import ru.syredex.android.common.serializers.NullToEmptyString

class DlJsonAdapter(moshi: Moshi) : JsonAdapter<Dl>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "driverLicense",
      "issueDate", "experienceStartDate", "name", "surname", "patronymic",
      "profileDocumentId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "number")

  /**
   * Used for the five name and date fields; if it returns null, fromJson still fails with
   * unexpectedNull.
   */
  private val stringAtNullToEmptyStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, setOf(NullToEmptyString()), "issueDate")

  @Volatile
  private var constructorRef: Constructor<Dl>? = null

  override fun toString(): String = buildString(24) {
      append("GeneratedJsonAdapter(").append("Dl").append(')') }

  override fun fromJson(reader: JsonReader): Dl {
    var id: Long? = null
    var number: String? = null
    var issueDate: String? = null
    var experienceStartDate: String? = null
    var name: String? = null
    var surname: String? = null
    var patronymic: String? = null
    // Starts at 0L, the declared default, so the later non-null assertion cannot fail even when
    // the key is absent.
    var profileDocumentId: Long? = 0L
    // Holds one bit per constructor parameter, by position, and a set bit tells the defaults
    // constructor to use that parameter's default. All bits start set, and each defaulted field
    // clears its own bit when its key arrives.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "driverLicense", reader)
        2 -> {
          issueDate = stringAtNullToEmptyStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("issueDate", "issueDate", reader)
          // issueDate is parameter 2, so 0xfffffffb clears bit 2, which has the value 4.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          experienceStartDate = stringAtNullToEmptyStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("experienceStartDate", "experienceStartDate", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          name = stringAtNullToEmptyStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          surname = stringAtNullToEmptyStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("surname", "surname", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          patronymic = stringAtNullToEmptyStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("patronymic", "patronymic", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          profileDocumentId = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("profileDocumentId", "profileDocumentId", reader)
          // profileDocumentId is parameter 7, so this clears bit 7, which has the value 128.
          mask0 = mask0 and 0xffffff7f.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff03 keeps bits 0 and 1 set (id and number, which have no default) along with bits 8
    // and up, so it matches only when all six defaulted keys have cleared bits 2 to 7.
    if (mask0 == 0xffffff03.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Dl(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          number = number ?: throw Util.missingProperty("number", "driverLicense", reader),
          issueDate = issueDate as String,
          experienceStartDate = experienceStartDate as String,
          name = name as String,
          surname = surname as String,
          patronymic = patronymic as String,
          profileDocumentId = profileDocumentId!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Dl> = this.constructorRef ?: Dl::class.java.getDeclaredConstructor(Long::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Long::class.java, Boolean::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The cached constructor takes the nine property types, then the Int mask, then the marker
        // type.
        this.constructorRef = it }
      // Absent strings are passed as null while their mask bit stays set, so the constructor uses
      // "" in their place. isFinesLoaded is passed as false with bit 8 still set, so its default
      // applies, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          number ?: throw Util.missingProperty("number", "driverLicense", reader),
          issueDate,
          experienceStartDate,
          name,
          surname,
          patronymic,
          profileDocumentId,

          /* isFinesLoaded */
          false,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Dl?) {
    // Rejects null, so callers that need nullable output wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("driverLicense")
    stringAdapter.toJson(writer, value_.number)
    writer.name("issueDate")
    stringAtNullToEmptyStringAdapter.toJson(writer, value_.issueDate)
    writer.name("experienceStartDate")
    stringAtNullToEmptyStringAdapter.toJson(writer, value_.experienceStartDate)
    writer.name("name")
    stringAtNullToEmptyStringAdapter.toJson(writer, value_.name)
    writer.name("surname")
    stringAtNullToEmptyStringAdapter.toJson(writer, value_.surname)
    writer.name("patronymic")
    stringAtNullToEmptyStringAdapter.toJson(writer, value_.patronymic)
    writer.name("profileDocumentId")
    longAdapter.toJson(writer, value_.profileDocumentId)
    writer.endObject()
  }
}
