/*
 * Builds and maintains the tax list screen for one tax document, or for all taxes when no document
 * with a number is set. A sync stream triggers loadTaxes, which turns sorted taxes into status
 * sections, prepends an optional banner and publishes the list. After publishing, it starts the
 * payment-type, offer and visible-document subscriptions. Two lists are kept: items holds the full
 * list and displayedItems the one on screen, which search replaces with filtered results.
 * Position-based callbacks index whichever of the two is shown. setDocument and setFromPager
 * should be called before loading starts, since getTaxes, banners and analytics read them.
 */
package ru.syredex.android.taxes.list

import app.ui.list.DiffCallback as TaxesDiffCallback
import app.ui.list.HomeAdapter as TaxesListAdapter
import analytics2.EventTracker as AnalyticsManager
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.squareup.moshi.Moshi
import app.util.BitmapUtils
import app.util.DateUtils
import app.util.ListType
import app.util.applyFlowableSchedulers
import app.util.applySingleSchedulers
import app.util.formatPaymentAmount
import app.util.getQuantityStringFormatted
import app.util.intersperse
import app.util.isHttpUrl
import app.util.isPushSettingsLink
import app.util.ignoreThrowable
import app.util.toPaymentMethod
import app.util.formatPaymentAmountPlain
import app.counters.MarkBelleVanShownUseCase as MarkBelleVanAsShownUseCase
import app.counters.UnshownDocPopupsUseCase as UnshownBelleVanUseCase
import app.models.NumberedDocument as TaxDocument
import feature.CloseFeatureUseCase
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subscribers.DisposableSubscriber
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.concurrent.TimeUnit
import ui.items.LineDividerViewObject
import ui.items.CardItem as SectionEndViewObject
import ui.items.SpaceViewObject
import app.settings3.FeatureManager
import app.settings3.OffersManager
import app.settings3.SettingsStorage as SettingsManager
import fines.payment.kit.PaymentMethod as PaymentType
import bellevan.BelleVanEntity
import ru.syredex.android.common.entities.ContextOffer
import ru.syredex.android.common.entities.Document
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.main.popup.v2.item.core.BelleVan
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.taxes.pager.TaxesPagerPresenter
import ru.rosinsurances.android.R
import app.zenlefen.TaxSyncModel
import taxes.TaxDocumentsRepository as GetVisibleTaxDocumentUseCase
import app.payment.TaxesRepository
import app.payment.BelleVanView
import fo.BannerViewObject
import fo.ContextOfferViewObject
import tax.TaxEmptyViewObject as EmptyContextOfferViewObject
import tax.TaxSearchEmptyViewObject as EmptyViewObject
import tax.TaxHeaderViewObject as HeaderInfoViewObject
import tax.TaxLoadingViewObject as TaxSkeletonViewObject
import fo.TaxViewObject
import app.util.tax.documentType
import app.util.tax.getPayInfoComment
import app.util.tax.isNotPaid
import app.util.tax.isPartialPaid
import app.util.tax.isDocumentOfType

