/*
 * Binds an InfoItemAddViewObject into a grid cell: its title, an optional subtitle, an icon loaded
 * from the item's icon value, and a click handler that reports through the app's event tracker.
 * bind casts its element, so it must receive only that type, which InfoBlockAdapter arranges by
 * registering this holder for InfoItemAddViewObject.
 */
package app.fines.info

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.feed.widget.loadImage
import app.feed.widget.bindWidgetClick
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import spotlight.SpotlightDeeplink
import ui.recycler.delegate.LayoutItemDelegate

class InfoAddItemViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_widget_info_add_item

    private val analytics = App.component().eventTracker()

    private val titleView: TextView = findView(R.id.tvTitle)

    private val subtitleView: TextView = findView(R.id.tvSubtitle)

    private val iconView: ImageView = findView(R.id.ivIcon)

    /**
     * A null color keeps whatever text color the view already has, including one set for an
     * earlier item on a reused view.
     */
    private fun bindTitle(title: String?, color: Int?) {
        titleView.text = title

        if (color != null) {
            titleView.setTextColor(color)
        }
    }

    private fun bindSubtitle(subtitle: String?, color: Int?) {
        // A null or blank subtitle hides the view with GONE so it takes no space, and the color is
        // applied only when text is shown.
        subtitle?.takeIf(String::isNotBlank)
            ?.let { text ->
                subtitleView.text = text
                subtitleView.visibility = View.VISIBLE

                if (color != null) {
                    subtitleView.setTextColor(color)
                }
            }
            ?: run { subtitleView.visibility = View.GONE }
    }

    override fun bind(element: Any) {
        val item = element as InfoItemAddViewObject

        bindTitle(item.title, item.textColor)
        bindSubtitle(item.subtitle, item.subtitleTextColor)
        iconView.loadImage(item.icon)
        bindWidgetClick(analytics, item.title, item.action)

        // Only ADD_INN actions set the tag; other items clear any tag set earlier on this reused
        // view.
        if (item.action.startsWith(SpotlightDeeplink.ADD_INN.action)) {
            itemView.tag = SpotlightDeeplink.ADD_INN.viewTag
        } else {
            itemView.tag = null
        }
    }
}
