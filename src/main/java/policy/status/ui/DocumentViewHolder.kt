/*
 * Renders one document row with a formatted number, a description, an icon and a title that
 * depends on the type, and sends clicks to the listener. Order matters in bind: bindIcon resets
 * the icon to the small size, and only afterwards does the BANK_CARD branch enlarge it. This way a
 * recycled row that changes type always ends up with the right size.
 */
package policy.status.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import androidx.annotation.DimenRes
import app.util.last4DigitCard
import cards.DocumentType
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class DocumentViewHolder(parent: ViewGroup) : LayoutItemBinder<DocumentViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_profile_document

    private val titleView = findView(R.id.tvTitle) as TextView
    private val iconView = findView(R.id.ivIcon) as ImageView
    private val numberView = findView(R.id.tvNumber) as TextView
    private val descriptionView = findView(R.id.tvDescription) as TextView

    private fun bindIcon(item: DocumentViewObject) {
        iconView.setImageResource(item.icon)
        setIconSize(R.dimen.app_image_small)
    }

    /**
     * Changes the icon's current layout params object in place, setting width and height to the
     * same pixel size.
     */
    private fun setIconSize(@DimenRes dimenId: Int) {
        val size = resources.getDimensionPixelSize(dimenId)
        val params = iconView.layoutParams
        params.width = size
        params.height = size
    }

    /**
     * Passport and SNILS numbers go through their entity formatters, and a bank card's last four
     * digits fill a string mask. Every other type shows the raw number.
     */
    private fun bindNumber(item: DocumentViewObject) {
        numberView.text = when (item.type) {
            DocumentType.PASSPORT -> Passport.formatNumber(item.number)
            DocumentType.SNILS -> Snils.formatNumber(item.number)
            DocumentType.BANK_CARD -> context.getString(
                R.string.profile_bank_card_mask,
                item.number.last4DigitCard()
            )
            else -> item.number
        }
    }

    override fun bind(item: DocumentViewObject) {
        bindNumber(item)
        // A description equal to the number is replaced by empty text, so the same string never
        // appears twice; the default empty description also gives empty text.
        descriptionView.text = item.description.takeIf { it != item.number } ?: ""
        bindIcon(item)
        when (item.type) {
            DocumentType.DL -> titleView.setText(R.string.profile_title_dl)
            DocumentType.INN -> titleView.setText(R.string.profile_title_inn)
            DocumentType.PASSPORT -> titleView.setText(R.string.profile_title_passport)
            DocumentType.SNILS -> titleView.setText(R.string.profile_title_snils)
            DocumentType.BANK_CARD -> {
                // Bank card rows have no title, and clearing it here also removes a title left
                // over from a recycled row.
                titleView.text = ""
                setIconSize(R.dimen.app_image_medium)
            }
            else -> {
            }
        }

        itemView.setOnClickListener { listener?.invoke(item, Bundle.EMPTY) }
    }
}
