/*
 * Popup without a document, parsed by a generated Moshi adapter and converted into a
 * ScreenPopupEntity that keeps the id and event names unchanged.
 */
package ru.syredex.android.main.popup.v2.item.core

import app.popups.data.ScreenPopupEntity

import app.util.ListType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

import popupcontent.BasePopupContent

import popup.Popup

@JsonClass(generateAdapter = true)
data class ScreenPopup(
    @Json(name = "id")
    override val id: String,
    @Json(name = "content")
    val content: BasePopupContent,
    @Json(name = "eventOnShow")
    override val eventOnShow: String? = null,
    @Json(name = "eventOnClose")
    override val eventOnClose: String? = null
) : Popup {

    /**
     * Stores content as a JSON string written by the BasePopupContent adapter of the given Moshi,
     * and attaches the screen the caller passes in.
     */
    fun toScreenPopupItem(screen: ListType, moshi: Moshi): ScreenPopupEntity {
        return ScreenPopupEntity(
            id = id,
            screen = screen,
            content = moshi.adapter(BasePopupContent::class.java).toJson(content),
            eventOnShow = eventOnShow,
            eventOnClose = eventOnClose
        )
    }
}
