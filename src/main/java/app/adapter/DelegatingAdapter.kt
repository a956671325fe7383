/*
 * Connects each payment-screen item class to the view-holder constructor that draws it, on top of
 * MultiTypeAdapter, and swaps in new lists with animated updates. The init block fills
 * typeRegistry once, when the adapter is built, so the registered classes are known before the
 * first list arrives. A new list goes through setItemsWithDiff. It compares the list against the
 * current items with ItemDiffCallback, stores it, and then sends the computed inserts, moves and
 * changes to the RecyclerView.
 */
package app.adapter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import app.payment5.FeeInfo
import app.payment5.EmptyItem
import app.payment5.SimpleFeeInfo
import app.payment5.MultiPaymentState
import app.payment5.PrepayInfoItem
import app.payment5.CautionPayment
import app.payment5.SelectablePayment
import app.payment5.DebtItem
import app.payment5.LabeledValue
import app.payment5.ToggleState
import prepay.items.PrepayAmountHolder
import prepay.items.PrepayEndHolder
import prepay.items.PrepayFinalSumHolder
import prepay.items.PrepayHeaderViewHolder
import prepay.items.PrepayInfoHolder
import prepay.items.PrepayNameHeaderHolder
import prepay.items.PrepayNameHolder
import prepay.items.PrepayPaymentHolder
import prepay.items.PrepayRequisiteViewHolder
import prepay.items.PrepayRequisitesHeaderViewHolder
import ui.items.CardItem
import ui.items.ShadowHolder
import ui.items.UppercaseHeaderHolder
import ui.items.UppercaseHeaderVO as UppercaseHeaderViewObject
import ui.multitype.MultiTypeAdapter

class DelegatingAdapter(listener: (item: Any, payloads: Bundle?) -> Unit) : MultiTypeAdapter(listener) {

    init {
        typeRegistry.register(PrepayInfoItem::class to ::PrepayInfoHolder)
        typeRegistry.register(UppercaseHeaderViewObject::class to ::UppercaseHeaderHolder)
        typeRegistry.register(CautionPayment::class to ::PrepayNameHeaderHolder)
        typeRegistry.register(SelectablePayment::class to ::PrepayNameHolder)
        typeRegistry.register(MultiPaymentState::class to ::PrepayHeaderViewHolder)
        typeRegistry.register(DebtItem::class to ::PrepayPaymentHolder)
        // Written as a lambda so that the generic PrepayAmountHolder gets FeeInfo as its type
        // argument, which a plain constructor reference cannot specify.
        typeRegistry.register(FeeInfo::class to { parent: android.view.ViewGroup -> PrepayAmountHolder<FeeInfo>(parent) })
        typeRegistry.register(SimpleFeeInfo::class to ::PrepayFinalSumHolder)
        typeRegistry.register(ToggleState::class to ::PrepayRequisitesHeaderViewHolder)
        typeRegistry.register(LabeledValue::class to ::PrepayRequisiteViewHolder)
        typeRegistry.register(CardItem::class to ::ShadowHolder)
        typeRegistry.register(EmptyItem::class to ::PrepayEndHolder)
    }

    fun setItemsWithDiff(items: List<Any>) {
        // The old list must be read here, before setItems replaces it, or the diff would compare
        // the new list with itself.
        val diffCallback = ItemDiffCallback(oldItems = this.items, newItems = items)
        // DiffUtil.calculateDiff works synchronously on the calling thread, so its cost grows with
        // the size of both lists.
        val result = DiffUtil.calculateDiff(diffCallback)
        setItems(items)
        // Dispatched only after setItems, so the adapter already returns the new items when the
        // change notifications arrive.
        result.dispatchUpdatesTo(this)
    }

    companion object
}
