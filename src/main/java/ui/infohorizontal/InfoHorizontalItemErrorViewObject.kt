/*
 * Error model for a single item. Its state builds a loader object that carries every display
 * field, so a retry keeps the same look while it loads.
 */
package ui.infohorizontal

import app.feed.widget.RetryItem

data class InfoHorizontalItemErrorViewObject(
	override val url: String,
	val background1: Int?,
	val background2: Int?,
	val image: String?,
	val imageTopRight: String?,
	val title: String?,
	val subtitle: String?,
	val textColor: Int?,
	val buttonText: String?,
	val buttonTextColor: Int?,
	val buttonColor: Int?,
	val buttonAction: String?,
	val action: String?,
) : RetryItem {
	/**
	 * The arguments are positional, so this order must match InfoHorizontalItemLoaderViewObject's
	 * constructor. Swapping two same-typed fields would compile but show the wrong values.
	 */
	override val state: InfoHorizontalItemLoaderViewObject
		get() = InfoHorizontalItemLoaderViewObject(
			url,
			background1,
			background2,
			image,
			imageTopRight,
			title,
			subtitle,
			textColor,
			buttonText,
			buttonTextColor,
			buttonColor,
			buttonAction,
			action
		)
}
