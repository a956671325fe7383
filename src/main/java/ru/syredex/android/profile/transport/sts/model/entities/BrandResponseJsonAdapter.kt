/*
 * Converts BrandResponse to and from a JSON object whose "brands" key holds an array of CarBrand.
 * The array is read and written by a list adapter built from a parameterized type. Unknown keys
 * are skipped, and a missing or null "brands" aborts reading with an error.
 */
package ru.syredex.android.profile.transport.sts.model.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes BrandResponse; every key is required, unknown keys are skipped with their values.
 */
class BrandResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BrandResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("brands")

    /**
     * Types.newParameterizedType describes List<CarBrand>, so Moshi can supply an adapter for the
     * whole array instead of a single element.
     */
    private val listOfCarBrandAdapter: JsonAdapter<List<CarBrand>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CarBrand::class.java), emptySet(), "brands")

    override fun fromJson(reader: JsonReader): BrandResponse {
        var brands: List<CarBrand>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "brands" key overwrites the earlier list. An empty array still gives
                // a non-null list and passes.
                0 -> brands = listOfCarBrandAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("brands", "brands", reader)
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        // Closing the object first means a missing key is reported only after every key has been
        // read or skipped.
        reader.endObject()
        return BrandResponse(
            brands = brands ?: throw Util.missingProperty("brands", "brands", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BrandResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brands")
        listOfCarBrandAdapter.toJson(writer, value_.brands)
        writer.endObject()
    }

    /**
     * 21 + 13 + 1 gives the 35 characters appended below.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BrandResponse").append(')')
    }
}
