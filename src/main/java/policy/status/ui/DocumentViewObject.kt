/*
 * Row data for DocumentViewHolder; the description defaults to empty and the icon defaults to
 * resource id 0.
 */
package policy.status.ui

import androidx.annotation.DrawableRes
import cards.DocumentType

class DocumentViewObject(
    val id: Long,
    val type: DocumentType,
    val number: String,
    val description: String = "",
    @DrawableRes val icon: Int = 0
)
