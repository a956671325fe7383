/*
 * Describes one banner card from JSON: colors, texts, button labels, actions and background image
 * data. Only title and action are required, and every other property is nullable. toViewObject
 * copies the texts, actions and image fields as they are, and it sends each color string through
 * parseColor before building a BannerItem.
 */
package ru.syredex.android.feed.widget.banner

import app.banner.BannerItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.util.BitmapUtils
import validation.Item
import validation.ModelConvertible

@JsonClass(generateAdapter = true)
data class BannerItemWidget(
	@Json(name = "background1")
	val background1: String?,
	@Json(name = "background2")
	val background2: String?,
	@Json(name = "title")
	val title: String,
	@Json(name = "subtitle")
	val subtitle: String?,
	@Json(name = "textColor")
	val textColor: String?,
	@Json(name = "closeColor")
	val closeColor: String?,
	@Json(name = "mainButtonText")
	val mainButtonText: String?,
	@Json(name = "mainButtonTextColor")
	val mainButtonTextColor: String?,
	@Json(name = "mainButtonColor")
	val mainButtonColor: String?,
	@Json(name = "secondaryButtonText")
	val secondaryButtonText: String?,
	@Json(name = "secondaryButtonTextColor")
	val secondaryButtonTextColor: String?,
	@Json(name = "secondaryButtonColor")
	val secondaryButtonColor: String?,
	@Json(name = "backgroundImage")
	val backgroundImage: String?,
	@Json(name = "isBackgroundMultiply")
	val isBackgroundMultiply: Boolean?,
	@Json(name = "mainButtonAction")
	val mainButtonAction: String?,
	@Json(name = "secondaryButtonAction")
	val secondaryButtonAction: String?,
	@Json(name = "action")
	val action: String,
	@Json(name = "event")
	val event: String?
) : ModelConvertible, Item {

	override fun toViewObject(): BannerItem {
		// The with(BitmapUtils) block is the scope in which parseColor is resolved on each
		// nullable color string.
		return with(BitmapUtils) {
			// Eight color fields are parsed: background1, background2, textColor, closeColor, and
			// the text and fill colors of both buttons. Title, subtitle, button texts,
			// backgroundImage, isBackgroundMultiply, the actions and event pass through unchanged.
			BannerItem(
					background1 = background1.parseColor(),
					background2 = background2.parseColor(),
					title = title,
					subtitle = subtitle,
					textColor = textColor.parseColor(),
					closeColor = closeColor.parseColor(),
					mainButtonText = mainButtonText,
					mainButtonTextColor = mainButtonTextColor.parseColor(),
					mainButtonColor = mainButtonColor.parseColor(),
					secondaryButtonText = secondaryButtonText,
					secondaryButtonTextColor = secondaryButtonTextColor.parseColor(),
					secondaryButtonColor = secondaryButtonColor.parseColor(),
					backgroundImage = backgroundImage,
					isBackgroundMultiply = isBackgroundMultiply,
					mainButtonAction = mainButtonAction,
					secondaryButtonAction = secondaryButtonAction,
					action = action,
					event = event
			)
		}
	}
}
