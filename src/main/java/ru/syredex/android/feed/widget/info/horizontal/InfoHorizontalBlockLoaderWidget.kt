/*
 * Holds a deserialized loader url and turns it, through toModel, into a block loader view object
 * that carries the same url.
 */
package ru.syredex.android.feed.widget.info.horizontal

import com.squareup.moshi.JsonClass
import ui.infohorizontal.InfoHorizontalBlockLoaderViewObject
import validation.ValidationContract

@JsonClass(generateAdapter = true)
class InfoHorizontalBlockLoaderWidget(
    val url: String
) : ValidationContract {
    override fun toModel() = InfoHorizontalBlockLoaderViewObject(url)
}
