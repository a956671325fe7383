/*
 * Decodes and encodes BannerBlockWidget as an object with a required "items" array. Each element
 * is handed to the adapter this Moshi instance supplies for ModelConvertible, so the element's
 * concrete type is decided there.
 */
package ru.syredex.android.feed.widget.banner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import validation.ModelConvertible

class BannerBlockWidgetJsonAdapter(
	moshi: Moshi
) : JsonAdapter<BannerBlockWidget>() {
	private val options: JsonReader.Options = JsonReader.Options.of("items")

	/**
	 * Built once at construction from the parameterized type List<ModelConvertible>.
	 */
	private val listOfBaseWidgetAdapter: JsonAdapter<List<ModelConvertible>> =
			moshi.adapter(
					Types.newParameterizedType(
							List::class.java,
							ModelConvertible::class.java
					),
					emptySet(),
					"items"
			)

	override fun fromJson(reader: JsonReader): BannerBlockWidget? {
		reader.beginObject()
		var items: List<ModelConvertible>? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// A JSON null for items throws unexpectedNull, while an empty array is
					// accepted and yields an empty list.
					items = listOfBaseWidgetAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("items", "items", reader)
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// An object without an "items" key fails here, after the reader has left the object.
		if (items == null) {
			throw Util.missingProperty("items", "items", reader)
		}

		return BannerBlockWidget(items)
	}

	override fun toJson(writer: JsonWriter, widget: BannerBlockWidget?) {
		if (widget == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("items")
		listOfBaseWidgetAdapter.toJson(writer, widget.items)
		writer.endObject()
	}

	/**
	 * The capacity of 39 is the 21-character prefix, the 17-character name and one parenthesis.
	 */
	override fun toString() = buildString(39) {
		append("GeneratedJsonAdapter(")
		append("BannerBlockWidget")
		append(')')
	}
}
