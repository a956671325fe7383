/*
 * Base class for one list item: a delegate owns its view and exposes the parent's context and
 * resources. The inner ItemHolder forwards bind, recycle, attach and detach back to the owning
 * delegate, so subclasses implement only the abstract hooks and never touch the holder class.
 * DelegateManager assigns listener after construction, so it is still null inside constructors.
 */
package ui.recycler.delegate

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ItemDelegate(parent: ViewGroup) {

    var listener: ((Int, Bundle) -> Unit)? = null

    val context: Context = parent.context
    val resources: Resources = parent.resources

    abstract class DelegateViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        abstract fun bindItem(item: Any)
        abstract fun onItemRecycled(position: Int)
        abstract fun onItemAttached(position: Int)
        abstract fun onItemDetached(position: Int)
    }

    private inner class ItemHolder(itemView: View) : DelegateViewHolder(itemView) {
        override fun bindItem(item: Any) {
            this@ItemDelegate.bind(item)
        }

        override fun onItemRecycled(position: Int) {
            this@ItemDelegate.onRecycled(position)
        }

        override fun onItemAttached(position: Int) {
            this@ItemDelegate.onAttached(position)
        }

        override fun onItemDetached(position: Int) {
            this@ItemDelegate.onDetached(position)
        }
    }

    val itemView: View
        get() = holder.itemView

    /**
     * Because of lazy, createView runs on the first read of holder or itemView rather than inside
     * the base constructor, which means subclass properties are already initialized when it runs.
     */
    val holder: DelegateViewHolder by lazy { ItemHolder(createView(parent)) }

    @Suppress("UNCHECKED_CAST")
    protected fun <V : View> findView(id: Int): V {
        return itemView.findViewById<V>(id) as V
    }

    abstract fun createView(parent: ViewGroup): View

    abstract fun onRecycled(position: Int)

    abstract fun bind(item: Any)

    abstract fun onAttached(position: Int)

    abstract fun onDetached(position: Int)
}
