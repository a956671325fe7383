/*
 * Reads and writes Offer as a JSON object through Moshi, handing the "id" field to an Int adapter
 * and "data" to a Map adapter. fromJson tracks whether "data" appeared so that an absent key keeps
 * Offer's default. The reflective constructor is looked up once and then reused.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OfferJsonAdapter(moshi: Moshi) : JsonAdapter<Offer>() {
  /**
   * Index order here matches the selectName branches: 0 is "id", 1 is "data", and -1 is any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<Offer>? = null

  override fun fromJson(reader: JsonReader): Offer {
    var id: Int? = null
    var data: Map<String, Any>? = null
    // All bits start set, meaning every defaulted parameter uses its default; reading "data"
    // clears bit 1 (value 2), so -1 becomes -3.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Both an explicit null and an absent "id" end in an exception, since id has no default.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          data = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3 means every defaulted parameter was present, so the plain constructor is enough. For
    // example, {"id":5,"data":null} lands here, while {"id":5} keeps -1 and takes the mask path.
    if (mask == -3) {
      return Offer(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          data = data
      )
    } else {
      // The volatile cache makes concurrent callers at worst repeat the lookup before one result
      // is kept.
      val localConstructor: Constructor<Offer> = this.constructorRef
          ?: Offer::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          data,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Offer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("data")
    nullableMapOfStringAnyAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * The capacity of 27 equals the length of "GeneratedJsonAdapter(Offer)".
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Offer").append(')')
    }
}
