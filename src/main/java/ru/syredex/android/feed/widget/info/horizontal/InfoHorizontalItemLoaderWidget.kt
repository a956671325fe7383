/*
 * Deserializes a horizontal loader item card and converts it to its view object. Strings and urls
 * are copied as given, and the five color fields are parsed through BitmapUtils.parseColor. The
 * class implements ValidationContract, so InfoHorizontalBlockWidget converts it through that
 * interface's branch.
 */
package ru.syredex.android.feed.widget.info.horizontal

import app.util.BitmapUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ui.infohorizontal.InfoHorizontalItemLoaderViewObject
import validation.ValidationContract

@JsonClass(generateAdapter = true)
class InfoHorizontalItemLoaderWidget(
    val url: String,
    @Json(name = "background1") val background1: String?,
    @Json(name = "background2") val background2: String?,
    @Json(name = "image") val image: String?,
    @Json(name = "imageTopRight") val imageTopRight: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "amount") val amount: Long?,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "buttonText") val buttonText: String?,
    @Json(name = "buttonTextColor") val buttonTextColor: String?,
    @Json(name = "buttonColor") val buttonColor: String?,
    @Json(name = "buttonAction") val buttonAction: String?,
    @Json(name = "action") val action: String?,
) : ValidationContract {
    /**
     * Every argument is named, so the order of these lines does not matter; only the color strings
     * change form.
     */
    override fun toModel() = InfoHorizontalItemLoaderViewObject(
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
