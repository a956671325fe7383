/*
 * Grid adapter that shows ShareItem entries with AppViewHolder and forwards each click as the item
 * plus a Bundle, replacing a null Bundle with Bundle.EMPTY.
 */
package app.grid

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import share.apps.ShareItem
import ui.multitype.MultiTypeAdapter

class AppAdapter(
    listener: (Any, Bundle) -> Unit
) : MultiTypeAdapter({ item, args -> listener(item, args ?: Bundle.EMPTY) })  {

    init {
        typeRegistry.register(ShareItem::class to ::AppViewHolder)
    }

    fun submitApps(apps: List<Any>) {
        // The diff is taken against the current items, so the old list must still be in place
        // here, before setItems replaces it.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(items, apps))
        setItems(apps)
        diffResult.dispatchUpdatesTo(this)
    }
}
