/*
 * Multi-type adapter whose submitItems replaces the list and notifies only the changes that
 * DiffUtil finds.
 */
package fines.list

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import choosecar.view.ChooseCarViewObject
import ui.multitype.MultiTypeAdapter

/**
 * Адаптер списка с обновлением элементов через DiffUtil
 */
class FinesListAdapter(
    listener: (Any, Bundle?) -> Unit
) : MultiTypeAdapter(listener) {

    fun submitItems(items: List<ChooseCarViewObject>) {
        // The old list is read here, before setItems replaces it. Replacing the list must come
        // before dispatchUpdatesTo so that rebound rows read the new data.
        val diffCallback = ItemDiffCallback(this.items, items)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        setItems(items)
        diffResult.dispatchUpdatesTo(this)
    }
}
