/*
 * Converts FeeCalculation to and from JSON with Moshi. It matches the four known keys by index and
 * records which of them appeared in a bitmask. If all four are present, it calls the primary
 * constructor directly. Otherwise it uses a cached reflective constructor that takes the mask, so
 * the data class defaults fill the missing fields. Writing always emits all four keys in a fixed
 * order.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeeCalculationJsonAdapter(moshi: Moshi) : JsonAdapter<FeeCalculation>() {
    /**
     * The index of each name here must match the numbered branches in fromJson.
     */
    private val options = JsonReader.Options.of("minPrice", "maxPrice", "feeAmount", "feeType")
    /**
     * One primitive long adapter is shared by minPrice, maxPrice and feeAmount.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "minPrice")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "feeType")

    /**
     * The constructor is looked up on first need and then reused. Concurrent first calls may each
     * look it up, and each one stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FeeCalculation>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FeeCalculation").append(')')
    }

    override fun fromJson(reader: JsonReader): FeeCalculation {
        // Every bit starts set, and each key read clears its own bit: bit 0 minPrice, bit 1
        // maxPrice, bit 2 feeAmount, bit 3 feeType. If only minPrice and feeType arrive, the mask
        // ends as 0xfffffff6.
        var mask = -1
        // These placeholders are only passed on for fields whose bit is still set, and those
        // positions get defaults instead.
        var minPrice: Long? = 0L
        var maxPrice: Long? = 0L
        var feeAmount: Long? = 0L
        var feeType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, so only
                    // a missing key gets the default.
                    minPrice = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minPrice", "minPrice", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    maxPrice = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxPrice", "maxPrice", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    feeAmount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feeAmount", "feeAmount",
                                                                                     reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    feeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feeType", "feeType", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // All four low bits cleared means every key was seen, so no defaults are needed.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters
            return FeeCalculation(
                minPrice!!,
                maxPrice!!,
                feeAmount!!,
                feeType!!
            )
        }
        
        // Finds the constructor that takes the four values, an Int mask and a marker argument.
        // Each bit still set in the mask makes it use the declared default for that field.
        @Suppress("RemoveExplicitTypeArguments")
        val localConstructor: Constructor<FeeCalculation> = this.constructorRef ?:
                FeeCalculation::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                                                                  Long::class.javaPrimitiveType,
                                                                  Long::class.javaPrimitiveType,
                                                                  String::class.java, Int::class.javaPrimitiveType,
                                                                  Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                    this@FeeCalculationJsonAdapter.constructorRef = this
                }
        return localConstructor.newInstance(
            minPrice,
            maxPrice,
            feeAmount,
            feeType,
            mask,
            null
        )
    }

    /**
     * A null value is rejected here, so nullable writes need the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: FeeCalculation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // These key names match the ones fromJson accepts, so the written output can be read back.
        writer.name("minPrice")
        this.longAdapter.toJson(writer, value.minPrice)
        writer.name("maxPrice")
        this.longAdapter.toJson(writer, value.maxPrice)
        writer.name("feeAmount")
        this.longAdapter.toJson(writer, value.feeAmount)
        writer.name("feeType")
        this.stringAdapter.toJson(writer, value.feeType)
        writer.endObject()
    }
}
