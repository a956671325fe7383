/*
 * A checkbox question block whose question and options have no defaults, so both are required. Its
 * Parcelable form carries the id, the question and each option's converted form, but not the
 * position.
 */
package ru.syredex.android.main.popup.item

import bottomsheet.CheckBoxBlockViewObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckBoxBlockPopupItem(
    @Json(name = "question")
    val question: String,
    @Json(name = "options")
    val options: List<CheckBoxPopupItem>
) : BasePopupItem() {

    override fun toParcelable(): CheckBoxBlockViewObject {
        return CheckBoxBlockViewObject(
            id,
            question,
            options.map { it.toParcelable() }
        )
    }

}
