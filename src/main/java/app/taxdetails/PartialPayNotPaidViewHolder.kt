/*
 * Binds a partial payment row that is not yet paid, and reports two kinds of tap with the same
 * item. A tap on the row sends an empty payload, while a tap on the info block sends
 * partial_payment_info_action set to true. The info block's own listener takes its taps, so they
 * do not also reach the row.
 */
package app.taxdetails

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class PartialPayNotPaidViewHolder(parent: ViewGroup) :
    LayoutItemBinder<PartialPayNotPaidViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_tax_details_partial_pay_not_paid

    private val infoLayout: View = findView(R.id.llInfo)

    override fun bind(item: PartialPayNotPaidViewObject) {
        itemView.setOnClickListener {
            onPayClick(item, it)
        }
        infoLayout.setOnClickListener {
            onHelpClick(item, it)
        }
    }

    private fun onPayClick(item: PartialPayNotPaidViewObject, view: View) {
        listener?.invoke(item, Bundle.EMPTY)
    }

    private fun onHelpClick(item: PartialPayNotPaidViewObject, view: View) {
        listener?.invoke(item, bundleOf("partial_payment_info_action" to true))
    }
}
