/*
 * Popup bound to a document, parsed by a generated Moshi adapter and converted into a
 * BelleVanEntity that keeps the id and event names as they are.
 */
package ru.syredex.android.main.popup.v2.item.core

import bellevan.BelleVanEntity
import bellevan.DocumentEntity

import app.util.ListType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

import popupcontent.BasePopupContent

import popup.Popup

import ru.syredex.android.common.entities.Document

@JsonClass(generateAdapter = true)
data class BelleVan(
    @Json(name = "id")
    override val id: String,
    @Json(name = "document")
    val document: Document,
    @Json(name = "content")
    val content: BasePopupContent,
    @Json(name = "eventOnShow")
    override val eventOnShow: String? = null,
    @Json(name = "eventOnClose")
    override val eventOnClose: String? = null
) : Popup {

    /**
     * Flattens the document to its type and number and re-serializes content to a JSON string via
     * the given Moshi's BasePopupContent adapter; screen comes from the caller, not from the JSON.
     */
    fun toBelleVanItem(screen: ListType, moshi: Moshi): BelleVanEntity {
        return BelleVanEntity(
            id = id,

            screen = screen,
            docEntity = DocumentEntity(document.type, document.number),
            content = moshi.adapter(BasePopupContent::class.java).toJson(content),

            eventOnShow = eventOnShow,
            eventOnClose = eventOnClose
        )
    }
}
