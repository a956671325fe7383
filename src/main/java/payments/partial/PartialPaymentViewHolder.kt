/*
 * Binds one partial-payment row: the amount line joins the status text and the formatted amount
 * with a space, and the date line shows a long display date. Null fields become empty text.
 * Clicking the row passes the item and an empty bundle to the listener.
 */
package payments.partial

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.util.DateUtils
import app.util.formatAmount
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class PartialPaymentViewHolder(parent: ViewGroup) : LayoutItemBinder<PartialPaymentsItemViewObject>(parent) {
    override val layoutRes: Int = R.layout.item_tax_details_about_paid_partially_history

    private val amountView: TextView = findView(R.id.tvAmount)
    private val dateView: TextView = findView(R.id.tvDate)

    override fun bind(item: PartialPaymentsItemViewObject) {
        itemView.setOnClickListener { listener?.invoke(item, bundleOf()) }

        // The space is always appended, so a null status gives a leading space and both fields
        // null give a single space.
        amountView.text = buildString {
            append(item.statusText.orEmpty())
            append(' ')
            append(item.amount?.formatAmount(context).orEmpty())
        }

        dateView.text = item.date?.let { DateUtils.formatDisplayDateLong(resources, it) }.orEmpty()
    }
}
