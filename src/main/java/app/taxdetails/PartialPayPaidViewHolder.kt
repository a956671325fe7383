package app.taxdetails

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import app.util.formatAmount
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

/**
 * Binds a partially paid tax row: a progress bar, plus paid and full amounts formatted into their
 * strings. The pay-part button reports the item with an empty payload. A tap elsewhere on the row
 * reports the item with partial_payment_history_action set to true, so the listener tells the two
 * apart by that key.
 */
class PartialPayPaidViewHolder(parent: ViewGroup) : LayoutItemBinder<PartialPayPaidViewObject>(parent) {
    override val layoutRes: Int = R.layout.item_tax_details_partial_pay_paid
    private val payPartButton: View = findView(R.id.btnPayPart)
    private val progressBar: ProgressBar = findView(R.id.pbPartialProgress) as ProgressBar
    private val paidAmountView: TextView = findView(R.id.tvPaidAmount) as TextView
    private val fullAmountView: TextView = findView(R.id.tvFullAmount) as TextView

    override fun bind(item: PartialPayPaidViewObject) {
        payPartButton.setOnClickListener { onPayClick(item, it) }
        itemView.setOnClickListener { onHistoryClick(item, it) }
        // The progress value is applied as it is. ProgressBar clamps it to the range set in the
        // layout, so a value past the maximum simply shows a full bar.
        progressBar.progress = item.progress
        paidAmountView.text = context.getString(R.string.tax_details_partial_pay_dialog_amount_paid, item.paidAmount.formatAmount(context))
        fullAmountView.text = context.getString(R.string.tax_details_partial_pay_dialog_amount_full, item.fullAmount.formatAmount(context))
    }

    private fun onPayClick(item: PartialPayPaidViewObject, it: View) {
        listener?.invoke(item, Bundle.EMPTY)
    }

    private fun onHistoryClick(item: PartialPayPaidViewObject, it: View) {
        val payload = bundleOf("partial_payment_history_action" to true)
        listener?.invoke(item, payload)
    }
}
