/*
 * Converts PolicyResponse to and from a JSON object with the single known key "policy". The nested
 * value is read and written by a Policy adapter taken from the Moshi instance. fromJson accepts
 * keys in any order, skips unknown ones and builds the response only after the whole object is
 * consumed.
 */
package ru.syredex.android.profile.transport.policy.add

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Policy

/**
 * Reads and writes PolicyResponse under "policy"; unknown keys are skipped together with their values.
 */
class PolicyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PolicyResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("policy")
    /**
     * The Moshi instance resolves this delegate, so the shape of the nested object is whatever
     * that Policy adapter reads and writes.
     */
    private val policyAdapter: JsonAdapter<Policy> = moshi.adapter(Policy::class.java, emptySet(), "policy")

    override fun fromJson(reader: JsonReader): PolicyResponse {
        var policy: Policy? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If "policy" appears twice, the later value replaces the earlier one. A null
                    // result is rejected at once instead of being kept.
                    policy = policyAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("policy", "policy", reader)
                }
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()
        // {} fails here with a missing-property error, after endObject has already run.
        return PolicyResponse(
            policy = policy ?: throw Util.missingProperty("policy", "policy", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PolicyResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("policy")
        policyAdapter.toJson(writer, value_.policy)
        writer.endObject()
    }

    /**
     * 21 + 14 + 1 gives 36, the exact length of the string built below.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PolicyResponse").append(')')
    }
}
