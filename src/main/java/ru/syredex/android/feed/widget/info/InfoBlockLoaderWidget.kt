/*
 * Holds a single url read from JSON and turns it into an InfoBlockLoaderViewObject through
 * toModel, as ValidationContract requires.
 */
package ru.syredex.android.feed.widget.info

import app.fines.info.InfoBlockLoaderViewObject
import com.squareup.moshi.JsonClass
import validation.ValidationContract

@JsonClass(generateAdapter = true)
class InfoBlockLoaderWidget(
    val url: String
) : ValidationContract {
    override fun toModel() = InfoBlockLoaderViewObject(
        url
    )
}
