/*
 * Binds an item's document type to an add-document row. The type chooses the title, the highlight
 * flag chooses blue or gray colors, and a click passes the item to the listener with an empty
 * Bundle. The view is found once at construction. Each bind sets the title, all three colors and
 * the click handler, so a recycled row shows nothing from its previous item.
 */
package policy.status.ui

import android.os.Bundle
import android.view.ViewGroup
import app.util.getColorCompat
import cards.DocumentType
import ru.syredex.android.common.ui.widget.AddDocumentLayout
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

open class AddDocumentViewHolder<V : HighlightableDocumentItem>(parent: ViewGroup) :
    LayoutItemBinder<V>(parent) {

    override val layoutRes = R.layout.item_profile_add_document

    private val addDocumentView = findView(R.id.adlRoot) as AddDocumentLayout

    override fun bind(item: V) {
        itemView.setOnClickListener { listener?.invoke(item, Bundle.EMPTY) }
        // Only these six types have a title; any other type, such as BANK_CARD, throws
        // IllegalArgumentException during bind.
        addDocumentView.title = when (item.type) {
            DocumentType.INN -> context.getString(R.string.profile_add_inn)
            DocumentType.DL -> context.getString(R.string.profile_add_dl)
            DocumentType.TRANSPORT -> context.getString(R.string.profile_add_transport)
            DocumentType.ORGANIZATION -> context.getString(R.string.profile_add_organization)
            DocumentType.PASSPORT -> context.getString(R.string.profile_add_passport)
            DocumentType.SNILS -> context.getString(R.string.profile_add_snils)
            else -> throw IllegalArgumentException("Unknown DocumentType")
        }
        // Highlighted items use blue for all three colors; otherwise the border is light gray and
        // the icon and title are gray.
        addDocumentView.borderColor = context.getColorCompat(if (item.isHighlighted) R.color.base_blue else R.color.base_light_gray)
        addDocumentView.iconColor = context.getColorCompat(if (item.isHighlighted) R.color.base_blue else R.color.base_gray)
        addDocumentView.titleColor = context.getColorCompat(if (item.isHighlighted) R.color.base_blue else R.color.base_gray)
    }
}
