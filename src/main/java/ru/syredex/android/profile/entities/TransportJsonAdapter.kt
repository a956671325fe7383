/*
 * Converts Transport to and from a JSON object with Moshi readers and writers. fromJson matches
 * keys against a fixed options list and fills locals. It then builds the object through the plain
 * constructor, or, when some documents are absent, through the Kotlin default-arguments
 * constructor found by reflection and cached. toJson writes the ten JSON keys in a fixed order.
 * The fines fields are never read or written, so a decoded Transport always has isFinesLoaded
 * false and finesCount 0.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.serializers.NullToEmptyString
import java.lang.reflect.Constructor

@Suppress("unused")
class TransportJsonAdapter(
    moshi: Moshi
,
    ): JsonAdapter<Transport>() {
      /**
       * The index of each name here is what selectName returns, so the when branches in fromJson
       * depend on this order; JSON names differ from property names, such as carOwner for renroTo.
       */
      private val options: Options =
          Options.of("id", "profileId", "customName", "vehiclePlateNumber", "vehiclePlateRegion",
          "sts", "pts", "diagnosticCard", "insurancePolicy", "carOwner")

      private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType
          , emptySet(), "id")

      /**
       * Carries the NullToEmptyString qualifier, so decoding and encoding customName go through
       * whatever adapter that qualifier selects.
       */
      private val stringAtNullToEmptyStringAdapter: JsonAdapter<String> =
          moshi.adapter<String>(String::class.java, setOf(NullToEmptyString()), "customName")

      private val nullableStringAdapter: JsonAdapter<String?> =
          moshi.adapter<String?>(String::class.java, emptySet(), "plateNumber")

      private val nullableStsAdapter: JsonAdapter<Sts?> = moshi.adapter<Sts?>(
          Sts::class.java, emptySet(), "sts")

      private val nullablePtsAdapter: JsonAdapter<Pts?> = moshi.adapter<Pts?>(
          Pts::class.java, emptySet(), "pts")

      private val nullableDcAdapter: JsonAdapter<Dc?> = moshi.adapter<Dc?>(
          Dc::class.java, emptySet(), "dc")

      private val nullablePolicyAdapter: JsonAdapter<Policy?> = moshi.adapter<Policy?>(
          Policy::class.java, emptySet(), "policy")

      private val nullableRenroToAdapter: JsonAdapter<RenroTo?> =
          moshi.adapter<RenroTo?>(RenroTo::class.java, emptySet(), "renroTo")

      /**
       * Holds the reflected default-arguments constructor after first use; a race between threads
       * only repeats the lookup, and Volatile makes a stored value visible to other threads.
       */
      @Volatile
      private var constructorRef: Constructor<Transport>? = null

      override
      fun toString(): String = buildString(31) {
          append("GeneratedJsonAdapter(").append("Transport").append(')')
      }

      override
      fun fromJson(reader: JsonReader): Transport {
          // Locals stay null until their key is seen, which is how missing required keys are
          // detected after the loop.
          var id: Long? = null
          var profileId: Long? = null
          var customName: String? = null
          var plateNumber: String? = null
          var plateRegion: String? = null
          var sts: Sts? = null
          var pts: Pts? = null
          var dc: Dc? = null
          var policy: Policy? = null
          var renroTo: RenroTo? = null
          // Bit i set means constructor parameter i takes its default. Bits 5 to 9 (sts to
          // renroTo) are cleared when present. Bits 10 and 11 (isFinesLoaded, finesCount)
          // are never cleared.
          var mask0 = -1
          reader.beginObject()
          while (reader.hasNext()) {
            when (reader.selectName(options)) {
              // A JSON null for id, profileId or customName throws at once with unexpectedNull,
              // while an absent key only throws missingProperty after the object ends.
              0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
              1 -> profileId = longAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("profileId", "profileId", reader)
              2 -> customName = stringAtNullToEmptyStringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("customName", "customName", reader)
              3 -> plateNumber = nullableStringAdapter.fromJson(reader)
              4 -> plateRegion = nullableStringAdapter.fromJson(reader)
              5 -> {
                sts = nullableStsAdapter.fromJson(reader)
                // Each mask clears one bit: 0xffffffdf clears bit 5, and the following branches
                // clear bits 6 to 9. A key present with a null value still clears its bit, which
                // yields the same null the default would.
                mask0 = mask0 and 0xffffffdf.toInt()
              }
              6 -> {
                pts = nullablePtsAdapter.fromJson(reader)
                mask0 = mask0 and 0xffffffbf.toInt()
              }
              7 -> {
                dc = nullableDcAdapter.fromJson(reader)
                mask0 = mask0 and 0xffffff7f.toInt()
              }
              8 -> {
                policy = nullablePolicyAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffeff.toInt()
              }
              9 -> {
                renroTo = nullableRenroToAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffdff.toInt()
              }
              -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
              }
            }
          }
          reader.endObject()
          // 0xfffffc1f is -1 with bits 5 to 9 cleared, so this matches only when all five document
          // keys appeared. If only sts appeared, mask0 is 0xffffffdf, which differs, so the
          // reflective path runs with bits 6 to 9 still set.
          if (mask0 == 0xfffffc1f.toInt()) {
            // All parameters with reflection-readable defaults are present,
            // delegate directly to the synthetic primary constructor
            return Transport(id = id ?: throw Util.missingProperty("id", "id", reader),
                profileId = profileId ?: throw
                Util.missingProperty("profileId", "profileId", reader), customName = customName ?:
                throw Util.missingProperty("customName", "customName", reader), plateNumber =
                plateNumber, plateRegion = plateRegion, sts = sts, pts = pts, dc = dc,
                policy = policy, renroTo = renroTo)
          }
          else {
            // We are missing parameters that may have reflection-readable defaults.
            // Lookup (and cache) the primary constructor, otherwise use cache
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Transport> =
                this.constructorRef ?: Transport::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, Sts::class.java, Pts::class.java,
                Dc::class.java, Policy::class.java, RenroTo::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,  Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Bits 0 to 4 remain set, but those parameters have no defaults, so the passed id,
            // names and plate are used. The false and 0 are ignored because bits 10 and 11 select
            // the defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                profileId ?: throw Util.missingProperty("profileId", "profileId", reader),
                customName ?: throw Util.missingProperty("customName", "customName", reader),
                plateNumber,
                plateRegion,
                sts,
                pts,
                dc,
                policy,
                renroTo,
                false,
                0,
                mask0, // Default parameters bitmask.
                null
            )
          }
      }

      override
      fun toJson(writer: JsonWriter, value_: Transport?) {
        // A null Transport is rejected instead of being written as a JSON null.
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("profileId")
        longAdapter.toJson(writer, value_.profileId)
        writer.name("customName")
        stringAtNullToEmptyStringAdapter.toJson(writer, value_.customName)
        writer.name("vehiclePlateNumber")
        nullableStringAdapter.toJson(writer, value_.plateNumber)
        writer.name("vehiclePlateRegion")
        nullableStringAdapter.toJson(writer, value_.plateRegion)
        // Document fields go to their nullable adapters even when null, so how an absent document
        // appears depends on the writer's null handling.
        writer.name("sts")
        nullableStsAdapter.toJson(writer, value_.sts)
        writer.name("pts")
        nullablePtsAdapter.toJson(writer, value_.pts)
        writer.name("diagnosticCard")
        nullableDcAdapter.toJson(writer, value_.dc)
        writer.name("insurancePolicy")
        nullablePolicyAdapter.toJson(writer, value_.policy)
        writer.name("carOwner")
        nullableRenroToAdapter.toJson(writer, value_.renroTo)
        writer.endObject()
      }
    }
