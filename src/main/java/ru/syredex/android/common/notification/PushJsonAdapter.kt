/*
 * Reads and writes Push as JSON by hand with Moshi's reader and writer. fromJson matches each key
 * against a fixed name table and hands values to per-type adapters built once in the constructor.
 * It records in a bit mask which optional properties appeared. When all of them appeared it calls
 * the primary constructor; otherwise it passes the mask to Kotlin's defaults constructor, found by
 * reflection and cached, so absent properties get their declared defaults.
 */
package ru.syredex.android.common.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.notification.Push.Type
import java.lang.reflect.Constructor

@Suppress("unused")
class PushJsonAdapter(moshi: Moshi) : JsonAdapter<Push>() {

	/**
	 * The key order fixes the indices selectName returns, so it must stay in step with the when
	 * branches and the mask bits below.
	 */
	private val options = JsonReader.Options.of("pushType", "title", "subtitle", "type", "trackingId", "action",
		"actions", "ids", "items", "photoUrl", "badge")

	private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "pushType")
	private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "title")
	private val typeAdapter = moshi.adapter<Type>(Type::class.java, emptySet(), "type")
	private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "trackingId")
	private val nullableActionAdapter = moshi.adapter<Push.Action?>(Push.Action::class.java, emptySet(), "action")
	private val nullableListOfActionAdapter = moshi.adapter<List<Push.Action>?>(
		Types.newParameterizedType(List::class.java, Push.Action::class.java), emptySet(), "actions")
	private val nullableIdsAdapter = moshi.adapter<Push.Ids?>(Push.Ids::class.java, emptySet(), "ids")
	private val nullableListOfStringAdapter =
		moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
			"items")
	private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "badge")

	/**
	 * Resolved on the first call that needs it; concurrent first calls may each resolve it, and
	 * the last write is kept.
	 */
	@Volatile
	private var constructorRef: Constructor<Push>? = null

	override fun fromJson(reader: JsonReader): Push {
		var pushType: Int? = null
		var title: String? = null
		var subtitle: String? = null
		var type: Type? = null
		var trackingId: String? = null
		var action: Push.Action? = null
		var actions: List<Push.Action>? = null
		var ids: Push.Ids? = null
		var items: List<String>? = null
		var photoUrl: String? = null
		var badge: Int? = null
		// Starts with every bit set; reading an optional property clears the bit at its parameter
		// index in Push, e.g. title clears bit 1 (0xfffffffd) and badge clears bit 10
		// (0xfffffbff). Required fields never touch it.
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				// Required fields reject an explicit JSON null here, while a key that never
				// appears is caught only after the loop; a repeated key overwrites the earlier
				// value.
				0 -> {
					pushType = intAdapter.fromJson(reader)
					if (pushType == null) {
						throw Util.unexpectedNull("pushType", "pushType", reader)
					}
				}
				1 -> {
					title = nullableStringAdapter.fromJson(reader)
					// An explicit null still counts as present and clears the bit.
					mask = mask and 0xfffffffd.toInt()
				}
				2 -> {
					subtitle = nullableStringAdapter.fromJson(reader)
					mask = mask and 0xfffffffb.toInt()
				}
				3 -> {
					type = typeAdapter.fromJson(reader)
					if (type == null) {
						throw Util.unexpectedNull("type", "type", reader)
					}
				}
				4 -> {
					trackingId = stringAdapter.fromJson(reader)
					if (trackingId == null) {
						throw Util.unexpectedNull("trackingId", "trackingId", reader)
					}
				}
				5 -> {
					action = nullableActionAdapter.fromJson(reader)
					mask = mask and 0xffffffdf.toInt()
				}
				6 -> {
					actions = nullableListOfActionAdapter.fromJson(reader)
					mask = mask and 0xffffffbf.toInt()
				}
				7 -> {
					ids = nullableIdsAdapter.fromJson(reader)
					mask = mask and 0xffffff7f.toInt()
				}
				8 -> {
					items = nullableListOfStringAdapter.fromJson(reader)
					mask = mask and 0xfffffeff.toInt()
				}
				9 -> {
					photoUrl = nullableStringAdapter.fromJson(reader)
					mask = mask and 0xfffffdff.toInt()
				}
				10 -> {
					badge = nullableIntAdapter.fromJson(reader)
					mask = mask and 0xfffffbff.toInt()
				}
			}
		}
		reader.endObject()
		// All optional properties were present: the primary constructor can be used directly
		if (mask == 0xfffff819.toInt()) {
			if (pushType == null) {
				throw Util.missingProperty("pushType", "pushType", reader)
			} else if (type == null) {
				throw Util.missingProperty("type", "type", reader)
			} else if (trackingId == null) {
				throw Util.missingProperty("trackingId", "trackingId", reader)
			}
			return Push(pushType, title, subtitle, type, trackingId, action, actions, ids, items, photoUrl, badge)
		} else {
			// The defaults constructor takes the eleven properties plus an int mask and a marker;
			// each set bit makes it use the declared default for that parameter.
			val localConstructor = constructorRef ?:
				Push::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
					String::class.java, Type::class.java, String::class.java, Push.Action::class.java,
					List::class.java, Push.Ids::class.java, List::class.java, String::class.java,
					Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
					.also { constructorRef = it }

			if (pushType == null) {
				throw Util.missingProperty("pushType", "pushType", reader)
			} else if (type == null) {
				throw Util.missingProperty("type", "type", reader)
			} else if (trackingId == null) {
				throw Util.missingProperty("trackingId", "trackingId", reader)
			}
			// Example: with only pushType, type, trackingId and title present the mask is
			// 0xfffffffd, so title keeps its parsed value while subtitle through badge take their
			// null defaults.
			return localConstructor.newInstance(pushType, title, subtitle, type, trackingId, action, actions, ids,
				items, photoUrl, badge, mask, null)
		}
	}

	override fun toJson(writer: JsonWriter, value: Push?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		} else {
			// Every property is written unconditionally, so null optionals reach the writer, whose
			// null settings decide whether they are emitted.
			writer.beginObject()
			writer.name("pushType")
			intAdapter.toJson(writer, value.pushType)
			writer.name("title")
			nullableStringAdapter.toJson(writer, value.title)
			writer.name("subtitle")
			nullableStringAdapter.toJson(writer, value.subtitle)
			writer.name("type")
			typeAdapter.toJson(writer, value.type)
			writer.name("trackingId")
			stringAdapter.toJson(writer, value.trackingId)
			writer.name("action")
			nullableActionAdapter.toJson(writer, value.action)
			writer.name("actions")
			nullableListOfActionAdapter.toJson(writer, value.actions)
			writer.name("ids")
			nullableIdsAdapter.toJson(writer, value.ids)
			writer.name("items")
			nullableListOfStringAdapter.toJson(writer, value.items)
			writer.name("photoUrl")
			nullableStringAdapter.toJson(writer, value.photoUrl)
			writer.name("badge")
			nullableIntAdapter.toJson(writer, value.badge)
			writer.endObject()
			return
		}
	}

	override fun toString(): String {
		return "GeneratedJsonAdapter(" + "Push" + ")"
	}
}
