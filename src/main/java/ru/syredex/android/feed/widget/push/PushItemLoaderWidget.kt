/*
 * Holds the url read from JSON for an item loader and converts it to a PushItemLoaderViewObject.
 */
package ru.syredex.android.feed.widget.push

import com.squareup.moshi.JsonClass
import validation.ValidationContract
import app.push2.PushItemLoaderViewObject

@JsonClass(generateAdapter = true)
class PushItemLoaderWidget(

    val url: String

) : ValidationContract {

    override fun toViewObject(): PushItemLoaderViewObject {

        return PushItemLoaderViewObject(url)
    }
}
