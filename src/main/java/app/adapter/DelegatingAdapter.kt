package app.adapter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import app.payment.PrepayAmountItem
import app.payment.PrepayEndItem
import app.payment.PrepayFinalSumItem
import app.payment.PrepayHeaderItem
import app.payment5.PrepayInfoItem
import app.payment.PrepayNameHeaderItem
import app.payment.PrepayNameItem
import app.payment.PrepayPaymentItem
import app.payment.PrepayRequisiteItem
import app.payment.PrepayRequisitesHeaderItem
import prepay.items.PrepayAmountHolder
import prepay.items.PrepayEndHolder
import prepay.items.PrepayFinalSumHolder
import prepay.items.PrepayHeaderHolder
import prepay.items.PrepayInfoHolder
import prepay.items.PrepayNameHeaderHolder
import prepay.items.PrepayNameHolder
import prepay.items.PrepayPaymentHolder
import prepay.items.PrepayRequisiteViewHolder
import prepay.items.PrepayRequisitesHeaderViewHolder
import ui.items.CardItem
import ui.items.ShadowHolder
import ui.items.UppercaseHeaderHolder
import ui.items.UppercaseHeaderViewObject
import ui.multitype.MultiTypeAdapter

/**
 * Adapter for the prepayment list: each item class is bound to a holder, and clicks reach the
 * listener with an optional Bundle payload.
 */
class DelegatingAdapter(listener: (item: Any, payloads: Bundle?) -> Unit) : MultiTypeAdapter(listener) {

    /**
     * Maps each item class to the constructor of the holder that shows it, so every item class put
     * in the list needs an entry here.
     */
    init {
        typeRegistry.register(PrepayInfoItem::class to ::PrepayInfoHolder)
        typeRegistry.register(UppercaseHeaderViewObject::class to ::UppercaseHeaderHolder)
        typeRegistry.register(PrepayNameHeaderItem::class to ::PrepayNameHeaderHolder)
        typeRegistry.register(PrepayNameItem::class to ::PrepayNameHolder)
        typeRegistry.register(PrepayHeaderItem::class to ::PrepayHeaderHolder)
        typeRegistry.register(PrepayPaymentItem::class to ::PrepayPaymentHolder)
        typeRegistry.register(PrepayAmountItem::class to ::PrepayAmountHolder)
        typeRegistry.register(PrepayFinalSumItem::class to ::PrepayFinalSumHolder)
        typeRegistry.register(PrepayRequisitesHeaderItem::class to ::PrepayRequisitesHeaderViewHolder)
        typeRegistry.register(PrepayRequisiteItem::class to ::PrepayRequisiteViewHolder)
        typeRegistry.register(CardItem::class to ::ShadowHolder)
        typeRegistry.register(PrepayEndItem::class to ::PrepayEndHolder)
    }

    /**
     * Order matters: the diff must run against the old list before it is replaced, and the new
     * list must be set before updates are dispatched. DiffUtil.calculateDiff runs on the calling
     * thread.
     */
    fun setItemsWithDiff(items: List<Any>) {
        val diffCallback = ItemDiffCallback(oldItems = this.items, newItems = items)
        val result = DiffUtil.calculateDiff(diffCallback)
        this.items = items
        result.dispatchUpdatesTo(this)
    }

    companion object
}
