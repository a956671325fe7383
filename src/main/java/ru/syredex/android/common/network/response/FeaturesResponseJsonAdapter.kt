/*
 * Converts between FeaturesResponse and a JSON object whose one recognised key is "features".
 * fromJson walks the object's names and passes the "features" value to a list-of-Feature adapter
 * taken from Moshi. It skips every other name together with its value, and builds the response
 * only after the object is closed. toJson writes the same key back through that list adapter, so
 * both directions share one adapter and one options table.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Feature

class FeaturesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeaturesResponse>() {
    /**
     * selectName on these options returns 0 for "features" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("features")

    private val listOfFeatureAdapter: JsonAdapter<List<Feature>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Feature::class.java), emptySet(), "features")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FeaturesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): FeaturesResponse {
        var featureslist: List<Feature>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here rather than stored, and a repeated
                // "features" key overwrites the earlier list.
                0 -> featureslist = listOfFeatureAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("features", "features", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, so a missing "features" key fails once the
        // whole object has been consumed.
        return FeaturesResponse(
            features = featureslist ?: throw Util.missingProperty("features", "features", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FeaturesResponse?) {
        // This adapter does not accept null; callers that need null wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("features")
        listOfFeatureAdapter.toJson(writer, value.features)
        writer.endObject()
    }
}
