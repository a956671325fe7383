/*
 * Holds a simple popup's content as read from JSON; every property is optional and defaults to
 * null, and JsonClass asks Moshi for a dedicated adapter.
 */
package ru.syredex.android.main.popup.v2.item.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import popupcontent.BasePopupContent
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

@JsonClass(generateAdapter = true)
data class SimplePopupContent(

    @Json(name = "title")
    val title: WidgetText? = null,

    @Json(name = "subtitle")
    val subtitle: WidgetText? = null,

    @Json(name = "image")
    val image: String? = null,

    @Json(name = "button")
    val button: WidgetButton? = null

) : BasePopupContent
