/*
 * Deserializes an add-item card from JSON and converts it to its view object, turning the two
 * optional color strings into colors through BitmapUtils.parseColor.
 */
package ru.syredex.android.feed.widget.info.horizontal

import app.util.BitmapUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ui.infohorizontal.InfoHorizontalItemAddViewObject
import validation.Item
import validation.ModelConvertible

@JsonClass(generateAdapter = true)
data class InfoHorizontalItemAddWidget(
    @Json(name = "title") val title: String,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "subtitleTextColor") val subtitleTextColor: String?,
    @Json(name = "icon") val icon: String?,
    @Json(name = "action") val action: String,
) : ModelConvertible, Item {
    override fun toModel() = InfoHorizontalItemAddViewObject (
        title = title,
        textColor = BitmapUtils.parseColor(textColor),
        subtitle =  subtitle,
        subtitleTextColor = BitmapUtils.parseColor(subtitleTextColor),
        icon = icon,
        action
    )
}
