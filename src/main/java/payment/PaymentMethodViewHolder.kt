/*
 * Binds one payment method row with the item's title and icon, and reports clicks to the adapter
 * listener with an is_delete flag: false for a tap on the row, true for a tap on the close icon.
 */
package payment

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import ru.syredex.android.prepay.PrepayPresenter
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

/**
 * Методы оплаты
 */
class PaymentMethodViewHolder(parent: ViewGroup) : LayoutItemBinder<PaymentMethodItem>(parent) {
    override val layoutRes: Int = R.layout.item_select_pay_method
    private val titleView = findView<TextView>(R.id.tvTitle)
    private val iconView = findView<ImageView>(R.id.ivIcon)
    private val closeView = findView<ImageView>(R.id.ivClose)

    override fun bind(item: PaymentMethodItem) {
        titleView.text = item.title
        iconView.setImageResource(item.icon)
        // The close icon is visible only for CARD_RECURRING methods, so only those rows can send
        // is_delete set to true.
        closeView.isVisible = item.paymentMethod == PrepayPresenter.PaymentMethod.CARD_RECURRING
        itemView.setOnClickListener {
            listener?.invoke(item, bundleOf("is_delete" to false))
        }
        closeView.setOnClickListener {
            listener?.invoke(item, bundleOf("is_delete" to true))
        }
    }
}
