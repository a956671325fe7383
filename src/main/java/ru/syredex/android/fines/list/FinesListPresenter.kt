/*
 * Builds the list for one fines tab and keeps it in step with the data. restoreState must set the
 * tab before reloadItems subscribes, since the tab decides which fines, orders and offer come
 * back. Each result is turned into rows, unpaid then paid, each group under its header, and the
 * new list is diffed against the previous one before the view gets it. The same result fills the
 * unpaid fine and order ids that the pay calls pass on. Separate subscriptions to the sync state
 * and to the payment types drive the filter and the payment type shown.
 */
package ru.syredex.android.fines.list

import aldadex.ContextOffersInteractor
import android.content.Context
import android.os.Bundle
import app.fines.AdditionalAccrualFineViewObject
import app.fines.AdditionalAccrualOrderViewObject
import app.fines.ContextOfferViewObject
import app.fines.DeleteFineViewObject
import app.fines.DeleteOrderViewObject
import app.fines.EmptyItem
import app.fines.HeaderViewObject
import app.fines.LoadingItem
import app.fines.MissingStsNumberViewObject
import app.fines.MovedToOrderFineViewObject
import app.fines.NotPaidFineViewObject
import app.fines.NotPaidOrderViewObject
import app.fines.PaidFineViewObject
import app.fines.PaidOrderViewObject
import app.ui.main.FineTabItem
import app.util.BitmapUtils
import app.util.getPayDefectsDescriptionRes
import app.util.isHttpUrl
import app.zenlefen.ZenleFenManager
import feed.adapter.FeedItem
import feed.adapter.PlateDiffCallback
import app.zenlefen.ZenleFenModel
import fines.payment.kit.PaymentMethod
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import androidx.recyclerview.widget.DiffUtil
import payment.view.PaymentListView
import ru.syredex.android.common.entities.ContextOffer
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.payment.PaymentTypesModel
import ru.rosinsurances.android.R

/**
 * One tab of the fines pager: the tab's context offer, the fines and orders the sync stored for the
 * tab's document, unpaid ones first, and payment of all unpaid ones at once.
 */
