/*
 * Reads and writes BannerItemLoaderWidget as a JSON object with one required string, "url". Other
 * keys are skipped on read, and writing a null widget throws unless the adapter is wrapped with
 * nullSafe.
 */
package ru.syredex.android.feed.widget.banner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerItemLoaderWidgetJsonAdapter(
	moshi: Moshi
) : JsonAdapter<BannerItemLoaderWidget>() {
	private val options: JsonReader.Options = JsonReader.Options.of("url")

	private val stringAdapter: JsonAdapter<String> =
			moshi.adapter(String::class.java, emptySet(), "url")

	override fun fromJson(reader: JsonReader): BannerItemLoaderWidget? {
		reader.beginObject()
		var url: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					url = stringAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("url", "url", reader)
				}
				-1 -> {
					// For an unknown key, both its name and its value are dropped so the reader
					// stays positioned on the next member.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		if (url == null) {
			throw Util.missingProperty("url", "url", reader)
		}

		return BannerItemLoaderWidget(url)
	}

	override fun toJson(writer: JsonWriter, widget: BannerItemLoaderWidget?) {
		if (widget == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("url")
		stringAdapter.toJson(writer, widget.url)
		writer.endObject()
	}

	/**
	 * 44 is 21 prefix characters, 22 for the name and 1 for the parenthesis.
	 */
	override fun toString() = buildString(44) {
		append("GeneratedJsonAdapter(")
		append("BannerItemLoaderWidget")
		append(')')
	}
}
