/*
 * A block of popup buttons whose Parcelable form wraps only the converted buttons, leaving out the
 * block's own id and position.
 */
package ru.syredex.android.main.popup.item

import bottomsheet.ButtonBlockViewObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ButtonBlockPopupItem(
    @Json(name = "items")
    val items: List<ButtonPopupItem>
) : BasePopupItem() {

    override fun toParcelable(): ButtonBlockViewObject {
        return ButtonBlockViewObject(
            items.map { it.toParcelable() }
        )
    }

}
