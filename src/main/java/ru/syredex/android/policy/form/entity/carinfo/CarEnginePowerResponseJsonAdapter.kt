/*
 * Reads and writes the single items array of CarEnginePowerResponse. Moshi resolves the list
 * adapter once, at construction, and each element goes through the adapter it finds for
 * CarEnginePower. toJson writes only the items key.
 */
package ru.syredex.android.policy.form.entity.carinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes CarEnginePowerResponse; every key is required, unknown keys are skipped with their values.
 */
class CarEnginePowerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CarEnginePowerResponse>() {
    /**
     * selectName gives 0 for items and -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi builds a List<CarEnginePower>
     * adapter rather than one for raw lists.
     */
    private val listOfCarEnginePowerAdapter: JsonAdapter<List<CarEnginePower>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CarEnginePower::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): CarEnginePowerResponse {
        var items: List<CarEnginePower>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // "items":null throws here, while "items":[] gives an empty list.
                0 -> items = listOfCarEnginePowerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()
        // An object with no items key, such as {}, throws missingProperty.
        return CarEnginePowerResponse(
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CarEnginePowerResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfCarEnginePowerAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CarEnginePowerResponse").append(')')
    }
}
