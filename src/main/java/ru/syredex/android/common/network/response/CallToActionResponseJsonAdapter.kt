/*
 * Parses and writes the JSON object that holds the call-to-action list. Its only known key,
 * "items", is handed to a list adapter that Moshi resolves, and that adapter parses each element.
 * Unknown keys are skipped.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CallToActionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CallToActionResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("items")
    /**
     * Builds the List<CallToAction> runtime type so that Moshi supplies a list adapter that
     * delegates each element to its adapter for CallToAction.
     */
    private val listOfCallToActionAdapter: JsonAdapter<List<CallToAction>> = moshi.adapter<List<CallToAction>>(
        Types.newParameterizedType(List::class.java, CallToAction::class.java), emptySet(), "items"
    )

    override fun fromJson(reader: JsonReader): CallToActionResponse {
        var items: List<CallToAction>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and gives an empty list. Only an explicit JSON null
                // throws here.
                0 -> items = listOfCallToActionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "items",
                    "items",
                    reader
                )
                -1 -> {
                    // Any key other than "items" is discarded together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the "items" key is missing altogether, this throws instead of defaulting to an empty
        // list.
        return CallToActionResponse(
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CallToActionResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfCallToActionAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String {
        // 42 equals 21 for "GeneratedJsonAdapter(", plus 20 for "CallToActionResponse", plus 1 for
        // ")".
        return StringBuilder(42)
            .append("GeneratedJsonAdapter(")
            .append("CallToActionResponse")
            .append(')')
            .toString()
    }
}
