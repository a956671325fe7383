/*
 * Maps PolicyFormOwnerRequest to and from a JSON object with five keys. fromJson accepts names in
 * any order, routes each one to a slot by its options index and skips unknown names. Once the
 * object is closed, it checks the three required slots. toJson passes all five values to the
 * writer in declaration order, using adapters fetched once from Moshi for the flag, the strings
 * and the nested objects.
 */
package ru.syredex.android.policy.form.entity.owner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.policy.form.entity.common.AutoOwner
import ru.syredex.android.policy.form.entity.common.Policyholder

internal class PolicyFormOwnerRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PolicyFormOwnerRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("isOwnerPolicyholder", "phone", "email", "autoOwner", "policyholder")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isOwnerPolicyholder")

    /**
     * A single nullable string adapter is shared by phone and email. The "phone" argument is only
     * the field name handed to the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "phone")

    private val autoOwnerAdapter: JsonAdapter<AutoOwner> =
        moshi.adapter(AutoOwner::class.java, emptySet(), "autoOwner")

    private val policyholderAdapter: JsonAdapter<Policyholder> =
        moshi.adapter(Policyholder::class.java, emptySet(), "policyholder")

    /**
     * Locals start null so that a missing required key can be detected after the loop. If a key
     * appears twice, the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): PolicyFormOwnerRequest {
        var isOwnerPolicyholder: Boolean? = null
        var autoOwner: AutoOwner? = null
        var policyholder: Policyholder? = null
        var phone: String? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isOwnerPolicyholder = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isOwnerPolicyholder",
                        "isOwnerPolicyholder",
                        reader
                    )

                // There is no elvis check here. A JSON null or a missing key leaves phone or email
                // null, which the constructor accepts.
                1 -> phone = nullableStringAdapter.fromJson(reader)
                2 -> email = nullableStringAdapter.fromJson(reader)
                3 -> autoOwner = autoOwnerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("autoOwner", "autoOwner", reader)

                4 -> policyholder = policyholderAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("policyholder", "policyholder", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments are evaluated in the order written, so the first missing key among
        // isOwnerPolicyholder, autoOwner and policyholder is the one reported.
        return PolicyFormOwnerRequest(
            isOwnerPolicyholder = isOwnerPolicyholder
                ?: throw Util.missingProperty(
                    "isOwnerPolicyholder",
                    "isOwnerPolicyholder",
                    reader
                ),
            phone = phone,
            email = email,
            autoOwner = autoOwner
                ?: throw Util.missingProperty("autoOwner", "autoOwner", reader),
            policyholder = policyholder
                ?: throw Util.missingProperty("policyholder", "policyholder", reader)
        )
    }

    /**
     * Capacity 44 is 21 + 22 + 1, the exact length of the result.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PolicyFormOwnerRequest").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: PolicyFormOwnerRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isOwnerPolicyholder")
        booleanAdapter.toJson(writer, value_.isOwnerPolicyholder)
        // A null phone or email is written as a null value. Whether its key appears depends on the
        // writer's serializeNulls setting, which drops the pair when it is off.
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("autoOwner")
        autoOwnerAdapter.toJson(writer, value_.autoOwner)
        writer.name("policyholder")
        policyholderAdapter.toJson(writer, value_.policyholder)
        writer.endObject()
    }
}
