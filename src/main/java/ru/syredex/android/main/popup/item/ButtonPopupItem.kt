/*
 * A single popup button described by colors, text, event, style and action, each with a default,
 * that is converted into a ButtonPopupViewObject.
 */
package ru.syredex.android.main.popup.item

import bottomsheet.ButtonPopupViewObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ButtonPopupItem(
    @Json(name = "backgroundColor")
    val backgroundColor: String = "#FFFFFF",
    @Json(name = "textColor")
    val textColor: String = "#000000",
    @Json(name = "text")
    val text: String = "",
    @Json(name = "event")
    val event: String = "",
    @Json(name = "style")
    val style: Style = Style.WRAPPED,
    @Json(name = "action")
    val action: String = ""
) : BasePopupItem() {

    /**
     * Passes the inherited id and position along with all six of its own fields, in the view
     * object's constructor order.
     */
    override fun toParcelable(): ButtonPopupViewObject {
        return ButtonPopupViewObject(
            id,
            position,
            backgroundColor,
            textColor,
            text,
            event,
            style,
            action
        )
    }

    enum class Style {

        @Json(name = "WRAPPED")
        WRAPPED,
        @Json(name = "FILLED")
        FILLED

    }

}
