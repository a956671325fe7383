/*
 * Converts PolicyCalculationsResponse to and from JSON via Moshi. Both list fields go through
 * parameterized List adapters that Moshi resolves from the element type, so each StatusDetail and
 * Calculation element is handled by the adapter Moshi supplies for that type. fromJson reads the
 * fields in any order, skips unknown names, and fails if any of the three is null or missing.
 * toJson writes them back in a fixed order.
 */
package ru.syredex.android.policy.calculations.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PolicyCalculationsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PolicyCalculationsResponse>() {

    /**
     * The order here sets the indexes 0 to 2 matched in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isCompleted", "statusDetails", "calculations")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isCompleted")

    /**
     * Types.newParameterizedType builds List<StatusDetail> at runtime, since a plain class literal
     * cannot carry the element type.
     */
    private val listOfStatusDetailAdapter: JsonAdapter<List<StatusDetail>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StatusDetail::class.java),
        emptySet(), "statusDetails")

    private val listOfCalculationAdapter: JsonAdapter<List<Calculation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Calculation::class.java),
        emptySet(), "calculations")

    override fun fromJson(reader: JsonReader): PolicyCalculationsResponse {
        var isCompleted: Boolean? = null
        var statusDetails: List<StatusDetail>? = null
        var calculations: List<Calculation>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isCompleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCompleted", "isCompleted", reader)
                // An error inside any list element propagates out of this call and aborts the
                // whole response.
                1 -> statusDetails = listOfStatusDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusDetails", "statusDetails", reader)
                2 -> calculations = listOfCalculationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calculations", "calculations", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three fields are required and are checked in this order, so {"isCompleted":false}
        // throws on statusDetails, the first one missing.
        return PolicyCalculationsResponse(
            isCompleted = isCompleted ?: throw Util.missingProperty("isCompleted", "isCompleted", reader),
            statusDetails = statusDetails ?: throw Util.missingProperty("statusDetails", "statusDetails", reader),
            calculations = calculations ?: throw Util.missingProperty("calculations", "calculations", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PolicyCalculationsResponse?) {
        if (value == null) {
            // Writing null needs a wrapper from nullSafe, as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isCompleted")
        booleanAdapter.toJson(writer, value.isCompleted)
        writer.name("statusDetails")
        listOfStatusDetailAdapter.toJson(writer, value.statusDetails)
        writer.name("calculations")
        listOfCalculationAdapter.toJson(writer, value.calculations)
        writer.endObject()
    }

    /**
     * 48 is the exact length of GeneratedJsonAdapter(PolicyCalculationsResponse).
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("PolicyCalculationsResponse").append(')')
    }
}
