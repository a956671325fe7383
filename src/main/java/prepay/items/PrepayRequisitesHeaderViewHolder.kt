/*
 * A header row that flips a ToggleState when clicked, updates its divider and arrow to match, and
 * then notifies the listener.
 */
package prepay.items

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.payment5.ToggleState
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class PrepayRequisitesHeaderViewHolder(
    parent: ViewGroup,
) : LayoutItemBinder<ToggleState>(parent) {

    override val layoutRes: Int = R.layout.item_prepay_requisites_header

    private val arrowView = findView(R.id.ivArrow) as ImageView
    private val dividerView = findView<View>(R.id.divider)

    override fun bind(item: ToggleState) {
        // bind changes no visuals itself. The divider and arrow change only inside this handler,
        // after isEnabled has been flipped on the state object.
        itemView.setOnClickListener {
            item.isEnabled = !item.isEnabled
            dividerView.visibility = if (item.isEnabled) View.VISIBLE else View.GONE
            val arrowRes = if (item.isEnabled) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
            arrowView.setImageResource(arrowRes)
            listener?.invoke(item, Bundle.EMPTY)
        }
    }

}
