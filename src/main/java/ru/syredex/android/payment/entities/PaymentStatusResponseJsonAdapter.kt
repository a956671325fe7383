/*
 * Reads and writes a PaymentStatusResponse as a JSON object with the keys paymentStatus, error,
 * status and wait, each decoded by its own nullable adapter obtained from Moshi. fromJson accepts
 * null or absent values for every field. It tracks only error in its bit mask, because error is
 * the sole constructor parameter with a default. If error was read, the primary constructor is
 * used; if not, a cached reflective constructor applies that default.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.entities.Error
import ru.syredex.android.payment.entities.PaymentStatusResponse.PaymentStatus
import ru.syredex.android.payment.entities.PaymentStatusResponse.Wait

/**
 * GeneratedJsonAdapter for [PaymentStatusResponse]
 */
class PaymentStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentStatusResponse>() {
    /**
     * selectName returns the position of a name in this table, which the branches 0 to 3 below
     * rely on.
     */
    private val options: Options = Options.of("paymentStatus", "error", "status", "wait")

    private val nullablePaymentStatusAdapter: JsonAdapter<PaymentStatus?> =
            moshi.adapter(PaymentStatus::class.java, emptySet(), "paymentStatus")

    private val nullableErrorAdapter: JsonAdapter<Error?> = moshi.adapter(Error::class.java,
            emptySet(), "error")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "status")

    private val nullableWaitAdapter: JsonAdapter<Wait?> = moshi.adapter(Wait::class.java,
            emptySet(), "wait")

    @Volatile
    private var constructorRef: Constructor<PaymentStatusResponse>? = null

    override fun fromJson(reader: JsonReader): PaymentStatusResponse {
        // paymentStatus, status and wait have no defaults and are nullable, so a missing key
        // simply leaves null and raises no missing-property error.
        var paymentStatus: PaymentStatus? = null
        var error: Error? = null
        var status: String? = null
        var wait: Wait? = null
        // Only "error" has a default value; its bit stays set when it is missing in JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike the other adapters, this one stores a JSON null as is, and a repeated key
                // overwrites the earlier value.
                0 -> paymentStatus = nullablePaymentStatusAdapter.fromJson(reader)
                1 -> {
                    error = nullableErrorAdapter.fromJson(reader)
                    // Clearing bit 1 (value 2) marks error as supplied, even when its JSON value
                    // was null.
                    mask0 = mask0 and 2.inv()
                }
                2 -> status = nullableStringAdapter.fromJson(reader)
                3 -> wait = nullableWaitAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 is -1 with only bit 1 cleared, meaning the error key was present.
        if (mask0 == -3) {
            return PaymentStatusResponse(
                    paymentStatus = paymentStatus,
                    error = error,
                    status = status,
                    wait = wait
            )
        }
        // Example: {"paymentStatus":0,"status":"ok"} leaves mask0 at -1, so this path runs and the
        // constructor supplies null as the default for error. The other set bits have no effect,
        // because those parameters have no defaults.
        val localConstructor: Constructor<PaymentStatusResponse> = this.constructorRef
                ?: PaymentStatusResponse::class.java.getDeclaredConstructor(PaymentStatus::class.java,
                        Error::class.java, String::class.java, Wait::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        return localConstructor.newInstance(paymentStatus, error, status, wait, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PaymentStatusResponse?) {
        // Null objects are rejected here; the nullSafe wrapper is needed to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentStatus")
        nullablePaymentStatusAdapter.toJson(writer, value_.paymentStatus)
        writer.name("error")
        nullableErrorAdapter.toJson(writer, value_.error)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("wait")
        nullableWaitAdapter.toJson(writer, value_.wait)
        writer.endObject()
    }

    /**
     * The capacity of 43 equals the length of "GeneratedJsonAdapter(PaymentStatusResponse)": 21 +
     * 21 + 1 characters.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PaymentStatusResponse").append(')')
    }
}
