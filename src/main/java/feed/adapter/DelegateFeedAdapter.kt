/*
 * Builds the feed's RecyclerView adapter on top of MultiTypeAdapter by pairing each view-object
 * class with a view-holder constructor in the inherited typeRegistry. It also replaces the whole
 * item list in one step. The caller computes a DiffUtil.DiffResult first, for example with
 * PlateDiffCallback, comparing the list the adapter currently shows with the new one, and then
 * passes both to submitList. Passing a null result makes the adapter redraw every row instead of
 * animating the changes. The listener is passed unchanged to the base class.
 */
package feed.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.fines.AdditionalAccrualFineViewObject
import app.fines.AdditionalAccrualOrderViewObject
import app.fines.AdditionalAccrualViewHolder
import app.fines.AppRateItem
import app.fines.AppRateViewHolder
import app.fines.AppRateViewObject
import app.fines.AppShareViewHolder
import app.fines.AppShareViewObject
import app.fines.ContextOfferViewHolder
import app.fines.ContextOfferViewObject
import app.fines.DeleteFineViewHolder
import app.fines.DeleteFineViewObject
import app.fines.DeleteOrderViewHolder
import app.fines.DeleteOrderViewObject
import app.fines.DividerViewHolder
import app.fines.DividerViewObject
import app.fines.EmptyFinesByDlViewObject
import app.fines.EmptyFinesViewHolder
import app.fines.EmptyItem
import app.fines.EmptyPayableViewHolder
import app.fines.FinesNotPaidViewHolder
import app.fines.HeaderViewObject
import app.fines.LoadingItem
import app.fines.LoadingViewHolder
import app.fines.MissingStsNumberViewObject
import app.fines.MissingStsViewHolder
import app.fines.MovedToOrderFineViewObject
import app.fines.NotPaidFineViewHolder
import app.fines.NotPaidFineViewObject
import app.fines.NotPaidOrderViewObject
import app.fines.OrderAccrualViewHolder
import app.fines.PaidFineViewHolder
import app.fines.PaidFineViewHolder3
import app.fines.PaidFineViewObject
import app.fines.PaidOrderViewHolder
import app.fines.PaidOrderViewObject
import app.fines.TransportErrorViewHolder
import app.fines.UppercaseHeaderViewHolder
import ui.multitype.MultiTypeAdapter

/**
 * Adapter whose row types come only from the registrations in init; the listener lambda takes an
 * action object and an optional Bundle.
 */
class DelegateFeedAdapter(listener: (action: Any, bundle: Bundle?) -> Unit) :

    MultiTypeAdapter(listener) {

    /**
     * Pairings go by class, not by similar names: NotPaidOrderViewObject uses
     * NotPaidFineViewHolder, and AppRateItem uses TransportErrorViewHolder. The two
     * PaidFineViewHolder variants each serve a different class.
     */
    init {

        // Each argument is a Pair, built with `to`, of a KClass and a constructor reference that
        // takes what the holder constructor needs.
        typeRegistry.register(AppRateViewObject::class to ::AppRateViewHolder)

        typeRegistry.register(AppShareViewObject::class to ::AppShareViewHolder)

        typeRegistry.register(ContextOfferViewObject::class to ::ContextOfferViewHolder)

        typeRegistry.register(DeleteFineViewObject::class to ::DeleteFineViewHolder)

        typeRegistry.register(DeleteOrderViewObject::class to ::DeleteOrderViewHolder)

        typeRegistry.register(DividerViewObject::class to ::DividerViewHolder)

        typeRegistry.register(EmptyFinesByDlViewObject::class to ::EmptyFinesViewHolder)

        typeRegistry.register(EmptyItem::class to ::EmptyPayableViewHolder)

        typeRegistry.register(LoadingItem::class to ::LoadingViewHolder)

        typeRegistry.register(MissingStsNumberViewObject::class to ::MissingStsViewHolder)

        typeRegistry.register(NotPaidFineViewObject::class to ::FinesNotPaidViewHolder)

        typeRegistry.register(NotPaidOrderViewObject::class to ::NotPaidFineViewHolder)

        typeRegistry.register(PaidFineViewObject::class to ::PaidFineViewHolder3)

        typeRegistry.register(PaidOrderViewObject::class to ::PaidOrderViewHolder)

        typeRegistry.register(HeaderViewObject::class to ::UppercaseHeaderViewHolder)

        typeRegistry.register(AppRateItem::class to ::TransportErrorViewHolder)

        typeRegistry.register(AdditionalAccrualFineViewObject::class to ::AdditionalAccrualViewHolder)

        typeRegistry.register(AdditionalAccrualOrderViewObject::class to ::OrderAccrualViewHolder)

        typeRegistry.register(MovedToOrderFineViewObject::class to ::PaidFineViewHolder)

    }

    /**
     * Lint flags the notifyDataSetChanged call in the null branch; the suppression covers it.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(diffResult: DiffUtil.DiffResult?, newList: List<FeedItem>) {

        // The backing list is replaced before any notification, so the callbacks from
        // notifyDataSetChanged or dispatchUpdatesTo already see the new items; newList itself is
        // copied in, not kept.
        items.clear()

        items.addAll(newList)

        // A null diff means no old-to-new mapping is available, so every visible row is rebound
        // without change animations.
        if (diffResult == null) {

            notifyDataSetChanged()

        } else {

            // The diff must have been computed against the list held before this call, since its
            // insert, remove and move positions refer to the old indices.
            diffResult.dispatchUpdatesTo(this)

        }

    }

    companion object

}
