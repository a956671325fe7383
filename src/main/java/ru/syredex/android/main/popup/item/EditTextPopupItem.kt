/*
 * Holds a text-entry item's question and hint, read from JSON, and turns them, together with the
 * inherited id, into an EditTextItem.
 */
package ru.syredex.android.main.popup.item

import bottomsheet.EditTextItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditTextPopupItem(
    @Json(name = "question") val question: String,
    @Json(name = "hint") val hint: String
) : BasePopupItem() {

    override fun toParcelable(): EditTextItem {
        return EditTextItem(id, question, hint)
    }
}
