/*
 * Lists NameViewObject rows via ModelViewHolder, and updateItems diffs the old items against the
 * new ones before replacing them.
 */
package app.model.chooser

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import ui.multitype.MultiTypeAdapter

class ModelChooserAdapter(listener: (Any, Bundle?) -> Unit) : MultiTypeAdapter(listener) {
  init {
    typeRegistry.register(NameViewObject::class to ::ModelViewHolder)
  }

  fun updateItems(items: List<Any>) {
    val diffUtilCallback = ItemDiffCallback(this.items, items)
    val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
    // The diff reads the old list, so it must run before setItems; dispatching afterwards makes
    // notifications match the new contents.
    setItems(items)
    diffResult.dispatchUpdatesTo(this)
  }
}
