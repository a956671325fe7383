/*
 * Converts ModelResponse to and from a JSON object whose "models" key holds an array of CarModel.
 * The array is read and written by a list adapter built from a parameterized type. Unknown keys
 * are skipped, and a missing or null "models" aborts reading with an error.
 */
package ru.syredex.android.profile.transport.sts.model.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ModelResponse; every key is required, unknown keys are skipped with their values.
 */
class ModelResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ModelResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("models")

    /**
     * Types.newParameterizedType describes List<CarModel>, so Moshi can supply an adapter for the
     * whole array instead of a single element.
     */
    private val listOfCarModelAdapter: JsonAdapter<List<CarModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CarModel::class.java), emptySet(), "models")

    override fun fromJson(reader: JsonReader): ModelResponse {
        var models: List<CarModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "models" key overwrites the earlier list. An empty array still gives
                // a non-null list and passes.
                0 -> models = listOfCarModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("models", "models", reader)
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        // Closing the object first means a missing key is reported only after every key has been
        // read or skipped.
        reader.endObject()
        return ModelResponse(
            models = models ?: throw Util.missingProperty("models", "models", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModelResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("models")
        listOfCarModelAdapter.toJson(writer, value_.models)
        writer.endObject()
    }

    /**
     * 21 + 13 + 1 gives the 35 characters appended below.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ModelResponse").append(')')
    }
}
