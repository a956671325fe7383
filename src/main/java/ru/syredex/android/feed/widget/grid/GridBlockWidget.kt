/*
 * Describes a grid block from JSON, with string colors, title text and a list of child items, and
 * turns it into a GridBlockViewObject. toModel parses the three colors with BitmapUtils.parseColor
 * and maps each child to its own model. isValid reports whether every child is a GridItemWidget or
 * a GridItemLoaderWidget.
 */
package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ui.widget.grid.GridBlockViewObject
import app.util.BitmapUtils
import validation.Item
import validation.ModelConvertible
import validation.ValidationContract
import validation.Validatable

@JsonClass(generateAdapter = true)
data class GridBlockWidget(
    @Json(name = "background1") val background1: String?,
    @Json(name = "background2") val background2: String?,
    @Json(name = "title") val title: String,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "items") val items: List<ModelConvertible>
) : ModelConvertible, Item, Validatable {

    override fun toModel(): GridBlockViewObject {
        val background1 = BitmapUtils.parseColor(background1)
        val background2 = BitmapUtils.parseColor(background2)
        val textColor = BitmapUtils.parseColor(textColor)

        // Each child maps to exactly one entry, so newItems keeps the size and order of items. A
        // child of neither type becomes Unit instead of being dropped.
        val newItems = items.map {

            // GridItemWidget is tested first, so a child that matches both types takes the first
            // branch.
            when (it) {
                is GridItemWidget -> it.toModel()
                is ValidationContract -> it.toModel()
                else -> Unit
            }
        }

        return GridBlockViewObject(
            background1 = background1,
            background2 = background2,
            title = title,
            subtitle = subtitle,
            textColor = textColor,
            items = newItems
        )
    }

    /**
     * An empty items list counts as valid, because all returns true when there is nothing to
     * check.
     */
    override fun isValid(): Boolean {
        return items.all {
            it is GridItemLoaderWidget || it is GridItemWidget
        }
    }

}
