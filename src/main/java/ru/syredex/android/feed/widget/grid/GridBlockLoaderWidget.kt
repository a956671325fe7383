/*
 * Carries a single url read from JSON and converts it into a GridBlockLoaderViewObject through
 * toModel.
 */
package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.JsonClass
import ui.widget.grid.GridBlockLoaderViewObject
import validation.ValidationContract

@JsonClass(generateAdapter = true)
class GridBlockLoaderWidget(
    val url: String
) : ValidationContract {

    override fun toModel() = GridBlockLoaderViewObject(url)
}
