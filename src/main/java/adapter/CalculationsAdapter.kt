/*
 * Shows calculation, progress and received-calculations view objects in one list, with each class
 * registered to its view holder constructor; setCalculations replaces the whole list through a
 * DiffUtil pass.
 */
package adapter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import policy.calculation.CalculationViewHolder
import policy.calculation.CalculationViewObject
import policy.calculation.CalculationsReceivedViewHolder
import policy.calculation.CalculationsReceivedViewObject
import policy.calculation.ProgressItem
import policy.calculation.ProgressViewHolder
import ui.multitype.MultiTypeAdapter

class CalculationsAdapter(
    listener: ((item: Any, bundle: Bundle?) -> Unit)
) : MultiTypeAdapter(listener) {

    init {
        typeRegistry.register(CalculationViewObject::class to ::CalculationViewHolder)
        typeRegistry.register(ProgressItem::class to ::ProgressViewHolder)
        typeRegistry.register(CalculationsReceivedViewObject::class to ::CalculationsReceivedViewHolder)
    }

    fun setCalculations(calculations: List<Any>) {
        // The diff is built from the current items before setItems swaps them in, then dispatched
        // so only changed positions are notified.
        val diffCallback = ItemDiffCallback(items, calculations)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        setItems(calculations)
        diffResult.dispatchUpdatesTo(this)
    }
}
