/*
 * Final-sum variant of the fee row, using its own layout that adds a fee icon. It runs the base
 * binding, then removes the title's right padding and makes the icon report the item's dialog type
 * to the listener.
 */
package prepay.items

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import app.payment5.SimpleFeeInfo
import ru.rosinsurances.android.R

class PrepayFinalSumHolder(parent: ViewGroup) : PrepayAmountHolder<SimpleFeeInfo>(parent) {
    override val layoutRes: Int
        get() = R.layout.item_prepay_amount_final_sum_focus

    private val feeAmountIcon: ImageView = itemView.requireViewById(R.id.ivFeeAmount)

    override fun bind(item: SimpleFeeInfo) {
        super.bind(item)
        // Undoes the right padding computed by the base bind, so the title here is not offset by
        // the value's width.
        feeAmount.apply {
            setPadding(paddingLeft, paddingTop, 0, paddingBottom)
        }
        feeAmountIcon.setOnClickListener { onFeeIconClick(item) }
    }

    private fun onFeeIconClick(item: SimpleFeeInfo) {
        listener?.invoke(item, bundleOf("commission_description_click" to item.commissionDialogType))
    }
}
