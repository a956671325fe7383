/*
 * Converts the add-policy request to and from JSON with Moshi's streaming API. Reading matches
 * each key against a prebuilt options table by position and keeps the values in local nullables.
 * It checks that every field arrived only after the closing brace. Writing emits the keys in one
 * fixed order.
 */
package ru.syredex.android.galmelor.policy.add

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes AddGalmelorPolicyRequest as a flat JSON object with four required string fields.
 * One String adapter serves all four.
 */
class AddGalmelorPolicyRequestJsonAdapter(
	moshi: Moshi
) : JsonAdapter<AddGalmelorPolicyRequest>() {

	/**
	 * Positions in this list are the indexes that selectName returns, so they must stay in step
	 * with the branches 0 to 3 in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("vehiclePlate", "series", "number", "expirationDate")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "vehiclePlate")

	override fun fromJson(reader: JsonReader): AddGalmelorPolicyRequest {
		var vehiclePlate: String? = null
		var series: String? = null
		var number: String? = null
		var expirationDate: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// An unknown key yields -1 and is skipped along with its value, so
			// {"series":"A","extra":1} still fills series. A repeated key overwrites the earlier
			// value.
			when(reader.selectName(options)){
				0 -> vehiclePlate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehiclePlate", "vehiclePlate", reader)
				1 -> series = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series", "series", reader)
				2 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader)
				3 -> expirationDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expirationDate", "expirationDate", reader)
				-1 -> { reader.skipName()
				        reader.skipValue() }
			}
		}
		reader.endObject()
		// A key that never appeared leaves its local at null and fails here as missingProperty; an
		// explicit JSON null has already failed above as unexpectedNull.
		return AddGalmelorPolicyRequest(
			vehiclePlate = vehiclePlate ?: throw Util.missingProperty("vehiclePlate", "vehiclePlate", reader),
			series = series ?: throw Util.missingProperty("series", "series", reader),
			number = number ?: throw Util.missingProperty("number", "number", reader),
			expirationDate = expirationDate ?: throw Util.missingProperty("expirationDate", "expirationDate", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: AddGalmelorPolicyRequest?) {
		// Null is refused here; wrapping this adapter with nullSafe() writes JSON null instead.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("vehiclePlate")
		stringAdapter.toJson(writer, value_.vehiclePlate)
		writer.name("series")
		stringAdapter.toJson(writer, value_.series)
		writer.name("number")
		stringAdapter.toJson(writer, value_.number)
		writer.name("expirationDate")
		stringAdapter.toJson(writer, value_.expirationDate)
		writer.endObject()
	}

	override fun toString(): String = buildString(43) {
		append("GeneratedJsonAdapter(").append("AddGalmelorPolicyRequest").append(')')
	}

}
