/*
 * A multi-type list adapter for vehicle offers. It maps offers, placeholders and the all-received
 * marker each to its own view holder, and replaces its list by diffing the old items against new
 * ones.
 */
package ui.vehicles

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import talrara.AllCalculationsReceived
import talrara.AllCalculationsReceivedViewHolder
import talrara.CalculationProgressViewHolder
import talrara.OfferViewObject
import talrara.PlaceholderHolder
import talrara.PolicyCalculationViewHolder
import ui.multitype.MultiTypeAdapter

class VehicleAdapter(listener: (Any, Bundle?) -> Unit) : MultiTypeAdapter(listener) {
    init {
        typeRegistry.register(OfferViewObject::class to ::PolicyCalculationViewHolder)
        typeRegistry.register(PlaceholderHolder::class to ::CalculationProgressViewHolder)
        typeRegistry.register(AllCalculationsReceived::class to ::AllCalculationsReceivedViewHolder)
    }

    fun updateOffers(offers: List<Any>) {
        // The diff must be computed against the current items before setItems replaces them.
        // DiffUtil.calculateDiff runs on the calling thread, and its result is dispatched only
        // after the new list is in place, so the notified positions match the data.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(items, offers))
        setItems(offers)
        diffResult.dispatchUpdatesTo(this)
    }
}
