/*
 * Holds one info item as read from JSON and maps it to the InfoItemViewObject used for display.
 * title and action are required strings, amount is an optional Long, and every other field is an
 * optional string. With generateAdapter = true, Moshi finds InfoItemWidgetJsonAdapter for this
 * class by its name.
 */
package ru.syredex.android.feed.widget.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.fines.info.InfoItemViewObject
import app.util.ColorUtils
import validation.Item
import validation.ModelConvertible

@JsonClass(generateAdapter = true)
data class InfoItemWidget(
    @param:Json(name = "background1") val background1: String?,
    @param:Json(name = "background2") val background2: String?,
    @param:Json(name = "image") val image: String?,
    @param:Json(name = "imageTopRight") val imageTopRight: String?,
    @param:Json(name = "title") val title: String,
    @param:Json(name = "subtitle") val subtitle: String?,
    @param:Json(name = "amount") val amount: Long?,
    @param:Json(name = "textColor") val textColor: String?,
    @param:Json(name = "buttonText") val buttonText: String?,
    @param:Json(name = "buttonTextColor") val buttonTextColor: String?,
    @param:Json(name = "buttonColor") val buttonColor: String?,
    @param:Json(name = "buttonAction") val buttonAction: String?,
    @param:Json(name = "action") val action: String
) : ModelConvertible, Item {
    /**
     * Builds a new view object on every call. Fields are copied unchanged, except the five color
     * strings, which are passed to ColorUtils.resolveColor even when null; that function decides
     * what the view object receives for null or unrecognized values.
     */
    override fun toModel() = InfoItemViewObject(
        background1 = ColorUtils.resolveColor(background1),
        background2 = ColorUtils.resolveColor(background2),
        image = image,
        imageTopRight = imageTopRight,
        title = title,
        subtitle = subtitle,
        amount = amount,
        textColor = ColorUtils.resolveColor(textColor),
        buttonText = buttonText,
        buttonTextColor = ColorUtils.resolveColor(buttonTextColor),
        buttonColor = ColorUtils.resolveColor(buttonColor),
        buttonAction = buttonAction,
        action = action
    )
}
