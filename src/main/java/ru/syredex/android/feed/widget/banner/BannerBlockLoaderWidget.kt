/*
 * Holds a single required url and turns it into a BannerBlockLoaderViewObject for display.
 */
package ru.syredex.android.feed.widget.banner

import app.banner.BannerBlockLoaderViewObject
import com.squareup.moshi.JsonClass
import validation.ValidationContract

@JsonClass(generateAdapter = true)
class BannerBlockLoaderWidget(
	val url: String
) : ValidationContract {
	override fun toViewObject() = BannerBlockLoaderViewObject(url)
}
