/*
 * Holds the url read from JSON for a block loader and turns it into a PushBlockLoaderViewObject.
 */
package ru.syredex.android.feed.widget.push

import com.squareup.moshi.JsonClass
import validation.ValidationContract
import app.push2.PushBlockLoaderViewObject

@JsonClass(generateAdapter = true)
class PushBlockLoaderWidget(

    val url: String

) : ValidationContract {

    override fun toViewObject(): PushBlockLoaderViewObject {

        return PushBlockLoaderViewObject(url)
    }
}
