/*
 * RecyclerView adapter for mixed item types. It keeps the items in a list and hands view types,
 * holder creation, binding and attach events to an ItemTypeRegistry built with the given listener.
 */
package ui.multitype

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class MultiTypeAdapter(
  listener: ((Any, Bundle?) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  val typeRegistry = ItemTypeRegistry(listener)
  val items = mutableListOf<Any>()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      typeRegistry.createHolder(parent, viewType)

  /**
   * Replaces the contents without sending any change notification.
   */
  fun setItems(items: List<Any>) {
    this.items.clear()
    this.items.addAll(items)
  }

  override fun getItemCount() = items.size
  /**
   * Throws if the class of an item was never registered in typeRegistry.
   */
  override fun getItemViewType(position: Int) = typeRegistry.getViewType(items[position])
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    typeRegistry.bindHolder(holder, items[position])
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = typeRegistry.onAttached(holder)
  override fun onViewDetachedFromWindow(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) =
      typeRegistry.onDetached(holder)
}
