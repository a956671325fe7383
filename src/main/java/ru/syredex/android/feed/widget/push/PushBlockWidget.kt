/*
 * Holds push items parsed from JSON, reports valid only when each is a PushItemWidget or
 * PushItemLoaderWidget, and maps items to view objects.
 */
package ru.syredex.android.feed.widget.push

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import validation.Item
import validation.ModelConvertible
import validation.Validatable
import validation.ValidationContract
import app.push2.PushBlockViewObject

@JsonClass(generateAdapter = true)
data class PushBlockWidget(

    @Json(name = "items") val items: List<ModelConvertible>

) : ModelConvertible, Item, Validatable {

    override fun toViewObject(): PushBlockViewObject {
        return PushBlockViewObject(
            items.map {
                // Items that match neither branch become Unit in the view list rather than being
                // dropped.
                when (it) {
                    is PushItemWidget -> it.toViewObject()
                    is ValidationContract -> it.toViewObject()
                    else -> Unit
                }
            }
        )
    }

    override fun isValid(): Boolean {

        // An empty items list counts as valid, since all returns true when there is nothing to
        // check.
        return items.all { it is PushItemLoaderWidget || it is PushItemWidget }
    }
}
