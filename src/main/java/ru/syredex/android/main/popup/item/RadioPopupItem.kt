/*
 * Holds one radio option's label, read from the "option" key, and maps it together with the
 * inherited id and position into a RadioViewObject.
 */
package ru.syredex.android.main.popup.item

import bottomsheet.RadioViewObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RadioPopupItem(

    @Json(name = "option")
    val option: String

) : BasePopupItem() {

    override fun toParcelable(): RadioViewObject = RadioViewObject(
        id = id,
        position = position,
        option = option
    )
}
