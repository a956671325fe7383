/*
 * A popup item with a question and its radio options. toParcelable converts each option in list
 * order and passes the base item's id along.
 */
package ru.syredex.android.main.popup.item

import bottomsheet.RadioBlockItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RadioBlockPopupItem(
        @Json(name = "question") val question: String,
        @Json(name = "options") val options: List<RadioPopupItem>
) : BasePopupItem() {

    override fun toParcelable(): RadioBlockItem {
        return RadioBlockItem(id, question, options.map { it.toParcelable() })
    }
}