class TaxesListPresenter(
    private val context: Context,
    private val model: TaxesRepository,
    private val analyticsManager: AnalyticsManager,
    private val paymentTypesModel: PaymentTypesModel,
    private val featureManager: FeatureManager,
    private val offersManager: OffersManager,
    private val taxSyncModel: TaxSyncModel,
    private val settingsManager: SettingsManager,
    private val getUnshownBelleVanUseCase: UnshownBelleVanUseCase,
    private val markBelleVanAsShownUseCase: MarkBelleVanAsShownUseCase,
    private val getVisibleTaxDocumentUseCase: GetVisibleTaxDocumentUseCase,
    private val closeFeatureUseCase: CloseFeatureUseCase,
    private val moshi: Moshi
) : BasePresenter<BelleVanView>() {

    /**
     * The document whose taxes are listed; null or a blank number means all taxes are loaded. It
     * is also compared with the visible document to decide whether popups are requested.
     */
    private var document: TaxDocument? = null
    /**
     * Set through setFromPager; either this flag or an AllDocuments document allows the banner in
     * getDisplayedTaxes.
     */
    private var fromPager = false
    /**
     * Full list built by loadTaxes, with banners, headers, dividers and offers; search results
     * never replace it, only displayedItems.
     */
    private var items: List<Any> = emptyList()
    /**
     * Raw taxes sorted by position, kept for the analytics figures in logScreenShow.
     */
    private var taxes: List<Tax> = emptyList()
    /**
     * Payable tax rows of the last list passed to updatePayAllButton; payAll sends their ids, so
     * after a search only the rows shown are paid.
     */
    private var notPaidTaxes: List<TaxViewObject> = emptyList()
    /**
     * List currently on screen; the same instance as items when unfiltered, otherwise a separate
     * search result list.
     */
    private var displayedItems: List<Any> = emptyList()
    private var paymentTypes = PaymentTypesModel.PaymentTypes(emptyList(), emptyList())
    /**
     * Starting from an already disposed instance lets each loader dispose the previous
     * subscription unconditionally before replacing it.
     */
    private var taxesSubscription: Disposable = Disposables.disposed()
    private var searchSubscription: Disposable = Disposables.disposed()
    private var diffSubscription: Disposable = Disposables.disposed()
    private var paymentTypesSubscription: Disposable = Disposables.disposed()
    private var offersSubscription: Disposable = Disposables.disposed()
    private var visibleDocSubscription: Disposable = Disposables.disposed()
    /**
     * Last query typed; kept so a reload re-applies the search instead of showing the full list.
     */
    private var searchQuery = ""
    /**
     * Index in loadedItems of the row highlighted for partial payment, or null when none was
     * found; onPayClick and updatePartialPay read it.
     */
    private var partialPayPosition: Int? = null
    /**
     * Index of the header whose info message was opened last, set by onItemAction.
     */
    private var headerInfoPosition: Int? = null
    /**
     * Fed by onFirstPageAttach; subscribeUpdates debounces it before trying the partial-pay
     * tooltip.
     */
    private val updateTaxesSubject = PublishSubject.create<Boolean>()
    /**
     * Keeps the pay-all show event to at most one per presenter instance.
     */
    private var payAllEventSent = false
    /**
     * Re-read from feature 166 on every access, so view objects built later follow the current
     * flag.
     */
    private val isPartialPayEnabled: Boolean get() = featureManager.isEnabled(166)
    /**
     * Positions received from the view refer to this list, because it is the one last shown.
     */
    private val loadedItems: List<Any> get() = if (isFiltered) displayedItems else items
    /**
     * The list counts as filtered only when the displayed list is not the full list itself.
     */
    private val isFiltered get() = displayedItems !== items

    override fun onFirstViewAttach() {
        subscribeTaxSync()
        subscribeUpdates()
    }

    override fun onDestroy() {
        searchSubscription.dispose()
        diffSubscription.dispose()
        paymentTypesSubscription.dispose()
        offersSubscription.dispose()
        visibleDocSubscription.dispose()
        super.onDestroy()
    }

    /**
     * The query is stored before filtering so that loadTaxes can re-run it after a reload.
     */
    fun search(query: String) {
        searchQuery = query
        applySearch(query)
    }

    private fun applySearch(query: String) {
        // Disposing the pending request first means only the last query within 300 ms is filtered:
        // typing "a" then "ab" 100 ms apart filters once, for "ab".
        searchSubscription.dispose()
        // The delay is timed on the main thread. filterItems also updates displayedItems before
        // its result is sent to the view.
        searchSubscription = Single.just(query)
            .delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map(::filterItems)
            .applySingleSchedulers()
            .subscribe(
                { items -> viewState.requestListUpdate(items) },
                Throwable::ignoreThrowable
            )
    }

    private fun updateHeaderInfo(showHeaderInfo: Boolean) {
        // Without a header position from onItemAction there is nothing to update.
        val position = headerInfoPosition ?: return
        val list = loadedItems
        val item = list[position]
        // The type is checked again because the list may have changed since the position was
        // stored. A copy with the new highlight flag goes into a new list; the stored lists are
        // not modified.
        if (item is HeaderInfoViewObject) {
            list
                .toMutableList()
                .apply { set(position, item.copy(isInfoHighlighted = showHeaderInfo)) }
                .also { viewState.requestListUpdate(it) }
        }
    }

    /**
     * Same pattern as updateHeaderInfo, but the item at the stored position is cast to
     * TaxViewObject without a check, so the position must still point at a tax row.
     */
    private fun updatePartialPay(showPartialPay: Boolean) {
        val position = partialPayPosition ?: return
        val list = loadedItems
        val item = list[position] as TaxViewObject
        list
            .toMutableList()
            .apply {
                set(
                    position,
                    item.copy(
                        isHighlightPartialPay = showPartialPay
                    )
                )
            }
            .also { viewState.requestListUpdate(it) }
    }

    /**
     * Observes sync state without forcing a refresh. Each completed or failed sync triggers a
     * fresh tax load.
     */
    private fun subscribeTaxSync(): Disposable = subscribeFlowable(
        taxSyncModel.observeTaxesState(TaxSyncModel.RefreshMode.NO_REFRESH),
        object : DisposableSubscriber<TaxSyncModel.SyncResult>() {
            // Six placeholder rows stand in for the list until the first load.
            private fun showSkeletons() {
                val list = ArrayList<Any>()
                repeat(6) { list.add(TaxSkeletonViewObject()) }
                viewState.requestListUpdate(list)
            }

            override fun onStart() {
                super.onStart()
                // Skeletons appear only while nothing is loaded, so an existing list is not
                // hidden.
                if (items.isEmpty()) {
                    showSkeletons()
                }
            }

            override fun onNext(syncResult: TaxSyncModel.SyncResult) {
                // A completed sync loads taxes and then context offers. A failed sync still loads
                // what the repository returns but skips offers. Other results are ignored.
                if (syncResult is TaxSyncModel.SyncResult.CompleteTaxes) {
                    loadTaxes(true)
                } else if (syncResult is TaxSyncModel.SyncResult.Error) {
                    loadTaxes(false)
                    syncResult.throwable.ignoreThrowable()
                }
            }

            override fun onError(th: Throwable) {
                th.ignoreThrowable()
            }

            override fun onComplete() {
            }
        }
    )

    private fun loadTaxes(withOffers: Boolean) {
        // Replaces any pending load, so only the load started by the latest sync result delivers.
        taxesSubscription.dispose()
        taxesSubscription = subscribeSingle(getTaxes(document), object : DisposableSingleObserver<List<Tax>>() {
            override fun onSuccess(list: List<Tax>) {
                // Sorting first fixes the row order inside every section, since groupBy keeps
                // encounter order.
                taxes = list.sortedBy { it.position }
                // Tooltip text from settings, or null when absent; only the not-paid header can
                // carry it.
                val tooltip = settingsManager.getSettings()[SettingsManager.CommissionTextKey.TAXES_NOT_PAID_TOOLTIP.value]?.toString()
                val groups = taxes.groupBy { getGroup(it.status) }

                // Paid and closed taxes are split into one section per payment year; every other
                // group forms a single section. An absent or empty group yields no items.
                fun getItems(group: TaxGroup): List<Any> {
                    val groupTaxes = groups[group]
                    val headerRes = getHeaderRes(group)
                    val isNotPaid = group == TaxGroup.NOT_PAID
                    return if (group == TaxGroup.PAID_AND_CLOSED) {
                        getYearSections(groupTaxes, tooltip, headerRes, isNotPaid)
                    } else {
                        getSection(groupTaxes, tooltip, headerRes, isNotPaid)
                    }
                }

                // The on-screen order is fixed here: banners, partially paid, not paid, in
                // progress, then paid and closed.
                val paidPartially = getItems(TaxGroup.PAID_PARTIALLY)
                val notPaid = getItems(TaxGroup.NOT_PAID).takeUnless { it.isEmpty() } ?: emptyList()
                val inProgress = getItems(TaxGroup.IN_PROGRESS)
                val paidAndClosed = getItems(TaxGroup.PAID_AND_CLOSED)
                // The banner depends on the not-paid section, so no banner appears when nothing is
                // unpaid.
                val banners = getDisplayedTaxes(notPaid)

                items = banners + paidPartially + notPaid + inProgress + paidAndClosed
                // Sharing the instance resets any filter; isFiltered is false until applySearch
                // runs again.
                displayedItems = items
                logScreenShow(items.isEmpty())
                // With an active query the new list is filtered before it is shown, so the full
                // list is not pushed to the view first.
                if (searchQuery.isBlank()) {
                    viewState.requestListUpdate(items)
                    updatePayAllButton(items)
                } else {
                    applySearch(searchQuery)
                }
                // These start after the list is built because onPaymentTypes and onOffersLoaded
                // read items and displayedItems.
                loadPaymentTypes()
                if (withOffers) {
                    loadTaxesCount()
                }
                subscribeVisibleDocument()
            }

            override fun onError(th: Throwable) {
                th.ignoreThrowable()
            }
        })
    }

    /**
     * PAID_AND_CLOSED maps to a template that getYearSections formats with the year.
     */
    private fun getHeaderRes(group: TaxGroup): Int = when (group) {
        TaxGroup.PAID_PARTIALLY -> R.string.taxes_header_paid_partially
        TaxGroup.NOT_PAID -> R.string.taxes_header_not_paid
        TaxGroup.IN_PROGRESS -> R.string.taxes_header_in_progress
        TaxGroup.PAID_AND_CLOSED -> R.string.taxes_header_template_paid
    }

    /**
     * Paid and closed statuses share one group, which is later split by year.
     */
    private fun getGroup(status: Tax.Status): TaxGroup = when (status) {
        Tax.Status.PAID_PARTIALLY -> TaxGroup.PAID_PARTIALLY
        Tax.Status.NOT_PAID -> TaxGroup.NOT_PAID
        Tax.Status.IN_PROGRESS -> TaxGroup.IN_PROGRESS
        Tax.Status.PAID, Tax.Status.CLOSED -> TaxGroup.PAID_AND_CLOSED
    }

    // Groups taxes by the year in which they were paid
    private fun groupByYear(list: List<Tax>): Map<Int, List<Tax>> = list.groupBy { tax ->
        val calendar = Calendar.getInstance()
        // The payment time comes from the pay-info comment for PAID status, parsed as ISO time.
        // The year is read with Calendar.getInstance, that is, in the device's default time zone.
        calendar.timeInMillis = DateUtils.parseIsoMillis(tax.getPayInfoComment(Tax.Status.PAID))
        calendar.get(Calendar.YEAR)
    }

    /**
     * Rows are built and separated by dividers before partial payments are attached to their
     * parents, because the grouping step removes dividers between them.
     */
    private fun toTaxItems(list: List<Tax>): List<Any> =
        list.map { TaxViewObject.fromTax(it, isPartialPayEnabled) }
            .intersperse(LineDividerViewObject(R.dimen.taxes_list_divider_padding_left))
            .groupPartialPayments()

    private fun getYearSections(
        groupTaxes: List<Tax>?,
        tooltip: String?,
        headerTemplateRes: Int,
        isNotPaid: Boolean
    ): List<Any> =
        groupTaxes?.let { groupByYear(it) }
            ?.takeUnless { it.isEmpty() }
            ?.toSortedMap(compareByDescending { it })
            ?.map {
                // Years are sorted newest first, so year Y+1 gives its header, rows, spacer and
                // card end before the same block for year Y.
                val header = context.getString(headerTemplateRes, it.key)
                // This group is passed isNotPaid false, so its year headers never carry the
                // tooltip.
                listOf<Any>(HeaderInfoViewObject(header, infoAction = if (tooltip != null && isNotPaid) tooltip else null)) +
                    toTaxItems(it.value) +
                    SpaceViewObject(color = R.color.base_white) +
                    SectionEndViewObject
            }
            ?.flatten()
            ?: emptyList()

    private fun getSection(
        groupTaxes: List<Tax>?,
        tooltip: String?,
        headerRes: Int,
        isNotPaid: Boolean
    ): List<Any> =
        groupTaxes?.takeUnless { it.isEmpty() }?.let { list ->
            val headerInfo = if (tooltip != null && isNotPaid) tooltip else null
            // Unlike a year section, a single section has a spacer above its rows as well as below
            // them.
            val header = context.getString(headerRes)
            listOf<Any>(
                HeaderInfoViewObject(header, infoAction = headerInfo),
                SpaceViewObject(color = R.color.base_white)
            ) + list.map { TaxViewObject.fromTax(it, isPartialPayEnabled) }
                .intersperse(LineDividerViewObject(R.dimen.taxes_list_divider_padding_left))
                .groupPartialPayments() +
                SpaceViewObject(color = R.color.base_white) +
                SectionEndViewObject
        } ?: emptyList()

    /**
     * A document with a blank number is treated like no document, and all taxes are loaded.
     */
    private fun getTaxes(document: TaxDocument?): Single<List<Tax>> =
        document?.takeUnless { it.number.isBlank() }?.let { model.getTaxesByDocument(it) }
            ?: model.getTaxes()

    /**
     * Called only after a successful sync; results arrive in onOffersLoaded.
     */
    private fun loadTaxesCount() {
        offersSubscription.dispose()
        offersSubscription = offersManager.getTaxesCount()
            .applyFlowableSchedulers()
            .subscribe(
                ::onOffersLoaded,
                { it.ignoreThrowable() }
            )
    }

    fun getDisplayedTaxes(notPaid: List<Any>): List<Any> {
        // A banner needs all three conditions: the all-documents page or a pager host, at least
        // one not-paid item, and a banner not closed earlier. When features 339 and 340 are both
        // on, only the 339 banner appears; its feature id travels with it to closeBanner and
        // analytics.
        return if ((document !is TaxesPagerPresenter.AllDocuments && !fromPager) || notPaid.isEmpty() || model.isBannerClosed()) {
            emptyList()
        } else {
            when {
                featureManager.isEnabled(339) -> listOf(
                    BannerViewObject(
                        R.drawable.ic_law_debt_detailed,
                        R.string.taxes_banner_title_ip,
                        R.string.taxes_banner_text_ip,
                        339
                    )
                )
                featureManager.isEnabled(340) -> listOf(
                    BannerViewObject(
                        R.drawable.ic_tax_lock,
                        R.string.taxes_banner_title_abroad,
                        R.string.taxes_banner_text_abroad,
                        340
                    )
                )
                else -> emptyList()
            }
        }
    }

    /**
     * Page attaches within one second collapse into a single check.
     */
    private fun subscribeUpdates() {
        updateTaxesSubject
            .debounce(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val list = loadedItems
                    // The tooltip is tried only on a real list; while skeletons or nothing is
                    // shown, there is no row to point at.
                    if (list.isNotEmpty() && list.none { it is TaxSkeletonViewObject }) {
                        showPartialPayTooltipIfNeeded()
                    }
                },
                { it.ignoreThrowable() }
            )
            .addToDisposables()
    }

    private fun showPartialPayTooltipIfNeeded() {
        if (model.shouldShowPartialTooltip()) {
            // Finds the first row offering partial payment. If there is none, the position is
            // cleared to null and nothing is marked, so the tooltip stays pending for a later
            // attach.
            val position = loadedItems
                .indexOfFirst { it is TaxViewObject && it.showPartialPay }
                .takeIf { it != -1 }
            partialPayPosition = position
            if (position != null) {
                viewState.showTabCount(position)
                // Marking it shown before highlighting keeps the repository from reporting it as
                // due on the next attach.
                model.markPartialTooltipShown()
                updatePartialPay(true)
            }
        }
    }

    private fun loadPaymentTypes() {
        // Resubscribed on every load; each emission refreshes the pay-all bar for the list
        // currently shown.
        paymentTypesSubscription.dispose()
        paymentTypesSubscription = paymentTypesModel
            .observePaymentTypes()
            .applyFlowableSchedulers()
            .subscribe(
                { types -> onPaymentTypes(types) },
                { it.ignoreThrowable() }
            )
    }

    private fun onPaymentTypes(paymentTypes: PaymentTypesModel.PaymentTypes) {
        this.paymentTypes = paymentTypes
        updatePayAllButton(displayedItems)
    }

    private fun subscribeVisibleDocument() {
        // Resubscribed after each load; popups are requested only for emissions equal to this
        // presenter's document.
        visibleDocSubscription.dispose()
        visibleDocSubscription = getVisibleTaxDocumentUseCase.execute().subscribe(
            { onVisibleDocument(it) },
            { it.ignoreThrowable() }
        )
    }

    private fun onVisibleDocument(document: TaxDocument?) {
        // The comparison uses equals, so a null emission matches a presenter without a document.
        if (document == this.document) loadVisibleDocumentPopup()
    }

    private fun onOffersLoaded(contextOffers: List<ContextOffer>) {
        // Offers are added only when no row is payable; otherwise the list is left unchanged.
        if (items.none { it is TaxViewObject && it.isPayable }) {
            addContextOffer(contextOffers)
            // items is sent even if a search was active, because addContextOffer made
            // displayedItems the same list.
            viewState.requestListUpdate(items, true)
        }
    }

    private fun addContextOffer(contextOffers: List<ContextOffer>) {
        // Earlier offer items are dropped first, so repeated emissions keep exactly one offer slot
        // at the top.
        val rest = items.filter { it !is EmptyContextOfferViewObject && it !is ContextOfferViewObject }
        val list = mutableListOf<Any>()
        list.add(getContextOfferItem(contextOffers))
        list.addAll(rest)
        items = list
        displayedItems = list
    }

    /**
     * When no offer fits, a placeholder takes the slot, and shouldShowPayAll then keeps the
     * pay-all bar hidden.
     */
    private fun getContextOfferItem(contextOffers: List<ContextOffer>): Any =
        createContextOffer(contextOffers) ?: EmptyContextOfferViewObject()

    private fun createContextOffer(contextOffers: List<ContextOffer>): ContextOfferViewObject? {
        // An offer tied to this document's type and number wins; failing that, the first offer for
        // any document type; failing that, none.
        val offer = contextOffers.firstOrNull { contextOffer ->
            contextOffer.documents.any {
                document isDocumentOfType it.type && it.number == document?.number
            }
        } ?: findCommonOffer(contextOffers)
            ?: return null
        if (offer.isEmpty()) return null

        // Colors that cannot be parsed become null instead of failing the build.
        val titleColor = BitmapUtils.parseColorOrNull(offer.title?.color)
        val subtitleColor = BitmapUtils.parseColorOrNull(offer.subtitle?.color)
        val buttonColor = BitmapUtils.parseColorOrNull(offer.button?.color)
        val buttonTextColor = BitmapUtils.parseColorOrNull(offer.button?.caption?.color)
        val item = ContextOfferViewObject(
            offer.id,
            offer.title?.text,
            titleColor,
            offer.subtitle?.text,
            subtitleColor,
            offer.image,
            offer.backgroundImage,
            offer.button?.caption?.text,
            buttonColor,
            buttonTextColor,
            offer.button?.link
        )
        // The show event is logged each time the item is built, which is each time offers load
        // while nothing is payable.
        logContextOfferShow(item.id, item.link)
        return item
    }

    // Offer that applies to any document type
    private fun findCommonOffer(offers: List<ContextOffer>): ContextOffer? =
        offers.firstOrNull { offer -> offer.documents.any { it.type == Document.Type.ANY } }

    private fun removeBanners() {
        // Rebuilding displayedItems from items also drops any active search filter.
        items = items.filter { it !is BannerViewObject }
        displayedItems = items
        viewState.requestListUpdate(items)
    }

    private fun closeBanner(bannerId: Int) {
        // The closed flag is stored first, so getDisplayedTaxes returns no banner on later loads.
        model.closeBanner()
        removeBanners()
        // Runs the feature-closing use case for the banner's feature id, ignoring errors.
        interact(closeFeatureUseCase, bannerId) {
            onStart(false)
            onComplete(false)
            onError(false) { it.ignoreThrowable() }
        }

        analyticsManager.emit(
            R.string.event_taxes_banner_close,
            mapOf(context.getString(R.string.event_taxes_banner_close_feature_id) to bannerId)
        )
    }

    fun setFromPager(fromPager: Boolean) {
        this.fromPager = fromPager
    }

    private fun markBelleVanAsShown(popup: BelleVanEntity) {
        interact(markBelleVanAsShownUseCase, popup) {
            onStart(false)
            onComplete(false)
            onError(false) { it.ignoreThrowable() }
        }
    }

    private fun loadVisibleDocumentPopup() {
        // Requests unshown popups for the tax list screen and this document's type and number.
        // Only the first one is used: it is marked shown, then displayed.
        interact(
            getUnshownBelleVanUseCase,
            UnshownBelleVanUseCase.UnshownDocPopupsParams(
                screen = ListType.TAX_LIST,
                docType = document.documentType,
                docNumber = document?.number
            )
        ) {
            onStart(false)
            onSuccess(false) { popups ->
                val popupEntity = popups.getOrNull(0)
                if (popupEntity != null) {
                    markBelleVanAsShown(popupEntity)
                    // The converted popup must be a BelleVan for this cast to succeed.
                    val popup = popupEntity.toBelleVan(moshi) as BelleVan
                    viewState.showBelleVan(popup)
                }
            }
            onError(false) { it.ignoreThrowable() }
        }
    }

    private fun logPayAllClick(paymentType: PaymentType) {
        analyticsManager.trackTaxEvent(R.string.event_pay_button_all, paymentType.toPaymentMethod())
    }

    private fun logContextOfferClick(offerId: Long, offerLink: String) {
        analyticsManager.emit(
            R.string.event_taxes_list_context_offer_click,
            mapOf(
                context.getString(R.string.event_id) to offerId,
                context.getString(R.string.event_context_offer_link) to offerLink
            )
        )
    }

    private fun logContextOfferShow(offerId: Long, offerLink: String?) {
        // The link key is left out when the offer has no link.
        val params = mutableMapOf<String, Any>().apply {
            put(context.getString(R.string.event_id), offerId)
            if (offerLink != null) {
                put(context.getString(R.string.event_context_offer_link), offerLink)
            }
        }
        analyticsManager.emit(R.string.event_taxes_list_context_offer, params)
    }

    private fun logPayAllButtonShow(amount: Long) {
        // The amount is sent as its decimal string.
        val params = mutableMapOf<String, Any>(
            "category" to AnalyticsManager.PaymentCategory.TAXES.value,
            context.getString(R.string.event_from_params) to context.getString(R.string.event_taxes_list_screen),
            context.getString(R.string.event_amount_params) to amount.toString(),
            context.getString(R.string.event_is_tax) to true
        )
        analyticsManager.emit(R.string.event_payment_pay_all_button_show, params)
    }

    /**
     * The page type string is chosen below. Without a document number it is the all-documents
     * type; otherwise getTaxCount decides, with a count of exactly 1 selecting one string and any
     * other count the other.
     */
    private fun logScreenShow(isEmpty: Boolean) {
        fun sendScreenShowEvent(pageTypeRes: Int) {
            val type = if (isEmpty) AnalyticsManager.PaymentType.EMPTY else AnalyticsManager.PaymentType.NOT_EMPTY
            val hasPartialTax = taxes.any { it.isPartialPaid() }
            val notPaid = taxes.filter { it.isNotPaid() }
            val notPaidAmountKey = context.getString(R.string.event_taxes_list_screen_not_paid_amount)
            // If summing throws, -1 is reported in place of the amount.
            val notPaidAmount = try {
                notPaid.sumOf { it.amount }
            } catch (e: Exception) {
                -1L
            }
            val params = mutableMapOf<String, Any>(
                "type" to type.value,
                context.getString(R.string.event_taxes_list_screen_has_partial_tax) to hasPartialTax,
                context.getString(R.string.event_taxes_list_screen_doc_page_type) to context.getString(pageTypeRes),
                context.getString(R.string.event_taxes_list_screen_not_paid_count) to notPaid.size,
                notPaidAmountKey to notPaidAmount,
                context.getString(R.string.event_taxes_list_screen_doc_number) to (document?.number ?: "")
            )
            if (isPartialPayEnabled) {
                params["abtest"] = context.getString(R.string.event_taxes_ab_test_partial_payment)
            }
            // Only the first banner's feature id is reported.
            items.filterIsInstance<BannerViewObject>().firstOrNull()?.featureId?.let {
                params[context.getString(R.string.event_taxes_list_screen_banner_feature_id)] = it
            }
            analyticsManager.emit(R.string.event_taxes_list_screen, params)
        }

        if (document?.number.isNullOrBlank()) {
            sendScreenShowEvent(R.string.event_taxes_list_screen_doc_page_type_all)
        } else {
            subscribeSingle(model.getTaxCount(), object : DisposableSingleObserver<Int>() {
                override fun onSuccess(count: Int) {
                    if (count == 1) {
                        sendScreenShowEvent(R.string.event_taxes_list_screen_doc_page_type_only)
                    } else {
                        sendScreenShowEvent(R.string.event_taxes_list_screen_doc_page_type_one)
                    }
                }

                override fun onError(e: Throwable) {
                    e.ignoreThrowable()
                }
            })
        }
    }

    fun onItemAction(item: Any, actionParams: Bundle) {
        // The position indexes loadedItems, so it must come from the list currently shown.
        val position = actionParams.getInt("position")
        val viewObject = loadedItems[position]
        when (viewObject) {
            is BannerViewObject -> {
                if (actionParams.getBoolean("banner_close_action")) {
                    closeBanner(viewObject.featureId)
                }
            }
            is HeaderInfoViewObject -> {
                // Blank messages are ignored. Otherwise the message is shown, the position is
                // saved so onHideHeaderInfo can find it, and the header is highlighted.
                actionParams.getString("header_info_action")?.takeUnless {
                    it.isBlank()
                }?.apply {
                    viewState.showMessage(position, this)
                    headerInfoPosition = position
                    updateHeaderInfo(true)
                }
            }
            is TaxViewObject -> {
                viewState.openDetails(viewObject.id)
            }
            is EmptyViewObject -> {
                when (actionParams.getParcelable<TaxesListAdapter.Action>("search_empty_action")) {
                    TaxesListAdapter.Action.ADD_INN -> viewState.showEmptyState()
                    TaxesListAdapter.Action.SEARCH_INN -> viewState.hideProgress()
                    TaxesListAdapter.Action.PAY_BY_ORDER -> viewState.showEmpty()
                    else -> Unit
                }
            }
            is ContextOfferViewObject -> {
                val id = actionParams.getLong("offer_id")
                val link = actionParams.getString("offer_link", "")

                // Links are routed by kind: HTTP links first, then push-settings links, then
                // everything else.
                when {
                    link.isHttpUrl() -> viewState.showToast(link)
                    link.isPushSettingsLink() -> viewState.showRefreshing()
                    else -> viewState.showTitle(link)
                }

                logContextOfferClick(
                    offerId = id,
                    offerLink = link,
                )
            }
        }
    }

    fun onAddInnClick() {
        viewState.showEmptyState()
    }

    fun onScrollUpClick() {
        viewState.clearList()
    }

    fun onPayClick() {
        // Acts on the row found by showPartialPayTooltipIfNeeded. The highlight is removed before
        // details for that tax open with the second flag set.
        val position = partialPayPosition ?: return
        (loadedItems[position] as TaxViewObject).apply {
            onHidePartialPayInfo()
            viewState.openDetails(id, true)
        }
    }

    fun onHideHeaderInfo() {
        updateHeaderInfo(false)
        viewState.showLoading()
    }

    fun onHidePartialPayInfo() {
        updatePartialPay(false)
        viewState.hideLoading()
    }

    fun setDocument(document: TaxDocument?) {
        // Should be set before taxes load, because getTaxes, banners, analytics and popup matching
        // read it.
        this.document = document
    }

    fun onFirstPageAttach() {
        // Each attach feeds the debounced stream set up in subscribeUpdates.
        updateTaxesSubject.onNext(true)
    }

    fun updateItems(
        oldItems: List<Any>,
        newItems: List<Any>,
        scrollToTop: Boolean
    ) {
        // A newer diff replaces any pending one, so only the latest list reaches the view.
        diffSubscription.dispose()

        diffSubscription = Single.fromCallable {
            // Moves are detected, so reordered rows can be reported as moves rather than removals
            // plus inserts.
            DiffUtil.calculateDiff(TaxesDiffCallback(oldItems, newItems), true)
        }.applySingleSchedulers()
            .subscribe(
                { diffResult ->
                    viewState.showItems(newItems, diffResult, scrollToTop)
                    // The pay-all bar follows the list just shown, whether filtered or not.
                    updatePayAllButton(newItems)
                },
                Throwable::ignoreThrowable
            )
    }

    private fun updatePayAllButton(items: List<Any>) {
        // Payable rows in the given list are compared with payable rows in the full list; a
        // different count means a search hides some. With 5 payable in total and 2 shown, the
        // title is formatted with 2 and 5, the subtitle is empty and the total sums the 2 amounts.
        // With no search, both counts are 5, and the title is the plain pay-all text with a plural
        // subtitle for 5.
        notPaidTaxes = items.filterIsInstance<TaxViewObject>().filter { it.isPayable }
        val allPayableTaxes = this.items.filterIsInstance<TaxViewObject>().filter { it.isPayable }
        val isFilteredTaxes = allPayableTaxes.size != notPaidTaxes.size

        val subtitle = if (isFilteredTaxes) {
            ""
        } else {
            context.getQuantityStringFormatted(R.plurals.taxes, allPayableTaxes.size, allPayableTaxes.size)
        }

        // -1 is used if summing throws.
        val totalAmount = try {
            notPaidTaxes.sumOf { it.amount }
        } catch (e: Exception) {
            -1L
        }

        val title = if (isFilteredTaxes) {
            context.getString(R.string.taxes_bottom_bar_pay_partial, notPaidTaxes.size, allPayableTaxes.size)
        } else {
            context.getString(R.string.pay_all_button_title)
        }

        // The bar is shown with the formatted total; otherwise showPopup is called instead.
        if (shouldShowPayAll(items, notPaidTaxes)) {
            viewState.showDialog(title, subtitle, totalAmount.formatPaymentAmount(context))
            // Logged at most once, and only when a document is set.
            if (document != null && !payAllEventSent) {
                logPayAllButtonShow(totalAmount)
                payAllEventSent = true
            }
        } else {
            viewState.showPopup()
        }
    }

    // The pay-all bar is hidden while the empty context offer placeholder is shown
    private fun shouldShowPayAll(items: List<Any>, notPaidTaxItems: List<Any>): Boolean =
        items.none { it is EmptyContextOfferViewObject } && notPaidTaxItems.isNotEmpty()

    /**
     * Ids come from the last updatePayAllButton call, so they match the rows shown at that time.
     */
    private fun getSelectedTaxIds(): List<Long> = notPaidTaxes.map { it.id }

    fun onCardPayClick(paymentType: PaymentType, isAvailable: Boolean) {
        // An unavailable payment method leads to showPayDefectsDialog with a method-specific
        // description instead of paying.
        if (isAvailable) {
            payAll(paymentType)
        } else {
            showPayDefectsDialog(R.string.pay_defects_dialog_card_pay_desc)
        }
    }

    fun onGooglePayClick(paymentType: PaymentType, isAvailable: Boolean) {
        if (isAvailable) {
            payAll(paymentType)
        } else {
            showPayDefectsDialog(R.string.pay_defects_dialog_google_pay_desc)
        }
    }

    private fun payAll(paymentType: PaymentType) {
        logPayAllClick(paymentType)
        viewState.showDocuments(getSelectedTaxIds(), paymentType)
    }

    private fun showPayDefectsDialog(descriptionRes: Int) {
        viewState.scrollToItem(descriptionRes)
    }

    private fun filterItems(query: String): List<Any> {
        val result: List<Any>
        // A blank query restores the full list by sharing the items instance, which isFiltered
        // treats as unfiltered.
        if (query.isBlank()) {
            result = items
            displayedItems = result
        } else {
            // Only tax rows are searched, so headers, banners and offers never appear in results;
            // each match passes through clear() before display.
            val found = items
                .filter { it is TaxViewObject && it.matches(query) }
                .map { (it as TaxViewObject).clear() }
            // No matches yields a single empty-search row; otherwise matches are separated by
            // dividers and closed by a card end.
            result = if (found.isEmpty()) {
                listOf(EmptyViewObject())
            } else {
                found.intersperse(LineDividerViewObject(R.dimen.taxes_list_divider_padding_left)) + SectionEndViewObject
            }
            displayedItems = result
        }
        return result
    }

    /**
     * Case-insensitive substring match on title, innName, date and both amount formats, so the
     * query matches whichever way the amount is written.
     */
    private fun TaxViewObject.matches(query: String): Boolean =
        listOf(
            title,
            innName,
            amount.formatPaymentAmount(context),
            amount.formatPaymentAmountPlain(context),
            date
        ).any { it.contains(query, ignoreCase = true) }

    // Places a partial payment right under its parent tax and removes the divider between them
    private fun List<Any>.groupPartialPayments(): List<Any> {
        // With feature 213 off, the list is returned unchanged.
        if (!featureManager.isEnabled(213)) return this
        // Maps each parent index to its child index, in the order found.
        val groups = LinkedHashMap<Int, Int>()
        val dividerPositions = mutableListOf<Int>()
        forEachIndexed { index, item ->
            if (item is TaxViewObject && item.parentId != null) {
                // A parent must have the child's parentId as its id and no parent of its own. It
                // must also share the child's status, or both rows must be payable.
                val parentIndex = indexOfFirst {
                    it is TaxViewObject &&
                        it.id == item.parentId &&
                        it.parentId == null &&
                        (it.status == item.status || it.isPayable && item.isPayable)
                }.takeIf { it != -1 }
                // The child must sit exactly two positions after the parent, with one item between
                // them; that item is queued for removal only if it is a divider.
                if (parentIndex != null && index - parentIndex == 2) {
                    groups[parentIndex] = index
                    val dividerIndex = parentIndex + 1
                    if (getOrNull(dividerIndex) is LineDividerViewObject) {
                        dividerPositions.add(dividerIndex)
                    }
                }
            }
        }
        // Flags are set at the original indices before any removal; [P, D, C] with C.parentId
        // equal to P.id becomes P with a bottom link followed by C with a top link.
        val result = toMutableList()
        for ((parentIndex, childIndex) in groups) {
            result[parentIndex] = (result[parentIndex] as TaxViewObject).copy(isShowBottomLink = true)
            result[childIndex] = (result[childIndex] as TaxViewObject).copy(isShowTopLink = true)
        }
        // Removing from the highest index down keeps the remaining stored indices valid.
        for (position in dividerPositions.reversed()) {
            result.removeAt(position)
        }
        return result
    }

    /**
     * Sections of the list; getGroup maps PAID and CLOSED into one group.
     */
    private enum class TaxGroup {
        PAID_PARTIALLY,
        NOT_PAID,
        IN_PROGRESS,
        PAID_AND_CLOSED
    }

    private companion object
}
