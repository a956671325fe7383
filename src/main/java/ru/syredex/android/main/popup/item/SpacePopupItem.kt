/*
 * Carries a single height from the "height" key, and toParcelable passes only that height to
 * SpaceViewObject, leaving out the inherited id and position.
 */
package ru.syredex.android.main.popup.item

import bottomsheet.SpaceViewObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpacePopupItem(

    @Json(name = "height")
    val height: Int

) : BasePopupItem() {

    override fun toParcelable(): SpaceViewObject = SpaceViewObject(
        height = height
    )
}
