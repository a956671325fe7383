/*
 * Converts Car objects to and from JSON objects with twelve named keys, passing each value to a
 * Moshi adapter fetched once in the constructor. fromJson gathers values into local variables
 * while reading keys in any order, and builds the Car only after the closing brace, so required
 * keys are checked once the whole object is read. toJson writes all twelve keys in one fixed
 * order.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CarJsonAdapter(moshi: Moshi) : JsonAdapter<Car>() {
  /**
   * selectName returns the index in this list, so 0 is id and 11 is vin; inserting a name shifts
   * every later branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "bodyNumber", "carModification", "diagnosticCard",
      "epts", "noVin", "productionYear", "pts", "sts", "userId", "vehiclePlate", "vin")

  /**
   * Used for both id and userId.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Used for both bodyNumber and vin.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bodyNumber")

  private val carModificationAdapter: JsonAdapter<CarModification> =
      moshi.adapter(CarModification::class.java, emptySet(), "carModification")

  private val diagnosticCardAdapter: JsonAdapter<DiagnosticCard> =
      moshi.adapter(DiagnosticCard::class.java, emptySet(), "diagnosticCard")

  private val eptsAdapter: JsonAdapter<Epts> = moshi.adapter(Epts::class.java, emptySet(), "epts")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null comes back as null instead of
   * failing as a primitive boolean would.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "noVin")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "productionYear")

  private val ptsAdapter: JsonAdapter<Pts> = moshi.adapter(Pts::class.java, emptySet(), "pts")

  private val stsAdapter: JsonAdapter<Sts> = moshi.adapter(Sts::class.java, emptySet(), "sts")

  /**
   * The non-null rule for vehiclePlate is enforced in fromJson by the elvis throw.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vehiclePlate")

  /**
   * Capacity 25 is the exact length of the result: 20 + "(" + "Car" (3) + ")".
   */
  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Car").append(')')
  }

  override fun fromJson(reader: JsonReader): Car {
    // Null here means "not seen yet"; optional fields keep null as their final value when absent.
    var id: Int? = null
    var bodyNumber: String? = null
    var carModification: CarModification? = null
    var diagnosticCard: DiagnosticCard? = null
    var epts: Epts? = null
    var noVin: Boolean? = null
    var productionYear: Int? = null
    var pts: Pts? = null
    var sts: Sts? = null
    var userId: Int? = null
    var vehiclePlate: String? = null
    var vin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name is read again, and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value, nested objects included, so unrecognized keys do not stop
          // parsing.
          reader.skipValue()
        }
        // An explicit JSON null for a required field fails here at once with unexpectedNull, not
        // later as a missing property.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> bodyNumber = nullableStringAdapter.fromJson(reader)
        2 -> carModification = carModificationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("carModification", "carModification", reader)
        3 -> diagnosticCard = diagnosticCardAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("diagnosticCard", "diagnosticCard", reader)
        4 -> epts = eptsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("epts", "epts", reader)
        5 -> noVin = nullableBooleanAdapter.fromJson(reader)
        6 -> productionYear = nullableIntAdapter.fromJson(reader)
        7 -> pts = ptsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pts", "pts", reader)
        8 -> sts = stsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sts", "sts", reader)
        9 -> userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
        10 -> vehiclePlate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehiclePlate", "vehiclePlate",
            reader)
        11 -> vin = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Required fields still null here were never present, and missingProperty reports the first in
    // argument order; for example, an object lacking both epts and sts fails on epts.
    return Car(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        bodyNumber = bodyNumber,
        carModification = carModification ?: throw Util.missingProperty("carModification", "carModification", reader),
        diagnosticCard = diagnosticCard ?: throw Util.missingProperty("diagnosticCard", "diagnosticCard", reader),
        epts = epts ?: throw Util.missingProperty("epts", "epts", reader),
        noVin = noVin,
        productionYear = productionYear,
        pts = pts ?: throw Util.missingProperty("pts", "pts", reader),
        sts = sts ?: throw Util.missingProperty("sts", "sts", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        vehiclePlate = vehiclePlate ?: throw Util.missingProperty("vehiclePlate", "vehiclePlate", reader),
        vin = vin
    )
  }

  override fun toJson(writer: JsonWriter, value_: Car?) {
    // Nothing is written for a null Car; callers that need null output wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, the four optional ones included; whether a null optional value shows
    // up depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("bodyNumber")
    nullableStringAdapter.toJson(writer, value_.bodyNumber)
    writer.name("carModification")
    carModificationAdapter.toJson(writer, value_.carModification)
    writer.name("diagnosticCard")
    diagnosticCardAdapter.toJson(writer, value_.diagnosticCard)
    writer.name("epts")
    eptsAdapter.toJson(writer, value_.epts)
    writer.name("noVin")
    nullableBooleanAdapter.toJson(writer, value_.noVin)
    writer.name("productionYear")
    nullableIntAdapter.toJson(writer, value_.productionYear)
    writer.name("pts")
    ptsAdapter.toJson(writer, value_.pts)
    writer.name("sts")
    stsAdapter.toJson(writer, value_.sts)
    writer.name("userId")
    intAdapter.toJson(writer, value_.userId)
    writer.name("vehiclePlate")
    stringAdapter.toJson(writer, value_.vehiclePlate)
    writer.name("vin")
    nullableStringAdapter.toJson(writer, value_.vin)
    writer.endObject()
  }
}
