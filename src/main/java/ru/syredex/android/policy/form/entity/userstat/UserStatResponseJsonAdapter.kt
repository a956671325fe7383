/*
 * Converts UserStatResponse to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against a prebuilt options table, reads both values through one shared Int
 * adapter and skips keys it does not know. It fails if either value is null or absent. toJson
 * writes the two fields in a fixed order, and toString only labels the adapter.
 */
package ru.syredex.android.policy.form.entity.userstat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/* ktlint-disable no-blank-line-before-rbrace */ /* ktlint-disable no-consecutive-blank-lines */ /* ktlint-disable no-trailing-spaces */ /* ktlint-disable unused-imports */ /* ktlint-disable blank-line-before-rbrace */
class UserStatResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserStatResponse>() {
    /**
     * The index order here decides the when branches below: 0 is the day count and 1 is the
     * payment count.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "daysAfterCreatedFirstPolicyForm", "quantityPayments"
        )

    /**
     * Both fields are Int, so one adapter serves them both.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "daysAfterCreatedFirstPolicyForm")

    override fun fromJson(reader: JsonReader): UserStatResponse {
        // These nullable locals record whether each key was seen; a null after the loop means that
        // key never appeared.
        var daysAfterCreatedFirstPolicyForm: Int? = null
        var quantityPayments: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a present key throws at once, before any missing-key check runs.
                0 -> daysAfterCreatedFirstPolicyForm = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("daysAfterCreatedFirstPolicyForm",
                        "daysAfterCreatedFirstPolicyForm", reader)

                1 -> quantityPayments = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("quantityPayments", "quantityPayments", reader)

                -1 -> {
                    // An unknown name and its value are consumed together so the loop stays in
                    // step; an extra "id": 5, for example, is dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key given twice keeps its last value, and a key never given throws missingProperty
        // here.
        return UserStatResponse(
            daysAfterCreatedFirstPolicyForm = daysAfterCreatedFirstPolicyForm
                ?: throw Util.missingProperty("daysAfterCreatedFirstPolicyForm",
                    "daysAfterCreatedFirstPolicyForm", reader),
            quantityPayments = quantityPayments ?: throw Util.missingProperty("quantityPayments",
                "quantityPayments", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserStatResponse?) {
        // Null is refused here, so a nullable value must go through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("daysAfterCreatedFirstPolicyForm")
        intAdapter.toJson(writer, value.daysAfterCreatedFirstPolicyForm)
        writer.name("quantityPayments")
        intAdapter.toJson(writer, value.quantityPayments)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("UserStatResponse")
        append(')')
    }
}
