/*
 * A popup item with an icon URL that defaults to empty and an optional colour, both passed
 * unchanged to IconItem.
 */
package ru.syredex.android.main.popup.item

import bottomsheet.IconItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IconPopupItem(
        @Json(name = "url") val url: String = "",
        @Json(name = "iconColor") val iconColor: String? = null
) : BasePopupItem() {

    override fun toParcelable(): IconItem {
        return IconItem(url, iconColor)
    }
}
