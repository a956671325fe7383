/*
 * Lists driver view objects in their view holder, replacing the list with the same diff-then-swap
 * sequence as the calculations adapter.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import policy.calculation.DriverViewHolder
import policy.calculation.DriverWithKbmViewObject
import ui.multitype.MultiTypeAdapter

class DriversAdapter : MultiTypeAdapter() {

    init {
        typeRegistry.register(DriverWithKbmViewObject::class to ::DriverViewHolder)
    }

    fun setDrivers(drivers: List<Any>) {
        // The old items must be read here, before setItems overwrites them.
        val diffCallback = ItemDiffCallback(items, drivers)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        setItems(drivers)
        diffResult.dispatchUpdatesTo(this)
    }
}
