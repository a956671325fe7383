/*
 * Renders an insurance offer button that reports clicks, with the item's userId, to the shared
 * delegate listener.
 */
package zennero

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class InsuranceOfferViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_fine_details_insurance_offer
    private val insuranceButton: AppCompatButton = findView(R.id.btnInsurance)

    override fun bind(item: Any) {
        val offerItem = item as InsuranceOfferViewObject
        // The click handler is set again on every bind so the click carries the current item's
        // userId; a null listener drops the click.
        insuranceButton.setOnClickListener {
            listener?.invoke(
                5,
                bundleOf("extra_id" to offerItem.userId)
            )
        }
    }
}
