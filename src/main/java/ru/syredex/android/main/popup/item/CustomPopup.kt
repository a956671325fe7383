/*
 * Describes a popup read from JSON: colours and a title that have defaults, plus a required item
 * list. A missing id becomes 0 and a missing title becomes an empty string.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomPopup(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "closeIconColor") val closeIconColor: String? = null,
    @Json(name = "backgroundColor") val backgroundColor: String? = null,
    @Json(name = "title") val title: String = "",
    @Json(name = "titleColor") val titleColor: String? = null,
    @Json(name = "items") val items: List<BasePopupItem>
)
