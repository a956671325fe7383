/*
 * Reads and writes the series-and-number pair as a JSON object through one shared String adapter.
 * fromJson collects values by key index, ignores unknown keys and requires both keys before it
 * builds the object. toJson always writes series first, then number.
 */
package ru.syredex.android.galmelor.policy.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeleteGalmelorPolicyRequestJsonAdapter(
	moshi: Moshi
) : JsonAdapter<DeleteGalmelorPolicyRequest>() {

	/**
	 * Index 0 maps to series and index 1 to number in the branches of fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("series", "number")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "series")

	override fun fromJson(reader: JsonReader): DeleteGalmelorPolicyRequest {
		var series: String? = null
		var number: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// A JSON null for either key throws at once; an unrecognized key returns -1 and is
			// skipped together with its value.
			when(reader.selectName(options)){
				0 -> series = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series", "series", reader)
				1 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader)
				-1 -> { reader.skipName()
				        reader.skipValue() }
			}
		}
		reader.endObject()
		// Input {"series":"A"} reaches here with number still null and throws missingProperty.
		return DeleteGalmelorPolicyRequest(
			series = series ?: throw Util.missingProperty("series", "series", reader),
			number = number ?: throw Util.missingProperty("number", "number", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: DeleteGalmelorPolicyRequest?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("series")
		stringAdapter.toJson(writer, value_.series)
		writer.name("number")
		stringAdapter.toJson(writer, value_.number)
		writer.endObject()
	}

	override fun toString(): String = buildString(46) {
		append("GeneratedJsonAdapter(").append("DeleteGalmelorPolicyRequest").append(')')
	}

}
