/*
 * Inflates the view from layoutRes without attaching it to the parent, leaving that to
 * RecyclerView, and gives each lifecycle hook an empty default so subclasses override only what
 * they need.
 */
package ui.recycler.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class LayoutItemDelegate(parent: ViewGroup) : ItemDelegate(parent) {

    abstract val layoutRes: Int

    override fun createView(parent: ViewGroup) =
        LayoutInflater.from(context).inflate(layoutRes, parent, false)

    override fun onRecycled(position: Int) = Unit

    override fun bind(item: Any) = Unit

    override fun onAttached(position: Int) = Unit

    override fun onDetached(position: Int) = Unit
}
