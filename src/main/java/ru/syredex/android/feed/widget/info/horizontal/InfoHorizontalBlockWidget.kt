/*
 * Holds a deserialized list of horizontal info items: isValid checks the type of each item, and
 * toModel maps each item to its view model, keeping their order.
 */
package ru.syredex.android.feed.widget.info.horizontal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ui.infohorizontal.InfoHorizontalBlockViewObject
import validation.Item
import validation.ModelConvertible
import validation.Validatable
import validation.ValidationContract

@JsonClass(generateAdapter = true)
data class InfoHorizontalBlockWidget(
    @Json(name = "items")
    val items: List<ModelConvertible>
) : ModelConvertible, Item, Validatable {

    /**
     * An empty list passes, since all returns true when there are no elements.
     */
    override fun isValid(): Boolean =
        items.all {
            it is InfoHorizontalItemLoaderWidget
                    || it is InfoHorizontalItemAddWidget
                    || it is InfoHorizontalItemWidget
        }

    override fun toModel() = InfoHorizontalBlockViewObject(
        items = items.map {
            when (it) {
                is InfoHorizontalItemWidget -> it.toModel()
                is InfoHorizontalItemAddWidget -> it.toModel()
                is ValidationContract -> it.toModel()
                else -> Unit
            }
        }
    )

}
