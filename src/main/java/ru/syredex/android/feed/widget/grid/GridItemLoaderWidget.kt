/*
 * Holds the url of a grid loader item and turns it into a GridItemLoaderViewObject, which gets
 * only that url.
 */
package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.JsonClass
import ui.widget.grid.GridItemLoaderViewObject
import validation.ValidationContract

@JsonClass(generateAdapter = true)
class GridItemLoaderWidget(
    val url: String
) : ValidationContract {
    override fun toModel(): GridItemLoaderViewObject {
        // The second constructor argument keeps its default value.
        return GridItemLoaderViewObject(url)
    }
}
