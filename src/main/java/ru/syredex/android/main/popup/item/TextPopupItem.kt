/*
 * Describes a text row in which every field has a default, so a JSON object that lacks any of them
 * still decodes with those values. toParcelable copies the five fields into a TextViewObject and
 * leaves out the inherited id and position.
 */
package ru.syredex.android.main.popup.item

import bottomsheet.TextViewObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextPopupItem(

    @Json(name = "text")
    val text: String = "",

    @Json(name = "textColor")
    val textColor: String? = null,

    @Json(name = "font")
    val font: TextFont = TextFont.REGULAR,

    @Json(name = "textSize")
    val textSize: Int = 0,

    @Json(name = "gravity")
    val gravity: TextGravity = TextGravity.CENTER

) : BasePopupItem() {

    override fun toParcelable(): TextViewObject = TextViewObject(
        text = text,
        font = font,
        gravity = gravity,
        textSize = textSize,
        textColor = textColor
    )

    /**
     * Each constant is read and written in JSON as its own name.
     */
    enum class TextFont {
        @Json(name = "REGULAR")
        REGULAR,

        @Json(name = "MEDIUM")
        MEDIUM,

        @Json(name = "BOLD")
        BOLD
    }

    enum class TextGravity {
        @Json(name = "LEFT")
        LEFT,

        @Json(name = "CENTER")
        CENTER
    }
}
