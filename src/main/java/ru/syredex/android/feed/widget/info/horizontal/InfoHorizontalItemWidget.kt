/*
 * Holds the decoded properties of a horizontal info item and maps them to an
 * InfoHorizontalItemViewObject through toModel. The title and action properties are required, and
 * every other property is nullable. The five color strings (background1, background2, textColor,
 * buttonTextColor and buttonColor) go through BitmapUtils.parseColor, while images, texts, amount
 * and actions pass through unchanged.
 */
package ru.syredex.android.feed.widget.info.horizontal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ui.infohorizontal.InfoHorizontalItemViewObject
import app.util.BitmapUtils
import validation.Item
import validation.ModelConvertible

/**
 * With generateAdapter = true, this class pairs with InfoHorizontalItemWidgetJsonAdapter, whose
 * constructor call and property names must stay in step with the parameters below.
 */
@JsonClass(generateAdapter = true)
data class InfoHorizontalItemWidget(
    @Json(name = "background1") val background1: String?,
    @Json(name = "background2") val background2: String?,
    @Json(name = "image") val image: String?,
    @Json(name = "imageTopRight") val imageTopRight: String?,
    @Json(name = "title") val title: String,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "amount") val amount: Long?,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "buttonText") val buttonText: String?,
    @Json(name = "buttonTextColor") val buttonTextColor: String?,
    @Json(name = "buttonColor") val buttonColor: String?,
    @Json(name = "buttonAction") val buttonAction: String?,
    @Json(name = "action") val action: String,
) : ModelConvertible, Item {

    // Color strings are converted before being handed to the view object.
    override fun toModel(): InfoHorizontalItemViewObject {
        // Property names stay the same across the mapping, and only the five color values are
        // transformed, so adding a field here means adding it to the view object too.
        return InfoHorizontalItemViewObject(
            background1 = BitmapUtils.parseColor(background1),
            background2 = BitmapUtils.parseColor(background2),
            image = image,
            imageTopRight = imageTopRight,
            title = title,
            subtitle = subtitle,
            amount = amount,
            textColor = BitmapUtils.parseColor(textColor),
            buttonText = buttonText,
            buttonTextColor = BitmapUtils.parseColor(buttonTextColor),
            buttonColor = BitmapUtils.parseColor(buttonColor),
            buttonAction = buttonAction,
            action = action
        )
    }
}
