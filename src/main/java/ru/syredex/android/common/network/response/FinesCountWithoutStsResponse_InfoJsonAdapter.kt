/*
 * Converts FinesCountWithoutStsResponse.Info to and from a JSON object whose keys stsId, carId and
 * count map onto the properties stsId, carId and finesCount. fromJson reads the keys in any order
 * and rejects explicit nulls. It clears one mask bit per key seen, then chooses between the
 * ordinary constructor and a cached reflective constructor that receives the mask. toJson writes
 * the three keys back in a fixed order, using count for finesCount.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FinesCountWithoutStsResponse_InfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FinesCountWithoutStsResponse.Info>() {

  private val options: JsonReader.Options = JsonReader.Options.of("stsId", "carId", "count")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "stsId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "finesCount")

  @Volatile
  private var constructorRef: Constructor<FinesCountWithoutStsResponse.Info>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("FinesCountWithoutStsResponse.Info").append(')') }

  override fun fromJson(reader: JsonReader): FinesCountWithoutStsResponse.Info {
    // These start as placeholder zeros rather than null, because the reflective path passes them
    // into primitive parameters, where a null could not be unboxed.
    var stsId: Long? = 0
    var carId: Long? = 0
    var finesCount: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          stsId = longAdapter.fromJson(reader)
          if (stsId == null) throw Util.unexpectedNull("stsId", "stsId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          carId = longAdapter.fromJson(reader)
          if (carId == null) throw Util.unexpectedNull("carId", "carId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          finesCount = intAdapter.fromJson(reader)
          // A null for the JSON key count is reported under the property name finesCount together
          // with that key.
          if (finesCount == null) throw Util.unexpectedNull("finesCount", "count", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This requires all three bits to be cleared: -1 becomes 0xfffffffe after stsId, 0xfffffffc
    // after carId and 0xfffffff8 after count. If count is missing, the mask stays 0xfffffffc with
    // bit 2 still set, and the reflective constructor is used so finesCount takes its default.
    if (mask0 == 0xfffffff8.toInt()) {
      return FinesCountWithoutStsResponse.Info(
        stsId = stsId!!,
        carId = carId!!,
        finesCount = finesCount!!
      )
    } else {
      val localConstructor: Constructor<FinesCountWithoutStsResponse.Info> =
          this.constructorRef ?:
          FinesCountWithoutStsResponse.Info::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to ignore in favour of defaults; the final
      // null fills the marker parameter.
      return localConstructor.newInstance(
          stsId,
          carId,
          finesCount,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FinesCountWithoutStsResponse.Info?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stsId")
    longAdapter.toJson(writer, value_.stsId)
    writer.name("carId")
    longAdapter.toJson(writer, value_.carId)
    writer.name("count")
    intAdapter.toJson(writer, value_.finesCount)
    writer.endObject()
  }
}
