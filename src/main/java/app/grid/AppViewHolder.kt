/*
 * Grid cell showing a ShareItem's icon. The click handler is attached once, at construction, and
 * reads whichever item was last bound, so a recycled cell reports its current item.
 */
package app.grid

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import ru.rosinsurances.android.R
import share.apps.ShareItem
import ui.multitype.LayoutItemBinder

class AppViewHolder(parent: ViewGroup) : LayoutItemBinder<ShareItem>(parent) {

    private val appIcon: ImageView = (findView(R.id.ivApp) as ImageView).also {
        it.setOnClickListener(::onItemClick)
    }

    /**
     * Assigned only in bind; a click before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: ShareItem

    override val layoutRes: Int
        get() = R.layout.item_app

    private fun onItemClick(view: View) {
        listener?.invoke(item, Bundle.EMPTY)
    }

    override fun bind(item: ShareItem) {
        this.item = item

        appIcon.setImageDrawable(item.icon)
    }
}
