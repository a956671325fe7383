/*
 * Reads and writes a PaymentSbpResponse as a JSON object with the keys paymentId, transactionId,
 * paymentLink and paymentSystem. fromJson matches each key against the options table, decodes its
 * value with the shared Int or String adapter, and clears one bit in a mask for each field it
 * reads. toJson writes all four keys back in a fixed order. When every key was read, the primary
 * constructor is called directly; otherwise a reflective constructor lets Kotlin apply the
 * declared defaults for the missing fields.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [PaymentSbpResponse]
 */
class PaymentSbpResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentSbpResponse>() {
    /**
     * The position of each name here is the index that selectName returns, so the branches 0 to 3
     * in fromJson depend on this order.
     */
    private val options: Options = Options.of("paymentId", "transactionId", "paymentLink",
            "paymentSystem")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "paymentId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "transactionId")

    @Volatile
    private var constructorRef: Constructor<PaymentSbpResponse>? = null

    override fun fromJson(reader: JsonReader): PaymentSbpResponse {
        // Starts at 0 rather than null because the reflective constructor takes a primitive int
        // here, which cannot receive null even when the default is used.
        var paymentId: Int? = 0
        var transactionId: String? = null
        var paymentLink: String? = null
        var paymentSystem: String? = null
        // Each field read from JSON clears its bit; bits left set get default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, and a
                    // repeated key overwrites the earlier value.
                    paymentId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentId",
                        "paymentId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    transactionId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("transactionId", "transactionId", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    paymentLink = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paymentLink", "paymentLink", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    paymentSystem = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paymentSystem", "paymentSystem", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, so it means all four keys were read.
        if (mask0 == -16) {
            return PaymentSbpResponse(
                    paymentId = paymentId as Int,
                    transactionId = transactionId as String,
                    paymentLink = paymentLink as String,
                    paymentSystem = paymentSystem as String
            )
        }
        // Example: {"paymentLink":"x"} leaves mask0 at -5, so this path runs and the constructor
        // fills paymentId with 0 and the other two strings with "". The extra int parameter
        // receives the mask, where a set bit means that field's default is used, and the marker
        // parameter is passed as null.
        val localConstructor: Constructor<PaymentSbpResponse> = this.constructorRef
                ?: PaymentSbpResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        return localConstructor.newInstance(paymentId, transactionId, paymentLink, paymentSystem,
                mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PaymentSbpResponse?) {
        // Null objects are rejected here; only the nullSafe wrapper writes them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentId")
        intAdapter.toJson(writer, value_.paymentId)
        writer.name("transactionId")
        stringAdapter.toJson(writer, value_.transactionId)
        writer.name("paymentLink")
        stringAdapter.toJson(writer, value_.paymentLink)
        writer.name("paymentSystem")
        stringAdapter.toJson(writer, value_.paymentSystem)
        writer.endObject()
    }

    /**
     * The capacity of 40 is the exact length of "GeneratedJsonAdapter(PaymentSbpResponse)": 21 +
     * 18 + 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PaymentSbpResponse").append(')')
    }
}