class FinesListPresenter(
    private val context: Context,
    private val contextOffersInteractor: ContextOffersInteractor,
    private val paymentTypesModel: PaymentTypesModel,
    private val zenleFenModel: ZenleFenModel
) : BasePresenter<PaymentListView>() {

    /**
     * This stays the default tab when the arguments carry none.
     */
    private var tabItem = FineTabItem()
    private var items: List<FeedItem> = emptyList()
    /**
     * Rebuilt with every result, so pay sends the ids of the rows under the unpaid header in the
     * latest list.
     */
    private var unpaidFineIds: List<Long> = emptyList()
    private var unpaidOrderIds: List<Long> = emptyList()
    /**
     * Kept apart from the other subscriptions so that a reload can end the previous one.
     */
    private var itemsDisposable: Disposable? = null

    /**
     * The tab comes from the fragment's arguments under "extra_data".
     */
    fun restoreState(arguments: Bundle?) {
        arguments?.getParcelable<FineTabItem>("extra_data")?.let { tabItem = it }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Shows a loading row at once, before any result arrives.
        updateItems(listOf(LoadingItem()))
        disposables.add(
            zenleFenModel.getFinesStateFlow()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onFinesState(it) }, { viewState.showFilter(ZenleFenManager.SyncResult.Error(it)) })
        )
        disposables.add(
            paymentTypesModel.observePaymentTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewState.showPaymentType(it) }, {})
        )
    }

    /**
     * Subscribes to the tab's stored fines and orders and its context offer; each change in the
     * tables or the offers rebuilds the list.
     */
    fun reloadItems() {
        // Ends the earlier subscription first, so two results never compete to rebuild the list.
        itemsDisposable?.dispose()
        itemsDisposable = contextOffersInteractor.execute(tabItem)
            .subscribe({ onResult(it) }, { viewState.showFilter(ZenleFenManager.SyncResult.Error(it)) })
            .also { disposables.add(it) }
    }

    fun refreshData() {
        zenleFenModel.syncFines(true)
    }

    fun onRetryClick() {
        refreshData()
    }

    /**
     * The pager asks the shown tab to go back to its top.
     */
    fun refreshView() {
        viewState.hideRefresh()
    }

    fun payWithCard(type: PaymentMethod, isDefectsFree: Boolean) = pay(type, isDefectsFree)

    fun payWithGooglePay(type: PaymentMethod, isDefectsFree: Boolean) = pay(type, isDefectsFree)

    /**
     * Rows send their id under "fine_id" or "order_id"; the missing-STS row sends "transport_id".
     * The context offer sends "offer_link": a web address opens in the browser, any other link in the app.
     */
    fun clickItem(item: Any, bundle: Bundle?) {
        // The first matching case wins. A null bundle does nothing for any item, and fine_id is
        // checked before order_id.
        when {
            bundle == null -> Unit
            bundle.containsKey("fine_id") -> viewState.showOrderId(bundle.getLong("fine_id"))
            bundle.containsKey("order_id") -> viewState.showTotal(bundle.getLong("order_id"))
            item is MissingStsNumberViewObject -> viewState.showFineId(item.transportId)
            item is ContextOfferViewObject -> bundle.getString("offer_link", "")
                .let { if (it.isHttpUrl()) viewState.showDescription(it) else viewState.showTitle(it) }
        }
    }

    private fun pay(type: PaymentMethod, isDefectsFree: Boolean) {
        when {
            // Without defects-free payment, the view shows the method's defects message and
            // nothing is paid. With no unpaid ids, neither branch runs and the call does nothing.
            !isDefectsFree -> viewState.showCode(type.getPayDefectsDescriptionRes())
            unpaidFineIds.isNotEmpty() || unpaidOrderIds.isNotEmpty() ->
                viewState.showSelectedFines(unpaidFineIds, unpaidOrderIds, type)
        }
    }

    private fun onFinesState(state: ZenleFenModel.FinesState) {
        // A sync Loading state is shown as SyncResult.Complete, an Error carries its throwable,
        // and every other state shows Idle.
        when (state) {
            is ZenleFenModel.FinesState.Error -> viewState.showFilter(ZenleFenManager.SyncResult.Error(state.throwable))
            is ZenleFenModel.FinesState.Loading -> viewState.showFilter(ZenleFenManager.SyncResult.Complete)
            else -> viewState.showFilter(ZenleFenManager.SyncResult.Idle)
        }
    }

    private fun onResult(result: ContextOffersInteractor.Result) {
        val summary = result.finesAndOrders.itemsCollections
        // The ALL tab passes an empty name to every row. Other tabs pass the tab's page name.
        val name = if (tabItem.type == FineTabItem.DocumentType.ALL) "" else tabItem.pageName

        val unpaid = summary.unpaidFines.map { NotPaidFineViewObject.create(context, it, name) } +
                summary.additionalAccrualFines.map { AdditionalAccrualFineViewObject.create(context, it, name) } +
                summary.pendingOrders.map { NotPaidOrderViewObject.create(context, it, name) } +
                summary.overdueOrders.map { AdditionalAccrualOrderViewObject.create(context, it, name) }
        val paid = summary.expiredFines.map { PaidFineViewObject.create(context, it, name) } +
                summary.processingOrders.map { PaidOrderViewObject.create(context, it, name) } +
                summary.reducedFines.map { PaidFineViewObject.create(context, it, name) } +
                summary.activeOrders.map { PaidOrderViewObject.create(context, it, name) } +
                summary.discountedFines.map { MovedToOrderFineViewObject.create(context, it, name) } +
                summary.disputedFines.map { DeleteFineViewObject.create(context, it, name) } +
                summary.closedOrders.map { DeleteOrderViewObject.create(context, it, name) }
        // The ids come from the same four groups as the unpaid rows, so paying covers exactly what
        // the unpaid section lists.
        unpaidFineIds = (summary.unpaidFines + summary.additionalAccrualFines).map { it.id }
        unpaidOrderIds = (summary.pendingOrders + summary.overdueOrders).map { it.id }

        val newItems = ArrayList<FeedItem>()
        // The offer goes first, and it is told whether the list has no fines or orders.
        if (!result.contextOffer.isEmpty()) {
            newItems.add(createContextOffer(result.contextOffer, unpaid.isEmpty() && paid.isEmpty()))
        }
        // A car tab without a number gets a row asking for the STS. The row is built from the tab
        // id, which its click sends on.
        if (tabItem.type == FineTabItem.DocumentType.CAR && tabItem.number.isEmpty()) {
            newItems.add(MissingStsNumberViewObject(tabItem.id))
        }
        if (unpaid.isNotEmpty()) {
            newItems.add(HeaderViewObject(context.getString(R.string.fine_info_not_paid)))
            newItems.addAll(unpaid)
        }
        if (paid.isNotEmpty()) {
            newItems.add(HeaderViewObject(context.getString(R.string.fine_info_paid)))
            newItems.addAll(paid)
        }
        if (unpaid.isEmpty() && paid.isEmpty()) {
            // With nothing to show, isLoaded.first tells an empty result apart from one still
            // loading. For example, the first results show LoadingItem until isLoaded.first
            // becomes true.
            newItems.add(if (result.finesAndOrders.isLoaded.first) EmptyItem() else LoadingItem())
        }
        updateItems(newItems)
    }

    /**
     * The offer's optional parts are read null-safely, so a missing title, subtitle or button
     * leaves their texts and the link null.
     */
    private fun createContextOffer(offer: ContextOffer, emptyList: Boolean) = ContextOfferViewObject(
        emptyList,
        offer.id,
        offer.title?.text,
        BitmapUtils.parseColorOrNull(offer.title?.color),
        offer.subtitle?.text,
        BitmapUtils.parseColorOrNull(offer.subtitle?.color),
        offer.image,
        offer.backgroundImage,
        offer.button?.caption?.text,
        BitmapUtils.parseColorOrNull(offer.button?.color),
        BitmapUtils.parseColorOrNull(offer.button?.caption?.color),
        offer.button?.link
    )

    private fun updateItems(newItems: List<FeedItem>) {
        // The diff runs against the list the view last got, so items must be replaced only after
        // the diff is calculated.
        val diffResult = DiffUtil.calculateDiff(PlateDiffCallback(items, newItems))
        items = newItems
        viewState.updateList(newItems, diffResult)
    }
}
