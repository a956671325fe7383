/*
 * Holds the content of a fullscreen popup as read from JSON, with each property bound to the key
 * named in its Json annotation. Only number is required; the rest default to null, and JsonClass
 * asks Moshi for a dedicated adapter.
 */
package ru.syredex.android.main.popup.v2.item.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import popupcontent.BasePopupContent
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

@JsonClass(generateAdapter = true)
data class FullscreenAddDlPopupContent(

    @Json(name = "title")
    val title: WidgetText? = null,

    @Json(name = "subtitle")
    val subtitle: WidgetText? = null,

    @Json(name = "close")
    val close: WidgetText? = null,

    @Json(name = "image")
    val image: String? = null,

    @Json(name = "background1")
    val background1: String? = null,

    @Json(name = "background2")
    val background2: String? = null,

    @Json(name = "number")
    val number: String,

    @Json(name = "button")
    val button: WidgetButton? = null

) : BasePopupContent
