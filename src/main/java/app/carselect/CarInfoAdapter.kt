/*
 * Adapter for the car-selection list that maps each view-object class to its row holder and swaps
 * in new contents with DiffUtil updates instead of a full refresh.
 */
package app.carselect

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import ui.multitype.MultiTypeAdapter

class CarInfoAdapter(
    listener: (Any, Bundle?) -> Unit,
) : MultiTypeAdapter(listener) {

    init {
        typeRegistry.register(CarBrandViewObject::class to { CarBrandHolder(it) })
        typeRegistry.register(CarModelViewObject::class to { CarModelHolder(it) })
        typeRegistry.register(CarYearViewObject::class to { CarYearHolder(it) })
        typeRegistry.register(CarEnginePowerViewObject::class to { CarEnginePowerHolder(it) })
    }

    fun submitItems(newItems: List<Any>) {
        // The diff must be taken against the current items before setItems replaces them, and
        // dispatched after, so the notified positions match the new list.
        val diff = ItemDiffCallback(items, newItems)
        val result = DiffUtil.calculateDiff(diff)
        setItems(newItems)
        result.dispatchUpdatesTo(this)
    }
}
