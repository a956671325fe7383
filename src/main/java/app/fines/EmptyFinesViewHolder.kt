/*
 * Binds an EmptyFinesByDlViewObject into the empty-fines layout. A zero count shows the not-found
 * title and the background image. Any other count shows the offer title and hides the image. In
 * both cases the add-transport button opens AddingActivity for the TRANSPORT document type.
 */
package app.fines

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cards.DocumentType
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

/**
 * Элемент списка штрафов с кнопкой добавления транспорта
 */
class EmptyFinesViewHolder(parent: ViewGroup) : LayoutItemBinder<EmptyFinesByDlViewObject>(parent) {

    override val layoutRes = R.layout.item_fines_empty_dl
    private val ivBackground: ImageView = findView(R.id.ivBackground)
    private val tvTitle: TextView = findView(R.id.tvTitle)
    private val btnAddTransport: Button = findView(R.id.btnAddTransport)

    override fun bind(item: EmptyFinesByDlViewObject) {
        val isNoFines = item.finesCount == 0

        val titleResId = if (isNoFines) {
            R.string.fines_not_found_by_dl
        } else {
            R.string.fines_taxes_offer_title
        }
        // GONE rather than INVISIBLE, so the image takes no layout space when the count is not
        // zero.
        ivBackground.visibility = if (isNoFines) View.VISIBLE else View.GONE
        tvTitle.text = context.getString(titleResId)

        // The listener is set on each bind and replaces the previous one, so rebinding a recycled
        // holder does not stack handlers.
        btnAddTransport.setOnClickListener {
            context.startActivity(
                AddingActivity.createIntent(context, DocumentType.TRANSPORT)
            )
        }
    }
}
