/*
 * Inflates a call-to-action row, fills its title and subtitle, loads its icon from the item's URL
 * with Picasso, and forwards row clicks to the adapter's listener. The class is open, so
 * subclasses can reuse this binding.
 */
package paymentitems

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

open class CallToActionViewHolder(
    parent: ViewGroup
) : LayoutItemBinder<CallToActionItemViewObject>(parent) {

    override val layoutRes = R.layout.item_call_to_action

    private val iconView: ImageView = findView(R.id.ivIcon)

    private val titleView: TextView = findView(R.id.tvTitle)

    private val subtitleView: TextView = findView(R.id.tvSubtitle)

    override fun bind(item: CallToActionItemViewObject) {

        // The click handler is replaced on every bind, so a recycled view reports the item it now
        // shows, with an empty Bundle as args; a null listener makes the click do nothing.
        itemView.setOnClickListener {

            listener?.invoke(item, Bundle.EMPTY)
        }

        titleView.text = item.title

        subtitleView.text = item.subtitle

        // Drop any pending load for this view before starting a new one
        Picasso.get().cancelRequest(iconView)

        Picasso.get().load(item.iconUrl).into(iconView)
    }
}
