/*
 * Holds one checkbox option's text, read from the JSON key "option", and converts it into a
 * CheckBoxViewObject together with the inherited id and position.
 */
package ru.syredex.android.main.popup.item

import bottomsheet.CheckBoxViewObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckBoxPopupItem(
    @Json(name = "option")
    val option: String
) : BasePopupItem() {

    override fun toParcelable(): CheckBoxViewObject {
        return CheckBoxViewObject(id, position, option)
    }
}
