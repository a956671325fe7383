/*
 * Models a push message, built either by Moshi from a JSON object or from a flat string map whose
 * nested fields hold JSON text. Both routes share the nested Action and Ids types and the Type
 * enum. The map route parses a nested field only when its text passes a shape check, and it falls
 * back to FAIL for an unrecognised type.
 */
package ru.syredex.android.common.notification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util.isInBraces
import app.util.isInBrackets

@JsonClass(generateAdapter = true)
data class Push(
	@Json(name = "pushType")
	val pushType: Int,
    @Json(name = "title")
	val title: String? = null,
    @Json(name = "subtitle")
	val subtitle: String? = null,
    @Json(name = "type")
	val type: Type,
    @Json(name = "trackingId")
	val trackingId: String,
    @Json(name = "action")
	val action: Action? = null,
    @Json(name = "actions")
	val actions: List<Action>? = null,
    @Json(name = "ids")
	var ids: Ids? = null,
    @Json(name = "items")
	val items: List<String>? = null,
    @Json(name = "photoUrl")
	val photoUrl: String? = null,
    @Json(name = "badge")
	val badge: Int? = null
) {

	companion object {}

	// Builds a push from the raw key/value payload; nested values are JSON strings
	constructor(data: Map<String, String>, moshi: Moshi) : this(
		pushType = data["pushType"]?.toInt() ?: -1,
		title = data["title"],
		subtitle = data["subtitle"],
		type = Type.fromValue(data["type"].orEmpty()),
		trackingId = data["trackingId"].orEmpty(),
		action = data["action"]?.takeIf { it.isNotBlank() && it.isInBraces() }?.let { string ->
			moshi.adapter(Action::class.java).fromJson(string)
		},
		actions = data["actions"]?.takeIf { it.isNotBlank() && it.isInBrackets() }?.let { string ->
			moshi.adapter<List<Action>>(Types.newParameterizedType(List::class.java, Action::class.java)).fromJson(string) ?: emptyList()
		},
		ids = data["ids"]?.takeIf { it.isNotBlank() && it.isInBraces() }?.let { string ->
			moshi.adapter(Ids::class.java).fromJson(string)
		},
		items = data["items"]?.takeIf { it.isNotBlank() && it.isInBrackets() }?.let { string ->
			moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java)).fromJson(string) ?: emptyList()
		},
		photoUrl = data["photoUrl"],
		badge = data["badge"]?.toIntOrNull()
	)

	@JsonClass(generateAdapter = true)
	data class Action(
        @Json(name = "name")
		val name: String? = null,
        @Json(name = "link")
		val link: String
	)

	@JsonClass(generateAdapter = true)
	data class Ids(
        @Json(name = "fineIds")
		val fineIds: List<Long>? = null,
        @Json(name = "orderIds")
		val orderIds: List<Long>? = null,
        @Json(name = "taxIds")
		val taxIds: List<Long>? = null
	)

	enum class Type(val value: String) {
		SIMPLE("SIMPLE"),
		IMAGE("IMAGE"),
		LIST("LIST"),
		HIDDEN("HIDDEN"),
		FAIL("FAIL");

		companion object {
			/**
			 * Matches on value by a linear scan, so an empty or unknown string, such as a missing
			 * type key, yields FAIL instead of an error.
			 */
			fun fromValue(value: String): Type {
				for (type in values()) {
					if (type.value == value) return type
				}
				return FAIL
			}
		}
	}

	/**
	 * False both for the empty string the map constructor stores when trackingId is absent and for
	 * an id made only of whitespace.
	 */
	val hasTrackingId: Boolean
		get() = trackingId.isNotBlank()
}
