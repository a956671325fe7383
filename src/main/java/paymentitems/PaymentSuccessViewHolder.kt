/*
 * Fills a payment-success row from the wrapped PaymentItem: the ordinance number goes through a
 * format string, the description is shown as is, and the amount is formatted with the view's
 * context.
 */
package paymentitems

import android.view.ViewGroup
import android.widget.TextView
import app.util.formatAmount
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class PaymentSuccessViewHolder(
    parent: ViewGroup
) : LayoutItemBinder<PaymentSuccessItem>(parent) {

    override val layoutRes: Int = R.layout.item_payment_success

    private val orderNumberView: TextView = findView(R.id.tvOrdinanceNumber)

    private val descriptionView: TextView = findView(R.id.tvDescription)

    private val amountView: TextView = findView(R.id.tvAmount)

    override fun bind(item: PaymentSuccessItem) {

        val data = item.data

        // The number is inserted into the ordinance_number_format string resource, so its wording
        // and placement come from resources, not code.
        orderNumberView.text = context.getString(
            R.string.ordinance_number_format,
            data.ordinanceNumber
        )

        descriptionView.text = data.description

        amountView.text = data.amount.formatAmount(context)
    }
}
