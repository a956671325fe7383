/*
 * Holds one item loader URL from JSON and turns it into a CarouselItemLoaderViewObject with that
 * same URL.
 */
package ru.syredex.android.feed.widget.carousel

import carousel.CarouselItemLoaderViewObject
import com.squareup.moshi.JsonClass
import validation.ValidationContract

@JsonClass(generateAdapter = true)
class CarouselItemLoaderWidget(val url: String) : ValidationContract {
    override fun toModel() = CarouselItemLoaderViewObject(url = url)
}
