/*
 * Maps item classes to RecyclerView view types, then builds, binds and notifies view holders
 * through ItemDelegate factories. register gives each class the current map size as its view type,
 * so types are numbered 0, 1, 2 in registration order. createViewHolder finds the factory again by
 * that number and hands each new delegate the shared listener. The holder callbacks cast to
 * DelegateViewHolder, so holders must come from createViewHolder.
 */
package ui.recycler.delegate

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

class DelegateManager(private val listener: ((Int, Bundle) -> Unit)?) {

    private val store = mutableMapOf<KClass<*>, ViewTypeRegistration>()

    fun register(
        vararg types: Pair<KClass<*>, (parent: ViewGroup) -> ItemDelegate>
    ) {
        types.forEach { store[it.first] =
            ViewTypeRegistration(store.size, it.second)
        }
    }

    fun getViewType(itemClass: Any): Int {
        // Lookup uses the exact runtime class, so an instance of a subclass of a registered class
        // is not found and throws.
        return store[itemClass::class]?.viewType ?: throw NoSuchElementException("No type added ${itemClass.javaClass}")
    }

    fun bindItem(holder: RecyclerView.ViewHolder, item: Any) {
        (holder as ItemDelegate.DelegateViewHolder).bindItem(item)
    }

    fun createViewHolder(parent: ViewGroup, viewType: Int): ItemDelegate.DelegateViewHolder {
        return store.values.first { it.viewType == viewType }.factory.let {
            val delegate = it(parent)
            delegate.listener = listener
            delegate.holder
        }
    }

    fun onHolderRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ItemDelegate.DelegateViewHolder).run {
            onItemRecycled(adapterPosition)
        }
    }

    fun onHolderAttached(holder: RecyclerView.ViewHolder) {
        (holder as ItemDelegate.DelegateViewHolder).run {
            onItemAttached(adapterPosition)
        }
    }

    fun onHolderDetached(holder: RecyclerView.ViewHolder) {
        (holder as ItemDelegate.DelegateViewHolder).run {
            onItemDetached(adapterPosition)
        }
    }

    private data class ViewTypeRegistration(
        val viewType: Int,
        val factory: (parent: ViewGroup) -> ItemDelegate
    )
}
