/*
 * Describes an add-type info item with a required title and action plus optional text, colour and
 * icon strings. toModel copies the strings across and converts the two colour strings with
 * BitmapUtils.parseColor, which receives null when a colour is absent.
 */
package ru.syredex.android.feed.widget.info

import app.fines.info.InfoItemAddViewObject
import app.util.BitmapUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import validation.Item
import validation.ModelConvertible

@JsonClass(generateAdapter = true)
data class InfoItemAddWidget(
    @Json(name = "title")
    val title: String,
    @Json(name = "textColor")
    val textColor: String?,
    @Json(name = "subtitle")
    val subtitle: String?,
    @Json(name = "subtitleTextColor")
    val subtitleTextColor: String?,
    @Json(name = "icon")
    val icon: String?,
    @Json(name = "action")
    val action: String
) : ModelConvertible, Item {
    override fun toModel() = InfoItemAddViewObject(
        title = title,
        textColor = BitmapUtils.parseColor(textColor),
        subtitle = subtitle,
        subtitleTextColor = BitmapUtils.parseColor(subtitleTextColor),
        icon = icon,
        action = action
    )
}
