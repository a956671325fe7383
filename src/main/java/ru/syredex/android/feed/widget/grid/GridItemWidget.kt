/*
 * Describes one tappable grid cell, with a title, an image, an action and two optional colors, and
 * maps it to a GridItemViewObject.
 */
package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ui.widget.grid.GridItemViewObject
import app.util.BitmapUtils
import validation.Item
import validation.ModelConvertible

@JsonClass(generateAdapter = true)
data class GridItemWidget(
    @Json(name = "title") val title: String,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "image") val image: String,
    @Json(name = "imageColor") val imageColor: String?,
    @Json(name = "action") val action: String
) : ModelConvertible, Item {
    /**
     * Both color strings go through BitmapUtils.parseColor, even when they are null; title, image
     * and action pass unchanged.
     */
    override fun toModel(): GridItemViewObject {
        return GridItemViewObject(
            title = title,
            textColor = BitmapUtils.parseColor(textColor),
            image = image,
            imageColor = BitmapUtils.parseColor(imageColor),
            action = action
        )
    }
}
