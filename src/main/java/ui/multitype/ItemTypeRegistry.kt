/*
 * Maps item classes to RecyclerView view types and binder factories. getViewType looks up the
 * item's exact runtime class. createHolder finds the factory by view type, builds a binder, gives
 * it the shared listener and returns the binder's holder. The remaining methods cast the holder
 * back to ItemBinder.ViewHolder and forward the call.
 */
package ui.multitype

import android.os.Bundle
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

class ItemTypeRegistry(private val listener: ((Any, Bundle?) -> Unit)?) {

  private val factories = ArrayMap<KClass<*>, FactoryEntry>()

  private class FactoryEntry(
    val viewType: Int,
    val factory: (ViewGroup) -> ItemBinder<*>
  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is FactoryEntry) {
        return false
      }
      if (viewType != other.viewType) {
        return false
      }
      if (factory != other.factory) {
        return false
      }
      return true
    }

    override fun hashCode(): Int = viewType * 31 + factory.hashCode()

    override fun toString(): String = "Item(viewType=$viewType, factory=$factory)"
  }

  // View types are assigned in registration order.
  fun register(type: Pair<KClass<*>, (ViewGroup) -> ItemBinder<*>>) {
    // The view type is the map size before insertion. Registering A, then B, then A again gives A
    // the type 2 and leaves B at 1.
    factories[type.first] = FactoryEntry(factories.size, type.second)
  }

  fun getViewType(item: Any): Int {
    // Subclasses do not match, because the lookup uses the exact runtime class.
    val entry = factories[item::class] ?: throw NoSuchElementException("No type added ${item.javaClass}")
    return entry.viewType
  }

  fun bindHolder(holder: RecyclerView.ViewHolder, item: Any) = (holder as ItemBinder.ViewHolder).bindItem(item)
  fun createHolder(parent: ViewGroup, viewType: Int): ItemBinder.ViewHolder {
    // first throws NoSuchElementException when no entry has this view type.
    val factory = factories.values.first { it.viewType == viewType }.factory
    return factory(parent).also { it.listener = listener }.holder
  }

  fun onAttached(holder: RecyclerView.ViewHolder) {
    val boundHolder = holder as ItemBinder.ViewHolder
    boundHolder.onAttached(boundHolder.adapterPosition)
  }

  fun onDetached(holder: RecyclerView.ViewHolder) {
    val boundHolder = holder as ItemBinder.ViewHolder
    boundHolder.onDetached(boundHolder.adapterPosition)
  }
}
