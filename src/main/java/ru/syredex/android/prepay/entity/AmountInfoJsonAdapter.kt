/*
 * Converts AmountInfo to and from JSON with Moshi. fromJson matches known names by their index in
 * options, throws on explicit JSON nulls, skips unknown names and records in a bitmask which
 * fields appeared. If all six appeared, it calls the primary constructor. Otherwise it looks up
 * Kotlin's synthetic defaults constructor by reflection once, caches it, and lets it apply the
 * declared defaults for the missing fields. toJson always writes all six fields in a fixed order.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AmountInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmountInfo>() {
    /**
     * The position of each name is the index selectName returns, and the when branches depend on
     * it. Reordering this list would map values to the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "id", "fineAmount", "amountToPay", "discountAmount", "feePercent", "feeAmount"
        )

    /**
     * One Long adapter serves all four Long fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "feePercent"
    )

    /**
     * Volatile makes a constructor cached on one thread visible to others. Concurrent first calls
     * may each look it up, which only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<AmountInfo>? = null

    override fun fromJson(reader: JsonReader): AmountInfo {
        // These locals reach the object as-is on the primary-constructor path. On the other path,
        // the synthetic constructor replaces them with the declared defaults wherever a mask bit
        // is still set.
        var id: Long = 0L
        var fineAmount: Long = 0L
        var amountToPay: Long = 0L
        var discountAmount: Long = 0L
        var feePercent: Int = 0
        var feeAmount: Int = 0
        // A bit stays set for every field missing from the JSON, so its default is used
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws instead of falling back to the default. A repeated key
                    // overwrites the earlier value.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    fineAmount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fineAmount", "fineAmount", reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    amountToPay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "amountToPay", "amountToPay", reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    discountAmount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "discountAmount", "discountAmount", reader
                    )
                    mask = mask and 8.inv()
                }
                4 -> {
                    feePercent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "feePercent", "feePercent", reader
                    )
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    feeAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "feeAmount", "feeAmount", reader
                    )
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // Unknown keys are consumed whole so the reader stays aligned for the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -64 is -1 with the low six bits cleared, meaning all six fields were present. If only id
        // and amountToPay appear, the mask is -1 & ~1 & ~4 = -6, and the bits for the other four
        // fields stay set.
        if (mask == -64) {
            return AmountInfo(
                id = id,
                fineAmount = fineAmount,
                amountToPay = amountToPay,
                discountAmount = discountAmount,
                feePercent = feePercent,
                feeAmount = feeAmount
            )
        }

        // The parameter list is the six field types, then an Int for the mask, then the marker
        // type. It must mirror AmountInfo's constructor, or the lookup fails.
        val localConstructor: Constructor<AmountInfo> = this.constructorRef
            ?: AmountInfo::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Null is passed in the marker slot.
        return localConstructor.newInstance(
            id,
            fineAmount,
            amountToPay,
            discountAmount,
            feePercent,
            feeAmount,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: AmountInfo?) {
        // Null input is rejected; nullSafe() is needed to write nullable values.
        value ?: throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)

        writer.name("fineAmount")
        longAdapter.toJson(writer, value.fineAmount)

        writer.name("amountToPay")
        longAdapter.toJson(writer, value.amountToPay)

        writer.name("discountAmount")
        longAdapter.toJson(writer, value.discountAmount)

        writer.name("feePercent")
        intAdapter.toJson(writer, value.feePercent)

        writer.name("feeAmount")
        intAdapter.toJson(writer, value.feeAmount)

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(32)
            .append("GeneratedJsonAdapter(")
            .append("AmountInfo")
            .append(')')
            .toString()
    }
}
