/*
 * Holds one block loader URL read from JSON and turns it into a CarouselBlockLoaderViewObject
 * carrying that same URL.
 */
package ru.syredex.android.feed.widget.carousel

import carousel.CarouselBlockLoaderViewObject
import com.squareup.moshi.JsonClass
import validation.ValidationContract

@JsonClass(generateAdapter = true)
class CarouselBlockLoaderWidget(val url: String) : ValidationContract {
    override fun toModel() = CarouselBlockLoaderViewObject(url = url)
}
