/*
 * RecyclerView adapter holding an untyped item list that hands view type lookup, holder creation,
 * binding and lifecycle callbacks to a DelegateManager. Subclasses call registerTypes, here from
 * init, before any item is shown. An item whose class was never registered throws when its view
 * type is requested.
 */
package ui.recycler.delegate

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

open class MultiTypeAdapter(listener: ((Int, Bundle) -> Unit)? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val delegates = DelegateManager(listener)
    private val itemList = ArrayList<Any>()

    protected fun registerTypes(
        vararg types: Pair<KClass<*>, (parent: ViewGroup) -> ItemDelegate>
    ) {
        delegates.register(*types)
    }

    var items: List<Any>
        get() = itemList
        set(items) {
            itemList.clear()
            itemList.addAll(items)
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemDelegate.DelegateViewHolder {
        return delegates.createViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int =
        itemList.size

    override fun getItemViewType(position: Int): Int {
        return delegates.getViewType(itemList[position])
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates.bindItem(holder, itemList[position])
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegates.onHolderRecycled(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegates.onHolderAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegates.onHolderDetached(holder)
    }
}
