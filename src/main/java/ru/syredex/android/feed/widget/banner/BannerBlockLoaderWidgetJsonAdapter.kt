/*
 * Converts BannerBlockLoaderWidget to and from a JSON object whose only known key is "url".
 * Unknown keys are skipped when reading, and only url is written.
 */
package ru.syredex.android.feed.widget.banner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerBlockLoaderWidgetJsonAdapter(
	moshi: Moshi
) : JsonAdapter<BannerBlockLoaderWidget>() {
	private val options: JsonReader.Options = JsonReader.Options.of("url")

	private val stringAdapter: JsonAdapter<String> =
			moshi.adapter(String::class.java, emptySet(), "url")

	override fun fromJson(reader: JsonReader): BannerBlockLoaderWidget? {
		reader.beginObject()
		var url: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A duplicate "url" key overwrites the earlier value, and an explicit JSON null
				// throws at once.
				0 -> {
					url = stringAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("url", "url", reader)
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// This check runs after endObject, so a missing key is reported only once the whole object
		// has been consumed.
		if (url == null) {
			throw Util.missingProperty("url", "url", reader)
		}

		return BannerBlockLoaderWidget(url)
	}

	override fun toJson(writer: JsonWriter, widget: BannerBlockLoaderWidget?) {
		if (widget == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("url")
		stringAdapter.toJson(writer, widget.url)
		writer.endObject()
	}

	/**
	 * The capacity of 45 is the 21-character prefix, the 23-character class name and the closing
	 * parenthesis.
	 */
	override fun toString() = buildString(45) {
		append("GeneratedJsonAdapter(")
		append("BannerBlockLoaderWidget")
		append(')')
	}
}
