/*
 * Carries the data for a loader-style info card: a required url plus optional background, image,
 * text, button and action strings. toModel passes the texts, images and actions through unchanged
 * and converts the five colour fields (background1, background2, textColor, buttonTextColor and
 * buttonColor) with BitmapUtils.parseColor. The class implements ValidationContract, so
 * InfoBlockWidget.toModel converts it through its ValidationContract branch, and
 * InfoBlockWidget.isValid accepts it by class.
 */
package ru.syredex.android.feed.widget.info

import app.fines.info.InfoItemLoaderViewObject
import app.util.BitmapUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import validation.ValidationContract

@JsonClass(generateAdapter = true)
class InfoItemLoaderWidget(
    val url: String,
    @Json(name = "background1")
    val background1: String?,
    @Json(name = "background2")
    val background2: String?,
    @Json(name = "image")
    val image: String?,
    @Json(name = "imageTopRight")
    val imageTopRight: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "subtitle")
    val subtitle: String?,
    @Json(name = "textColor")
    val textColor: String?,
    @Json(name = "buttonText")
    val buttonText: String?,
    @Json(name = "buttonTextColor")
    val buttonTextColor: String?,
    @Json(name = "buttonColor")
    val buttonColor: String?,
    @Json(name = "buttonAction")
    val buttonAction: String?,
    @Json(name = "action")
    val action: String?
) : ValidationContract {
    override fun toModel() = InfoItemLoaderViewObject(
        url = url,
        background1 = BitmapUtils.parseColor(background1),
        background2 = BitmapUtils.parseColor(background2),
        image = image,
        imageTopRight = imageTopRight,
        title = title,
        subtitle = subtitle,
        textColor = BitmapUtils.parseColor(textColor),
        buttonText = buttonText,
        buttonTextColor = BitmapUtils.parseColor(buttonTextColor),
        buttonColor = BitmapUtils.parseColor(buttonColor),
        buttonAction = buttonAction,
        action = action
    )
}
