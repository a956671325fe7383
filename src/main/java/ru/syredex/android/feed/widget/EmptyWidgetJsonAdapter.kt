/*
 * Reads and writes EmptyWidget as a JSON object with no properties. Decoding consumes and discards
 * every member, and encoding writes an empty object.
 */
package ru.syredex.android.feed.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EmptyWidgetJsonAdapter(
	moshi: Moshi
) : JsonAdapter<EmptyWidget>() {
	/**
	 * No names are registered here, so selectName returns -1 for every key and every member takes
	 * the skip branch.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of()

	override fun fromJson(reader: JsonReader): EmptyWidget? {
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return EmptyWidget()
	}

	override fun toJson(writer: JsonWriter, widget: EmptyWidget?) {
		if (widget == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.endObject()
	}

	/**
	 * The capacity of 33 is the 21-character prefix, the 11-character name and one parenthesis.
	 */
	override fun toString() = buildString(33) {
		append("GeneratedJsonAdapter(")
		append("EmptyWidget")
		append(')')
	}
}
