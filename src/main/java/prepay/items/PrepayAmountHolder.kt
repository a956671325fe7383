/*
 * Binds a fee row in a list: the fee and full amounts with their titles, an optional discount line
 * and an optional fee subtitle. bind sets every view on each call, because holders are reused, so
 * each optional part is either shown or hidden explicitly. When the fee is zero, the fee title and
 * value are hidden and the zero-fee views are shown. When the item carries a dialog type, tapping
 * the fee title reports that type to the listener in a bundle.
 */
package prepay.items

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import app.payment5.FeeInfo
import app.util.formatAmount
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

open class PrepayAmountHolder<V : FeeInfo>(parent: ViewGroup) : LayoutItemBinder<V>(parent) {
    override val layoutRes = R.layout.item_prepay_amount

    val feeAmount: TextView = itemView.requireViewById(R.id.tvFeeAmount)
    private val feeAmountValue: TextView = itemView.requireViewById(R.id.tvFeeAmountValue)
    private val fullAmount: AppCompatTextView = itemView.requireViewById(R.id.tvFullAmount)
    private val fullAmountValue: TextView = itemView.requireViewById(R.id.tvFullAmountValue)
    private val zeroFeeAmount: TextView = itemView.requireViewById(R.id.tvZeroFeeAmount)
    private val zeroFeeAmountValue: TextView = itemView.requireViewById(R.id.tvZeroFeeAmountValue)
    private val discountGroup: Group = itemView.requireViewById(R.id.groupDiscount)
    private val discountAmountValue: TextView = itemView.requireViewById(R.id.tvDiscountAmountValue)
    private val feeAmountDescription: TextView = itemView.requireViewById(R.id.tvFeeAmountDescription)

    override fun bind(item: V) {
        feeAmountValue.text = formatAmount(item.feeAmount, context)
        fullAmountValue.text = formatAmount(item.fullAmount, context)

        fullAmount.text = item.fullAmountTitle
        // Measuring with 0, 0 (unspecified specs) gives the value's natural text width even before
        // layout has run.
        feeAmountValue.measure(0, 0)
        // Right padding on the fee title reserves room for the value: its measured width plus its
        // right margin and padding plus size_xxl. For example, a value measuring 80px with no
        // margin, 4px padding and a 24px dimension gives 108px of padding.
        val right = feeAmountValue.measuredWidth + ((feeAmountValue.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) + feeAmountValue.paddingRight + resources.getDimensionPixelSize(R.dimen.size_xxl)
        feeAmount.setPadding(feeAmount.paddingLeft, feeAmount.paddingTop, right, feeAmount.paddingBottom)

        bindCommissionDescription(item)

        zeroFeeAmount.visibility = if (item.isZeroFee) View.VISIBLE else View.GONE
        zeroFeeAmountValue.visibility = if (item.isZeroFee) View.VISIBLE else View.GONE
        feeAmountValue.visibility = if (!item.isZeroFee) View.VISIBLE else View.GONE
        feeAmount.visibility = if (!item.isZeroFee) View.VISIBLE else View.GONE

        feeAmount.text = item.feeAmountTitle

        // The strike-through flag is toggled even though the value is hidden for a zero fee. The
        // else branch clears the flag because a reused view may still carry it from an earlier
        // item.
        feeAmountValue.paintFlags = if (item.isZeroFee) {
            feeAmountValue.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            feeAmountValue.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        // A null discount and a discount of zero or less both hide the discount group. The text is
        // still set when the discount is non-null but not positive.
        item.discountAmount?.let { discount ->
            discountGroup.visibility = if (discount > 0) View.VISIBLE else View.GONE
            discountAmountValue.text = context.getString(R.string.prepay_discount_amount_value, formatAmount(discount, context))
        } ?: run {
            discountGroup.visibility = View.GONE
        }

        item.feeAmountSubtitle?.let { subtitle ->
            feeAmountDescription.visibility = View.VISIBLE
            feeAmountDescription.text = subtitle
        } ?: run {
            feeAmountDescription.visibility = View.GONE
        }
    }

    /**
     * When there is no dialog type, the click listener is removed and the compound drawables are
     * cleared, so a reused view does not keep the previous item's clickable state.
     */
    private fun bindCommissionDescription(item: V) {
        item.commissionDialogType?.let { descriptionItem ->
            feeAmount.setOnClickListener { onCommissionDescriptionClick(item, descriptionItem) }
        } ?: run {
            feeAmount.setOnClickListener(null)
            feeAmount.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Sends the item with commission_description_click mapped to the dialog type. If listener is
     * null, the tap does nothing.
     */
    private fun onCommissionDescriptionClick(item: V, descriptionValue: String) {
        listener?.invoke(item, bundleOf("commission_description_click" to descriptionValue))
    }
}
