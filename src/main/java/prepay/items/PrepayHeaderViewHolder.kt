/*
 * Draws the header for a group of charges: an icon, a count title, the amount, an optional
 * struck-through full amount and an optional limit notice. Each bind sets every view from the
 * MultiPaymentState and then installs a click handler. The handler flips isConfirmed on that state
 * object, redraws only the arrow and notifies the listener. Because the flag lives on the state
 * object, the arrow direction survives a rebind.
 */
package prepay.items

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.models.ChargeType
import app.payment5.MultiPaymentState
import app.util.formatMoney
import app.util.getQuantityStringFormatted
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class PrepayHeaderViewHolder(
    parent: ViewGroup,
) : LayoutItemBinder<MultiPaymentState>(parent) {

    override val layoutRes: Int = R.layout.item_prepay_payments_header

    private val arrowView = findView(R.id.ivArrow) as ImageView
    private val iconView = findView(R.id.ivIcon) as ImageView
    private val titleView = findView(R.id.tvTitle) as TextView
    private val amountView = findView(R.id.tvAmount) as TextView
    private val limitLayout = findView(R.id.llLimit) as LinearLayout
    private val limitView = findView(R.id.tvLimit) as TextView
    private val dividerView = findView<View>(R.id.dividerLimit)
    private val fullAmountView = findView(R.id.tvFullAmount) as TextView

    override fun bind(item: MultiPaymentState) {
        // FINE gets the fines icon and fines limit text; every other ChargeType gets the coins
        // icon and taxes limit text.
        iconView.setImageResource(if (item.type == ChargeType.FINE) R.drawable.ic_prepay_fines else R.drawable.ic_app_coins)
        limitView.setText(if (item.type == ChargeType.FINE) R.string.prepay_limit_fines_payment else R.string.prepay_limit_taxes_payment)
        titleView.text = buildHeaderText(item)
        amountView.text = formatMoney(item.amount, context)

        // The full amount appears only when the discount is non-null, isShowFullAmount is true and
        // the discount is positive. For example, an amount of 900 with a discount of 100 shows
        // 1000, struck through.
        item.discountAmount?.let { discountAmount ->
            if (item.isShowFullAmount) {
                fullAmountView.visibility = if (discountAmount > 0) View.VISIBLE else View.GONE
                // OR adds the strike-through while keeping the paint flags the view already had.
                fullAmountView.paintFlags = fullAmountView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                fullAmountView.text = formatMoney(item.amount + discountAmount, fullAmountView.context)
            } else {
                fullAmountView.visibility = View.GONE
            }
        } ?: run {
            fullAmountView.visibility = View.GONE
        }

        limitLayout.visibility = if (item.isLimitPayment) View.VISIBLE else View.GONE
        dividerView.visibility = if (item.isLimitPayment) View.VISIBLE else View.GONE

        updateArrow(item)
        // The amount is bold exactly when isShowFullAmount is true, and regular otherwise.
        applyAmountTypeface(item.isShowFullAmount)

        itemView.setOnClickListener {
            // Changes the bound state object directly, so the listener receives the new value and
            // later binds read it.
            item.isConfirmed = !item.isConfirmed
            updateArrow(item)
            listener?.invoke(item, Bundle.EMPTY)
        }
    }

    private fun updateArrow(item: MultiPaymentState) {
        val arrowRes = if (item.isConfirmed) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
        arrowView.setImageResource(arrowRes)
    }

    private fun buildHeaderText(item: MultiPaymentState): String {
        // When every charge is selected, the title uses only allCount. Otherwise selectedCount and
        // allCount are both format arguments, and allCount picks the plural form; for 2 of 5, the
        // quantity is 5.
        val isAll = item.selectedCount == item.allCount
        return if (isAll) {
            val pluralId = if (item.type == ChargeType.FINE) R.plurals.fines else R.plurals.taxes
            context.getQuantityStringFormatted(pluralId, item.allCount, item.allCount)
        } else {
            val pluralId = if (item.type == ChargeType.FINE) R.plurals.prepay_header_fines else R.plurals.prepay_header_taxes
            context.getQuantityStringFormatted(pluralId, item.allCount, item.selectedCount, item.allCount)
        }
    }

    private fun applyAmountTypeface(bold: Boolean) {
        val fontId = if (bold) R.font.roboto_bold else R.font.roboto_regular
        // ResourcesCompat.getFont with a Context loads the font synchronously on each bind.
        val typeface = ResourcesCompat.getFont(context, fontId)
        amountView.typeface = typeface
    }

}
