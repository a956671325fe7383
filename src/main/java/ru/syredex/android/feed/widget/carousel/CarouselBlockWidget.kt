/*
 * Carries the parsed carousel items, converts them into a view object, and reports whether every
 * item is of an expected kind.
 */
package ru.syredex.android.feed.widget.carousel

import carousel.CarouselBlockViewObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import validation.Item
import validation.ModelConvertible
import validation.Validatable
import validation.ValidationContract

@JsonClass(generateAdapter = true)
data class CarouselBlockWidget(
    @Json(name = "items") val items: List<ModelConvertible>
) : ModelConvertible, Item, Validatable {
    /**
     * Produces one output entry per item. Known kinds convert themselves and anything else becomes
     * Unit, so positions stay aligned with the input list.
     */
    override fun toModel() = CarouselBlockViewObject(
        items = items.map {
            when (it) {
                is CarouselItemWidget -> it.toModel()
                is ValidationContract -> it.toModel()
                else -> Unit
            }
        }
    )
    /**
     * True only if every item is one of the two carousel kinds. An empty list counts as valid
     * because all() over no items is true.
     */
    override fun isValid() = items.all { it is CarouselItemLoaderWidget || it is CarouselItemWidget }
}
