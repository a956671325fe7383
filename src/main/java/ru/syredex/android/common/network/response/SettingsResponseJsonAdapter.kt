/*
 * Parses a JSON object whose "result" member becomes the settings map, and writes that map back
 * under the same name. A bit mask records whether "result" was read. If it was, the primary
 * constructor runs; otherwise a constructor found by reflection applies the default. Unknown keys
 * are skipped, and "result": null is rejected.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SettingsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SettingsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "settings")

  @Volatile
  private var constructorRef: Constructor<SettingsResponse>? = null

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): SettingsResponse {
    var settings: Map<String, Any?>? = null
    // All bits start set; clearing bit 0 marks settings as supplied, so {"result":{"a":1}} leaves
    // -2, which equals 0x1.inv().
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          settings = mapOfStringNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings", "result", reader)
          mask = mask and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask == 0x1.inv()) {
      SettingsResponse(
          settings = settings as Map<String, Any?>
      )
    } else {
      // The result of the lookup is cached in the volatile field; threads that parse at the same
      // time may each look it up once.
      val localConstructorRef = this.constructorRef ?:
          SettingsResponse::class.java.getDeclaredConstructor(Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // For input {} the mask stays -1 with bit 0 set, so the constructor ignores the null
      // settings and uses emptyMap(); the trailing null fills the marker parameter.
      localConstructorRef.newInstance(
          settings,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SettingsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    mapOfStringNullableAnyAdapter.toJson(writer, value.settings)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("SettingsResponse").append(')')
  }
}
