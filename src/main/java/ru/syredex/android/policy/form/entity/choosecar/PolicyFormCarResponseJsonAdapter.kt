/*
 * Converts PolicyFormCarResponse to and from a JSON object with the single key items. Each list
 * element is delegated to Moshi's adapter for PolicyFormCar. The items value must be present and
 * non-null, other keys are skipped, and a repeated items key keeps the last list.
 */
package ru.syredex.android.policy.form.entity.choosecar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PolicyFormCarResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PolicyFormCarResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The List type is built at runtime so that the element type survives erasure. Each element
     * goes through the PolicyFormCar adapter, so one malformed car fails the whole response.
     */
    private val listOfPolicyFormCarAdapter: JsonAdapter<List<PolicyFormCar>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PolicyFormCar::class.java),
            emptySet(), "items")

    override fun fromJson(reader: JsonReader): PolicyFormCarResponse {
        var items: List<PolicyFormCar>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array is accepted and gives an empty list; only a null value throws
                    // here.
                    items = listOfPolicyFormCarAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("items", "items", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point with items still null means the key never appeared, which is
        // reported as a missing property.
        return PolicyFormCarResponse(
                items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PolicyFormCarResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfPolicyFormCarAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PolicyFormCarResponse").append(')')
    }
}
