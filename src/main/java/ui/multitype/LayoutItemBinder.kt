/*
 * Binder that inflates its view from layoutRes into the parent without attaching it. Bind, attach
 * and detach are no-ops that subclasses can override.
 */
package ui.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class LayoutItemBinder<V : Any>(
  parent: ViewGroup
) : ItemBinder<V>(parent) {

  abstract val layoutRes: Int

  override fun createView(parent: ViewGroup): View {
    val inflater = LayoutInflater.from(context)
    return inflater.inflate(layoutRes, parent, false)
  }

  override fun bind(item: V) = Unit
  override fun onAttached(position: Int) = Unit // Do nothing by default
  override fun onDetached(position: Int) = Unit // Do nothing by default
}
