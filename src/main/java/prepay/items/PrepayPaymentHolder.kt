/*
 * Binds a debt row: a checkbox, title, optional subtitle, amount and optional full amount, and
 * reports a tap on the row to the listener with an empty bundle. The full-amount line has three
 * cases, checked in order: a partial full amount shown plain, a fine amount shown struck through,
 * or nothing.
 */
package prepay.items

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.payment5.DebtItem
import app.util.formatAmount
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class PrepayPaymentHolder(parent: ViewGroup) : LayoutItemBinder<DebtItem>(parent) {
    override val layoutRes = R.layout.item_prepay_payment_final_sum_focus

    private val checkBox: CheckBox = itemView.requireViewById(R.id.cbSelect)
    private val titleView: TextView = itemView.requireViewById(R.id.tvTitle)
    private val subtitleView: TextView = itemView.requireViewById(R.id.tvSubtitle)
    private val amountView: TextView = itemView.requireViewById(R.id.tvAmount)
    private val fullAmountView: TextView = itemView.requireViewById(R.id.tvFullAmount)

    override fun bind(item: DebtItem) {
        // Partial debts show no checkbox, but the checked and enabled states are still set from
        // the item.
        checkBox.visibility = if (!item.isPartial) View.VISIBLE else View.GONE
        checkBox.isChecked = item.isChecked
        checkBox.isEnabled = item.isSelectable

        titleView.text = item.title
        item.subtitle?.let {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = it
        } ?: run {
            subtitleView.visibility = View.GONE
        }
        amountView.text = formatAmount(amount = item.amount, context = context)
        // fullAmount takes precedence. If it is null, fullFineAmount is tried, and the run branch
        // hides the view when both are null. Each let block ends in an assignment that yields
        // Unit, so a non-null value never falls through to the next branch.
        item.fullAmount?.let {
            fullAmountView.visibility = View.VISIBLE
            fullAmountView.text = context.getString(R.string.prepay_partial_full_amount, formatAmount(it, context))
            fullAmountView.paintFlags = fullAmountView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        } ?: item.fullFineAmount?.let {
            // The struck-through fine amount appears only when the discount is nonzero. A null
            // discount counts as 0, so a fine of 1500 with no discount stays hidden.
            fullAmountView.visibility = if ((item.discountAmount ?: 0L) != 0L) View.VISIBLE else View.GONE
            fullAmountView.text = formatAmount(it, fullAmountView.context)
            fullAmountView.paintFlags = fullAmountView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } ?: run {
            fullAmountView.visibility = View.GONE
        }

        itemView.setOnClickListener { onItemClick(item) }
    }

    private fun onItemClick(item: DebtItem) {
        listener?.invoke(item, Bundle.EMPTY)
    }

    companion object
}
