/*
 * Base for one item type in a RecyclerView list. A binder lazily builds its view through
 * createView and wraps it in a holder that forwards bind, attach and detach calls back to the
 * binder. Context and resources are taken from the parent at construction, and listener holds the
 * callback that the registry installs.
 */
package ui.multitype

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ItemBinder<V : Any>(
  parent: ViewGroup
) {

  var listener: ((V, Bundle?) -> Unit)? = null

  val context: Context = parent.context!!
  val resources = parent.resources!!
  /**
   * Being lazy, createView runs only on first access, so each binder owns a single view and a
   * single holder.
   */
  val holder: ViewHolder by lazy { BoundViewHolder(this, createView(parent)) }

  abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindItem(item: Any)
    abstract fun onAttached(position: Int)
    abstract fun onDetached(position: Int)
  }

  private class BoundViewHolder<V : Any>(
    private val binder: ItemBinder<V>,
    itemView: View
  ) : ViewHolder(itemView) {

    override fun bindItem(item: Any) = binder.bind(item as V)
    override fun onAttached(position: Int) = binder.onAttached(position)
    override fun onDetached(position: Int) = binder.onDetached(position)
  }

  val itemView get() = holder.itemView
  protected fun <T : View> findView(id: Int): T = itemView.findViewById<T>(id) as T

  abstract fun createView(parent: ViewGroup): View
  abstract fun bind(item: V)
  abstract fun onAttached(position: Int)
  abstract fun onDetached(position: Int)
}
