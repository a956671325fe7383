/*
 * Wraps a list of mixed items, converts each one to its view model, and checks that every item is
 * one of three accepted widget kinds. The items are typed only as ModelConvertible, so both
 * toModel and isValid branch on each item's runtime type.
 */
package ru.syredex.android.feed.widget.info

import app.fines.info.InfoBlockViewObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import validation.Item
import validation.ModelConvertible
import validation.ValidationContract
import validation.Validatable

@JsonClass(generateAdapter = true)
data class InfoBlockWidget(
    @Json(name = "items")
    val items: List<ModelConvertible>
) : ModelConvertible, Item, Validatable {

    override fun toModel(): InfoBlockViewObject {
        return InfoBlockViewObject(
            items = items.map {
                // InfoItemLoaderWidget has no branch of its own and is converted through the
                // ValidationContract branch. Any other type maps to Unit, so the resulting list
                // can contain Unit entries.
                when (it) {
                    is InfoItemWidget -> it.toModel()
                    is InfoItemAddWidget -> it.toModel()
                    is ValidationContract -> it.toModel()
                    else -> Unit
                }
            }

        )
    }

    override fun isValid(): Boolean {
        for (item in items) {
            // An empty list passes. A single item whose class is not one of these three makes the
            // whole block invalid.
            if (item !is InfoItemLoaderWidget && item !is InfoItemAddWidget && item !is InfoItemWidget) {
                return false
            }
        }
        return true
    }
}
