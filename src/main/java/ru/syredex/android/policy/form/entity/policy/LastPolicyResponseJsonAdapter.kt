/*
 * Converts LastPolicyResponse to and from a JSON object, passing each value to an adapter fetched
 * from Moshi once at construction. fromJson reads keys in any order into nullable locals and skips
 * unknown ones. After endObject it checks that the four required values arrived, then builds the
 * response. Nested car, owner and policyholder objects are parsed by their own registered
 * adapters, so their rules apply inside. toJson writes all seven keys in declaration order.
 */
package ru.syredex.android.policy.form.entity.policy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LastPolicyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LastPolicyResponse>() {

    /**
     * Each position is the number that selectName returns and the when branch that handles it, so
     * entries and branches must be changed together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "insuranceCompanyId",
        "price",
        "policyExpirationDate",
        "car",
        "autoOwner",
        "policyholder",
        "kbm"
    )

    /**
     * The primitive int type is requested, yet fromJson still checks the result for null before
     * accepting it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "insuranceCompanyId"
    )
    /**
     * Shared by price and kbm.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "price"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "policyExpirationDate"
    )
    private val carAdapter: JsonAdapter<Car> = moshi.adapter(
        Car::class.java, emptySet(), "car"
    )
    private val autoOwnerAdapter: JsonAdapter<AutoOwner> = moshi.adapter(
        AutoOwner::class.java, emptySet(), "autoOwner"
    )
    private val policyholderAdapter: JsonAdapter<Policyholder> = moshi.adapter(
        Policyholder::class.java, emptySet(), "policyholder"
    )

    override fun fromJson(reader: JsonReader): LastPolicyResponse {
        // Locals start null, so after the loop a null means the key never appeared. For example,
        // input without "car" ends in missingProperty for car.
        var insuranceCompanyId: Int? = null
        var price: Double? = null
        var policyExpirationDate: String? = null
        var car: Car? = null
        var autoOwner: AutoOwner? = null
        var policyholder: Policyholder? = null
        var kbm: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here fails at once with unexpectedNull, before the rest of the
                    // object is read.
                    insuranceCompanyId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("insuranceCompanyId", "insuranceCompanyId", reader)
                }

                // Optional values accept null as well as absence: "price": null leaves price null.
                1 -> price = nullableDoubleAdapter.fromJson(reader)
                2 -> policyExpirationDate = nullableStringAdapter.fromJson(reader)
                3 -> {
                    car = carAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("car", "car", reader)
                }

                4 -> {
                    autoOwner = autoOwnerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("autoOwner", "autoOwner", reader)
                }

                5 -> {
                    policyholder = policyholderAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("policyholder", "policyholder", reader)
                }

                6 -> kbm = nullableDoubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required checks run only here, after endObject, in argument order. An object missing
        // both car and policyholder reports car, the earlier argument.
        return LastPolicyResponse(
            insuranceCompanyId = insuranceCompanyId
                ?: throw Util.missingProperty("insuranceCompanyId", "insuranceCompanyId", reader),
            price = price,
            policyExpirationDate = policyExpirationDate,
            car = car ?: throw Util.missingProperty("car", "car", reader),
            autoOwner = autoOwner ?: throw Util.missingProperty("autoOwner", "autoOwner", reader),
            policyholder = policyholder ?: throw Util.missingProperty("policyholder", "policyholder", reader),
            kbm = kbm
        )
    }

    override fun toJson(writer: JsonWriter, response: LastPolicyResponse?) {

        // A null response is rejected. Wrap the adapter with nullSafe() to allow it.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("insuranceCompanyId")
        intAdapter.toJson(writer, response.insuranceCompanyId)
        writer.name("price")
        nullableDoubleAdapter.toJson(writer, response.price)
        writer.name("policyExpirationDate")
        nullableStringAdapter.toJson(writer, response.policyExpirationDate)
        writer.name("car")
        carAdapter.toJson(writer, response.car)
        writer.name("autoOwner")
        autoOwnerAdapter.toJson(writer, response.autoOwner)
        writer.name("policyholder")
        policyholderAdapter.toJson(writer, response.policyholder)
        writer.name("kbm")
        nullableDoubleAdapter.toJson(writer, response.kbm)
        writer.endObject()
    }

    /**
     * 40 = 21 + 18 + 1, the exact length of the result.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("LastPolicyResponse")
        append(')')
    }
}
