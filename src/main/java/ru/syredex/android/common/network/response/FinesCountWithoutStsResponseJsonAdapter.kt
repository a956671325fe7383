/*
 * Reads and writes FinesCountWithoutStsResponse with Moshi. The JSON key finesCount maps onto the
 * info property, and that nested object is handed to the Info adapter obtained from the Moshi
 * instance. fromJson walks the object once and records in a bitmask whether the key appeared. It
 * then builds the result either through the plain constructor or, when the key was absent, through
 * a reflective constructor that is looked up once and cached in constructorRef.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FinesCountWithoutStsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FinesCountWithoutStsResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("finesCount")

  private val infoAdapter: JsonAdapter<FinesCountWithoutStsResponse.Info> =
      moshi.adapter(FinesCountWithoutStsResponse.Info::class.java, emptySet(), "info")

  /**
   * Filled in lazily on first use; if two threads race, both look up the same constructor, so the
   * duplicate write does no harm.
   */
  @Volatile
  private var constructorRef:
      Constructor<FinesCountWithoutStsResponse>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("FinesCountWithoutStsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): FinesCountWithoutStsResponse {
    var info: FinesCountWithoutStsResponse.Info? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          info = infoAdapter.fromJson(reader)
          // An explicit JSON null is rejected here instead of being treated as a missing key.
          if (info == null) throw Util.unexpectedNull("info", "finesCount", reader)
          // Clearing bit 0 records that info was present, turning -1 into 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This matches only when bit 0 was cleared, meaning finesCount appeared; otherwise the mask,
    // still -1, is passed on so the constructor supplies info itself.
    if (mask0 == 0xfffffffe.toInt()) {
      return FinesCountWithoutStsResponse(
        info = info!!
      )
    } else {
      val localConstructor: Constructor<FinesCountWithoutStsResponse> =
          this.constructorRef ?:
          FinesCountWithoutStsResponse::class.java.getDeclaredConstructor(FinesCountWithoutStsResponse.Info::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter, which only serves to tell this constructor
      // signature apart.
      return localConstructor.newInstance(
          info,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FinesCountWithoutStsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("finesCount")
    infoAdapter.toJson(writer, value_.info)
    writer.endObject()
  }
}
