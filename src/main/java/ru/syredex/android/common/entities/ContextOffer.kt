/*
 * Models an offer read from JSON with Moshi. It has a required numeric id and a document list, and
 * optional title, subtitle, image, background image and button values that default to null. The
 * nested Text type holds a string with an optional color, and Button holds a caption Text with an
 * optional color and link.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContextOffer(
    @Json(name = "id") val id: Long,
    @Json(name = "documents") val documents: List<Document>,
    @Json(name = "title") val title: Text? = null,
    @Json(name = "subtitle") val subtitle: Text? = null,
    @Json(name = "image") val image: String? = null,
    @Json(name = "backgroundImage") val backgroundImage: String? = null,
    @Json(name = "button") val button: Button? = null,
) {
    companion object {
        /**
         * Marks the empty offer with id -1 and no documents. isEmpty checks only the id, so a
         * decoded offer whose id is -1 also counts as empty.
         */
        fun empty(): ContextOffer = ContextOffer(-1L, documents = emptyList())
    }

    fun isEmpty(): Boolean = id == -1L

    @JsonClass(generateAdapter = true)
    data class Text(
        @Json(name = "text") val text: String,
        @Json(name = "color") val color: String? = null,
    )

    @JsonClass(generateAdapter = true)
    data class Button(
        @Json(name = "caption") val caption: Text,
        @Json(name = "color") val color: String? = null,
        @Json(name = "link") val link: String? = null,
    )
}
