/*
 * Binds one NameViewObject to a row that shows its name, and a tap on the row hands the item with
 * an empty Bundle to the adapter's listener.
 */
package app.model.chooser

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class ModelViewHolder(parent: ViewGroup) : LayoutItemBinder<NameViewObject>(parent) {
  override val layoutRes = R.layout.item_choose_model

  private val titleView: TextView = findView(R.id.tvTitle)

  override fun bind(item: NameViewObject) {
    titleView.text = item.name
    // The click listener is set again on each bind, so a recycled row reports its current item.
    itemView.setOnClickListener { handleClick(item, it) }
  }

  private fun handleClick(item: NameViewObject, view: View) {
    listener?.invoke(item, Bundle.EMPTY)
  }
}
