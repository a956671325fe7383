/*
 * Holds one carousel entry as read from JSON, with its colors still raw strings, and turns it into
 * a CarouselItemViewObject through toModel. Moshi builds it through the generated adapter. toModel
 * parses the five color strings with BitmapUtils.parseColor and passes the text, image, flag and
 * action fields through unchanged.
 */
package ru.syredex.android.feed.widget.carousel

import carousel.CarouselItemViewObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.util.BitmapUtils
import validation.Item
import validation.ModelConvertible

/**
 * title and action are the only non-null properties, so JSON that lacks either of them cannot
 * produce an instance.
 */
@JsonClass(generateAdapter = true)
data class CarouselItemWidget(
    @Json(name = "background1") val background1: String?,
    @Json(name = "background2") val background2: String?,
    @Json(name = "title") val title: String,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "buttonText") val buttonText: String?,
    @Json(name = "buttonTextColor") val buttonTextColor: String?,
    @Json(name = "buttonColor") val buttonColor: String?,
    @Json(name = "backgroundImage") val backgroundImage: String?,
    @Json(name = "isBackgroundMultiply") val isBackgroundMultiply: Boolean?,
    @Json(name = "buttonAction") val buttonAction: String?,
    @Json(name = "action") val action: String
) : ModelConvertible, Item {

    /**
     * Only the color fields are converted here; whatever parseColor gives back for a null string
     * is passed on as is.
     */
    override fun toModel() = CarouselItemViewObject(
        background1 = BitmapUtils.parseColor(background1),
        background2 = BitmapUtils.parseColor(background2),
        title = title,
        subtitle = subtitle,
        textColor = BitmapUtils.parseColor(textColor),
        buttonText = buttonText,
        buttonTextColor = BitmapUtils.parseColor(buttonTextColor),
        buttonColor = BitmapUtils.parseColor(buttonColor),
        backgroundImage = backgroundImage,
        isBackgroundMultiply = isBackgroundMultiply,
        buttonAction = buttonAction,
        action = action,
    )
}
