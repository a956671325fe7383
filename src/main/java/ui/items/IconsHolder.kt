/*
 * Binds a title and two icons into a shared row layout, for IconsViewObject or any subtype. The
 * whole row forwards clicks to the binder's listener.
 */
package ui.items

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.setImageTintRes
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

open class IconsHolder<V : IconsViewObject>(parent: ViewGroup) : LayoutItemBinder<V>(parent) {

    override val layoutRes = R.layout.item_with_two_icons

    /**
     * The three views are looked up once, when the holder is constructed, and are reused on every
     * bind.
     */
    private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    private val leftIconView: ImageView = itemView.findViewById(R.id.ivLeftIcon)
    private val rightIconView: ImageView = itemView.findViewById(R.id.ivRightIcon)

    override fun bind(item: V) {
        // The listener is read at click time; if it is null, the click does nothing, and no extra
        // arguments are sent beyond the empty bundle.
        itemView.setOnClickListener { listener?.invoke(item, Bundle.EMPTY) }
        titleView.text = item.title
        leftIconView.setImageResource(item.leftIcon)
        // No tint call is made when the colour is null, so the icon keeps any tint it already
        // carries from an earlier bind.
        item.leftIconColor?.run {
            leftIconView.setImageTintRes(this)
        }
        rightIconView.setImageResource(item.rightIcon)
        item.rightIconColor?.run {
            rightIconView.setImageTintRes(this)
        }
    }
}
