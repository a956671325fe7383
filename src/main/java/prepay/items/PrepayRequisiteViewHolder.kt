/*
 * Shows one labeled payment value and hides its divider when the item is selected.
 */
package prepay.items

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.payment5.LabeledValue
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class PrepayRequisiteViewHolder(
    parent: ViewGroup,
) : LayoutItemBinder<LabeledValue>(parent) {

    override val layoutRes: Int = R.layout.item_prepay_requisite

    private val titleView = findView(R.id.tvTitle) as TextView
    private val valueView = findView(R.id.tvValue) as TextView
    private val dividerView = findView<View>(R.id.divider)

    override fun bind(item: LabeledValue) {
        titleView.text = item.title
        valueView.text = item.value
        // Selected rows hide the divider and unselected rows show it. Visibility is set in both
        // cases, so a recycled row never keeps the old state.
        dividerView.visibility = if (item.isSelected) View.GONE else View.VISIBLE
    }

}
