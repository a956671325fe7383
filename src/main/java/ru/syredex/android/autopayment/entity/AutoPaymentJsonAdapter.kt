/*
 * Converts AutoPayment to and from JSON, delegating each property to an adapter taken from the
 * supplied Moshi instance. fromJson walks the object once, matches keys by index against the
 * options list, skips unknown keys and rejects explicit nulls for required fields. After the loop
 * it checks that id, status, sts and conditions were all present. It then builds the object
 * through the primary constructor, or through a reflective constructor that applies card's
 * declared default when card was absent. toJson writes the five keys in a fixed order.
 */
package ru.syredex.android.autopayment.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.autopayment.entity.AutoPayment.AutoPaymentStatus
import ru.syredex.android.autopayment.entity.AutoPayment.Conditions
import ru.syredex.android.autopayment.entity.AutoPayment.StsInfo
import java.lang.reflect.Constructor

class AutoPaymentJsonAdapter(moshi: Moshi) : JsonAdapter<AutoPayment>() {
    @Volatile
    private var constructorRef: Constructor<AutoPayment>? = null
    /**
     * selectName returns the index 0 to 4 into these names, so their order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "sts", "conditions", "card")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val statusAdapter: JsonAdapter<AutoPaymentStatus> = moshi.adapter(AutoPaymentStatus::class.java, emptySet(), "status")
    private val stsInfoAdapter: JsonAdapter<StsInfo> = moshi.adapter(StsInfo::class.java, emptySet(), "stsInfo")
    private val conditionsAdapter: JsonAdapter<Conditions> = moshi.adapter(Conditions::class.java, emptySet(), "conditions")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "card")

    override fun toString(): String {
        return "GeneratedJsonAdapter(AutoPayment)"
    }

    override fun fromJson(reader: JsonReader): AutoPayment {
        var id: Long? = null
        var status: AutoPaymentStatus? = null
        var stsInfo: StsInfo? = null
        var conditions: Conditions? = null
        var card: String? = null
        // All bits start set, which marks every defaultable parameter as still missing; bit 4
        // stands for card.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the key is not in options, so both the name and its value are
                    // discarded.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // A present but null value fails here; a key that never appears fails later,
                    // after endObject.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                        status = statusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                2 -> {
                        stsInfo = stsInfoAdapter.fromJson(reader)
                    if (stsInfo == null) {
                        throw Util.unexpectedNull("stsInfo", "sts", reader)
                    }
                }
                3 -> {
                        conditions = conditionsAdapter.fromJson(reader)
                    if (conditions == null) {
                        throw Util.unexpectedNull("conditions", "conditions", reader)
                    }
                }
                4 -> {
                        card = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 4 records that card was given, even as null, so the explicit
                    // value takes the place of the default.
                    mask0 = mask0 and (0x10.inv())
                }
            }
        }
        reader.endObject()
        // -17: the "card" bit was cleared, so no default value is needed
        if (mask0 == -17) {
            return AutoPayment(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    status = status ?: throw Util.missingProperty("status", "status", reader),
                    stsInfo = stsInfo ?: throw Util.missingProperty("stsInfo", "sts", reader),
                    conditions = conditions ?: throw Util.missingProperty("conditions", "conditions", reader),
                    card = card
            )
        } else {
            // Reached only when card never appeared. The extra Int mask and marker parameters pick
            // the constructor variant that fills in card's default of an empty string.
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: AutoPayment::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType, AutoPaymentStatus::class.java, StsInfo::class.java,
                    Conditions::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // mask0 is still -1 here, so the null passed for card is replaced by its default, and
            // the trailing null fills the marker slot.
            return constructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    status ?: throw Util.missingProperty("status", "status", reader),
                    stsInfo ?: throw Util.missingProperty("stsInfo", "sts", reader),
                    conditions ?: throw Util.missingProperty("conditions", "conditions", reader),
                    card,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AutoPayment?) {
        // Callers that need null support wrap this adapter with nullSafe(), which deals with null
        // before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("sts")
        stsInfoAdapter.toJson(writer, value.stsInfo)
        writer.name("conditions")
        conditionsAdapter.toJson(writer, value.conditions)
        // For a null card, whether the key appears in the output depends on the writer's
        // serializeNulls setting.
        writer.name("card")
        nullableStringAdapter.toJson(writer, value.card)
        writer.endObject()
    }
}
