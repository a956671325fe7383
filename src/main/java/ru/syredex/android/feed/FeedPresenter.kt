/*
 * Builds the feed list from a cached widget list and fills in its loader placeholders one widget
 * at a time. When the widget repository reports Complete, loadWidgetList parses the stored
 * "widgetList" JSON and setWidgetItems rebuilds the shared mutable items list. processItems then
 * starts a load for every unselected loader, whether it sits at the top level or inside an
 * ItemSource group. Each load result swaps a placeholder inside items and publishes a copy through
 * updateWidgetsSubject, which throttles what reaches showList. The fines loader does not fetch by
 * url: it follows zenleFenModel's state flow and then the fines summary. Widget action bundles,
 * the tooltip sequence and screen popups are handled alongside.
 */
package ru.syredex.android.feed

import analytics2.EventTracker
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.banner.BannerBlockViewObject
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.diff2.FeedDiffCallback
import app.screen.state.PopupView
import app.screen.state.ProgressStateHolder
import app.fines2.FinesRepository
import payment.view.FinesSummary
import app.zenlefen.ZenleFenModel
import ui.widget.grid.GridBlockViewObject
import ui.infohorizontal.InfoHorizontalItemLoaderViewObject
import app.fines.info.InfoBlockViewObject
import app.fines.info.InfoItemLoaderViewObject
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import app.popups.data.ScreenPopupEntity
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup
import app.counters.EntityWriter
import app.counters.ScreenPopupsUseCase
import ru.syredex.android.common.app.App
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.mvp.BasePresenter
import app.feed.widget.RetryItem as ErrorViewObject
import app.feed.widget.ItemSource
import app.feed.widget.RetryState as LoaderViewObject
import calnora.CalnoRaViewObject
import ru.syredex.android.feed.widget.EmptyWidget
import ru.syredex.android.feed.widget.galmelor.CalnoRaWidget
import ru.syredex.android.profile.top.ProfilePresenter
import ru.rosinsurances.android.R
import ui.items.SpaceViewObject
import spotlight.SpotlightDeeplink
import app.profile.usecase.TransportListUseCase
import app.util.ErrorHelper
import app.util.ListType
import app.util.applySingleSchedulers
import app.util.getQuantityStringFormatted
import app.util.isHttpUrl
import app.util.logMessage
import app.util.print
import utils.isPushSettingsLink
import validation.Item
import validation.ModelConvertible
import app.cache.WidgetEntity
import app.di.presenters.WidgetRepository
import widget.VehiclePlatesUseCase
import widget.WidgetByUrlUseCase
import widget.WidgetListUseCase
import java.util.concurrent.TimeUnit
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subscribers.DisposableSubscriber

class FeedPresenter(
    private val context: Context,
    private val widgetSyncModel: WidgetRepository,
    private val zenleFenModel: ZenleFenModel,
    private val finesModel: FinesRepository,
    private val database: Database,
    private val moshi: Moshi,
    private val getWidgetByUrlUseCase: WidgetByUrlUseCase,
    private val getTransportsUseCase: TransportListUseCase,
    private val disableElbeRiaUseCase: VehiclePlatesUseCase,
    private val getUnshownPopupsUseCase: ScreenPopupsUseCase,
    private val markScreenPopupAsShownUseCase: EntityWriter,
    private val analyticsManager: EventTracker,
    private val preferencesManager: PreferencesManager,
    private val updateGalmelorWidgetSubject: ProgressStateHolder,
    private val featureManager: FeatureManager,
    private val checkWidgetsTimestampAndGetPopupsUseCase: WidgetListUseCase
) : BasePresenter<PopupView>() {

    /**
     * The single feed model. Each replace or remove helper mutates it in place and then publishes
     * a copy. Top-level entries are view objects, spacers or ItemSource groups whose children may
     * themselves be loader or error items.
     */
    private val items = mutableListOf<Any>()
    /**
     * Starts disposed, so the first dispose in updateItems is a no-op; afterwards only the most
     * recent diff can reach the view.
     */
    private var diffDisposable: Disposable = Disposables.disposed()
    /**
     * A BehaviorSubject keeps the last snapshot, so observeWidgetUpdates still receives the latest
     * list even if items were published before it subscribed.
     */
    private val updateWidgetsSubject = BehaviorSubject.create<List<Any>>()
    /**
     * Replaced on every syncFinesInfo call, so at most one fines-state subscription from this
     * field is live at a time.
     */
    private var finesSyncDisposable: Disposable = Disposables.disposed()

    /**
     * Set by a "plate_click" link and used as the index into the GALMELOR plates when policy number
     * info is shown.
     */
    private var selectedPlateIndex = 0
    /**
     * Rebuilt by updateTooltipSequence. Its order is the order in which showNextTooltip walks the
     * tooltips.
     */
    private val tooltipSequence = ArrayList<TooltipSequenceItem>()
    /**
     * Filled by collectGalmelorPlates. plateTexts holds every plate as number plus region, and
     * firstPlateText holds the plate at selectedPlateIndex.
     */
    private var firstPlateText = ""
    /**
     * Keeps the text from the last "show_policy_number_info" link when no GALMELOR item is present
     * to refresh it.
     */
    private var selectedPlateInfo = ""
    private val plateTexts = mutableListOf<String>()

    /**
     * Recomputed on every read. Being a set, it drops duplicates and the sequence order.
     */
    private val tooltipTypes: Set<SpotlightDeeplink>
        get() = tooltipSequence.map { it.tooltip }.toSet()

    /**
     * Dismissing a tooltip advances the sequence exactly as the next button does.
     */
    fun onTooltipDismissed(clickedItem: SpotlightDeeplink) {
        showNextTooltip(clickedItem)
    }

    fun onRetry() {
        viewState.showRetry()
    }

    fun onTooltipNextClick(clickedItem: SpotlightDeeplink) {
        showNextTooltip(clickedItem)
    }

    fun onDocumentTypeSelected(result: ProfilePresenter.AddOption) {
        viewState.showDialogModel(result.toDocumentType())
        trackAddClick(result.getLabelRes())
    }

    /**
     * The feature flag is read first, then widget states are subscribed. The throttled list
     * observer comes next; the BehaviorSubject keeps the latest snapshot for it in the meantime.
     * Galmelor state and the timestamp/popup check follow.
     */
    override fun onFirstViewAttach() {
        showFeatureBanner()
        syncWidgets()
        observeWidgetUpdates()
        observeGalmelorUpdates()
        checkWidgetsTimestampAndShowPopups()
    }

    /**
     * Same as setWidgetSyncState(true).
     */
    fun enableWidgetSync() {
        widgetSyncModel.refreshWidgets(true)
    }

    fun setWidgetSyncState(state: Boolean) {
        widgetSyncModel.refreshWidgets(state)
    }

    fun onViewReady() {
        showTooltipsOnce()
    }

    /**
     * The previous diff is disposed before a new one starts, so a slower diff for an older list
     * cannot overwrite a newer one. DiffUtil runs with move detection on. The subscription is also
     * added to disposables.
     */
    fun updateItems(oldItems: List<Any>, newItems: List<Any>) {
        diffDisposable.dispose()
        diffDisposable =
            Single.fromCallable { DiffUtil.calculateDiff(FeedDiffCallback(oldItems, newItems), true) }
                .applySingleSchedulers()
                .subscribe({ result: DiffUtil.DiffResult ->
                    viewState.showPopupItems(newItems, result)
                    // The shown event is logged for the whole new list after every applied diff,
                    // not just for added widgets.
                    widgetSyncModel.logWidgetsShown(newItems, R.string.event_feed_widget_shown)
                    viewState.hideProgress()
                    viewState.setRefreshing(false)
                }, { throwable: Throwable -> throwable.print() })
            .addTo(disposables)
    }

    /**
     * The fines widget is not fetched by url: it follows the zenleFenModel state. Any error item
     * for "finesInfoItem" goes back to its state first, so the loader lookup below can find it. If
     * no loader is found, nothing is subscribed.
     */
    private fun syncFinesInfo() {
        replaceErrorItem("finesInfoItem")
        // findItem searches only the top level and the first ItemSource group. If no
        // "finesInfoItem" loader is found there, the method returns before subscribing or syncing.
        val finesItem = items.findItem { (it as? LoaderViewObject)?.url == "finesInfoItem" } as LoaderViewObject?
            ?: return
        // Dropping the old subscription keeps repeated calls from stacking observers on the same
        // fines flow.
        finesSyncDisposable.dispose()
        finesSyncDisposable = subscribeFlowable(zenleFenModel.getFinesStateFlow(), object : DisposableSubscriber<ZenleFenModel.FinesState>() {
            override fun onNext(syncResult: ZenleFenModel.FinesState) {
                // On Loading, an error item for this url is turned back into its loader, so a
                // retry shows progress again.
                if (syncResult is ZenleFenModel.FinesState.Loading) {
                    replaceErrorItem(finesItem.url)
                } else if (syncResult is ZenleFenModel.FinesState.Complete) {
                    showScreenPopups()
                    loadFinesSummary(finesItem)
                } else if (syncResult is ZenleFenModel.FinesState.Error) {
                    // On Error, the loader is swapped for the item it carries; replaceErrorItem
                    // later turns that back into the loader.
                    replaceLoaderItem(finesItem.url)
                    syncResult.throwable.print()
                }
            }

            override fun onError(throwable: Throwable) {
                replaceLoaderItem(finesItem.url)
                throwable.print()
            }

            override fun onComplete() {

            }
        })
        // Sync is requested only after the subscription exists, so the states produced by this
        // sync reach onNext.
        zenleFenModel.syncFines(false)
    }

    private fun observeGalmelorUpdates() {
        subscribeFlowable(updateGalmelorWidgetSubject.observeState(), object : DisposableSubscriber<Boolean>() {
            override fun onNext(state: Boolean) {
                // The state sets widget refresh on or off.
                setWidgetSyncEnabled(state)
            }

            override fun onComplete() {

            }

            override fun onError(throwable: Throwable) {

            }
        })
    }

    private fun syncWidgets() {
        // Every Complete reloads the list from the database, which resets items and starts all
        // loaders again.
        subscribeFlowable(widgetSyncModel.observeWidgets(), object : DisposableSubscriber<WidgetRepository.WidgetsState>() {
            override fun onNext(syncResult: WidgetRepository.WidgetsState) {
                if (syncResult is WidgetRepository.WidgetsState.LoadingCache) {
                    // Nothing to show while the cached widgets are loading
                } else if (syncResult is WidgetRepository.WidgetsState.LoadingNetwork) {
                    // Passes whether the feed is still empty before the screen is cleared for a
                    // network load.
                    viewState.setVisible2(items.isEmpty())
                    viewState.clearScreen()
                } else if (syncResult is WidgetRepository.WidgetsState.Complete) {
                    loadWidgetList()
                } else if (syncResult is WidgetRepository.WidgetsState.Error) {
                    showError(syncResult.throwable)
                }
            }

            override fun onError(throwable: Throwable) {
                showUnknownError()
                throwable.print()
            }

            override fun onComplete() {

            }
        })
    }

    private fun observeWidgetUpdates() {
        // throttleLatest emits the first list at once and then at most the newest one per 300 ms.
        // For example, five publishes within 300 ms give two showList calls: the first and the
        // fifth. Both subscribing and delivery use Schedulers.io().
        val updateWidgetsFlowable = updateWidgetsSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .throttleLatest(300L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        subscribeFlowable(updateWidgetsFlowable, object : DisposableSubscriber<List<Any>>() {
            override fun onNext(widgets: List<Any>) {
                viewState.showList(widgets)
            }

            override fun onError(throwable: Throwable) {
                throwable.print()
            }

            override fun onComplete() {

            }
        })
    }

    private fun showNextTooltip(clickedItem: SpotlightDeeplink) {
        // If clickedItem is not in the sequence, indexOfFirst gives -1 and the next index is 0, so
        // the first tooltip is shown. With [FINES, ADD_INN, ADD_DL], clicking ADD_INN gives 2 and
        // shows ADD_DL. Clicking ADD_DL gives 3, which equals the size, so the else branch runs.
        val nextTooltipIndex = tooltipSequence.indexOfFirst { it.tooltip == clickedItem } + 1
        if (nextTooltipIndex < tooltipSequence.size) {
            val nextPosition = tooltipSequence[nextTooltipIndex].positionInView
            viewState.showItemsAt(nextPosition, tooltipTypes)
        } else {
            viewState.showRetry()
        }
    }

    private fun publishItems(newItems: List<Any>) {
        // The copy keeps later in-place edits of items from changing a snapshot already handed to
        // the subject.
        updateWidgetsSubject.onNext(newItems.toList())
    }

    private fun loadFinesSummary(finesItem: LoaderViewObject) {
        subscribeSingle(finesModel.getFinesSummary(), object : DisposableSingleObserver<FinesSummary>() {
            override fun onSuccess(items: FinesSummary) {
                // When feature 298 is on, additional accrual fines and overdue orders are counted
                // too.
                val isFixVisible = featureManager.isEnabled(298)
                val finesList: List<Fine> = items.fines + if (isFixVisible) items.additionalAccrualFines else emptyList()
                val ordersList: List<Order> = items.orders + if (isFixVisible) items.overdueOrders else emptyList()
                // Fines and orders are counted together. For example, fines of 150 and 300 plus
                // one order of 50 give a count of 3 and an amount of 500. A total of 0 becomes
                // null.
                val finesCount = finesList.size + ordersList.size
                val finesTotalAmount = (finesList.sumOf { it.payableAmount }
                        + ordersList.sumOf { it.payableAmount }).takeIf { it != 0L }
                updateFinesSubtitleFor(finesItem, finesCount, finesTotalAmount)
            }

            override fun onError(throwable: Throwable) {
                replaceLoaderItem(finesItem.url)
                throwable.print()
            }
        })
    }

    private fun updateFinesSubtitleFor(finesItem: LoaderViewObject, totalCount: Int, amount: Long?) {
        // A zero count picks the empty text; otherwise the plural string receives the count both
        // as quantity and as format argument.
        val subtitleText = if (totalCount == 0) {
            context.getString(R.string.feed_info_subtitle_fines_empty)
        } else {
            context.getQuantityStringFormatted(R.plurals.feed_info_subtitle_fines, totalCount, totalCount)
        }
        // Only these two loader types produce a filled item. Any other loader gives null and is
        // left on screen unchanged.
        val updatedSubtitleItem: Any? = when (finesItem) {
            is InfoItemLoaderViewObject -> finesItem.toInfoItemViewObject(subtitleText, amount)
            is InfoHorizontalItemLoaderViewObject -> finesItem.withSubtitleAndAmount(subtitleText, amount)
            else -> null
        }
        updatedSubtitleItem?.let { replaceLoaderItemWith(it, finesItem.url) }
    }

    private fun loadWidget(url: String) {
        // "finesInfoItem" is a reserved url that goes to the fines model instead of the url use
        // case.
        if (url == "finesInfoItem") {
            syncFinesInfo()
        } else {
            interact(getWidgetByUrlUseCase, WidgetByUrlUseCase.WidgetByUrlUseCaseParams(url)) {
                // When a load starts, an error item for this url is first turned back into its
                // loader.
                onStart(false) { replaceErrorItem(url) }
                onSuccess(false) { onWidgetLoaded(it, url) }
                onError(false) {
                    replaceLoaderItem(url)
                    it.print()
                }
            }
        }
    }

    /**
     * Item widgets replace their loader, and EmptyWidget removes it. An unknown type only logs,
     * leaving the loader in place.
     */
    private fun onWidgetLoaded(widget: ModelConvertible, url: String) {
        if (widget is Item) {
            replaceLoaderWithWidget(widget, url)
        } else if (widget is EmptyWidget) {
            removeLoaderItem(url)
        } else {
            logMessage(5, "Unknown widget detected!")
        }
        // The whole list is walked again so loaders brought in by the new view object start;
        // loaders already marked selected are skipped.
        processItems(items)
    }

    private fun setWidgetSyncEnabled(enabled: Boolean) {
        widgetSyncModel.refreshWidgets(enabled)
    }

    private fun loadWidgetList() {
        // Reads the stored response under the "widgetList" key. Moshi parses it as a polymorphic
        // List<ModelConvertible>; a null result gives an empty list, so the feed becomes just the
        // two spacers.
        subscribeSingle(database.widgetDao().getWidgetByUrl("widgetList"), object : DisposableSingleObserver<WidgetEntity>() {
            override fun onSuccess(widgetEntity: WidgetEntity) {
                val response: String = widgetEntity.response
                val widgetListType = Types.newParameterizedType(List::class.java, ModelConvertible::class.java)
                val adapter = moshi.adapter<List<ModelConvertible>>(widgetListType)
                val widgets: List<ModelConvertible>? = adapter.fromJson(response)
                setWidgetItems(widgets ?: emptyList())
            }

            override fun onError(throwable: Throwable) {
                showUnknownError()
                throwable.print()
            }
        })
    }

    private fun checkWidgetsTimestampAndShowPopups() {
        // Popups are requested only after the timestamp check completes without error.
        interact(checkWidgetsTimestampAndGetPopupsUseCase) {
            onStart(false)
            onComplete(false) { showScreenPopups() }
            onError(false) { it.print() }
        }
    }

    private fun markPopupShown(popup: ScreenPopupEntity) {
        // The popup entity is written as shown; errors are only printed.
        interact(markScreenPopupAsShownUseCase, popup) {
            onStart(false)
            onComplete(false)
            onError(false) { it.print() }
        }
    }

    /**
     * indexOfItem returns the top-level index of either the match or the group containing it. A
     * top-level error item is replaced by its state. Inside a group, the children are copied and
     * the group is replaced through withItems rather than mutated.
     */
    private fun replaceErrorItem(url: String) {
        val index = items.indexOfItem { it is ErrorViewObject && it.url == url } ?: return
        val item = items[index]
        if (item is ErrorViewObject && item.url == url) {
            items[index] = item.state
            publishItems(items)
        } else if (item is ItemSource) {
            val childItems = item.items.toMutableList()
            val childIndex = childItems.indexOfFirst { it is ErrorViewObject && it.url == url }
            if (childIndex != -1) {
                val retryItem = childItems[childIndex] as ErrorViewObject
                childItems[childIndex] = retryItem.state
                items[index] = item.withItems(childItems)
                publishItems(items)
            }
        }
    }

    /**
     * Follows the same two-level search as replaceErrorItem, but puts the widget's view object
     * where the loader was.
     */
    private fun replaceLoaderWithWidget(item: Item, url: String) {
        val index = items.indexOfItem { it is LoaderViewObject && it.url == url } ?: return
        val foundItem = items[index]
        if (foundItem is LoaderViewObject && foundItem.url == url) {
            items[index] = item.toViewObject()
            publishItems(items)
        } else if (foundItem is ItemSource) {
            val subItems = foundItem.items.toMutableList()
            val loaderIndex = subItems.indexOfFirst { it is LoaderViewObject && it.url == url }
            if (loaderIndex != -1) {
                subItems[loaderIndex] = item.toViewObject()
                items[index] = foundItem.withItems(subItems)
                publishItems(items)
            }
        }
    }

    /**
     * Replaces the loader with the item it carries, at the top level or inside its group.
     */
    private fun replaceLoaderItem(url: String) {
        val index = items.indexOfItem { it is LoaderViewObject && it.url == url } ?: return
        val foundItem = items[index]
        if (foundItem is LoaderViewObject && foundItem.url == url) {
            items[index] = foundItem.item
            publishItems(items)
        } else if (foundItem is ItemSource) {
            val subItems = foundItem.items.toMutableList()
            val loaderIndex = subItems.indexOfFirst { it is LoaderViewObject && it.url == url }
            if (loaderIndex != -1) {
                val loaderItem = subItems[loaderIndex] as LoaderViewObject
                subItems[loaderIndex] = loaderItem.item
                items[index] = foundItem.withItems(subItems)
                publishItems(items)
            }
        }
    }

    /**
     * Puts an already built item, such as the fines subtitle item, in place of the loader.
     */
    private fun replaceLoaderItemWith(newItem: Any, url: String) {
        val index = items.indexOfItem { it is LoaderViewObject && it.url == url } ?: return
        val foundItem = items[index]
        if (foundItem is LoaderViewObject && foundItem.url == url) {
            items[index] = newItem
            publishItems(items)
        } else if (foundItem is ItemSource) {
            val subItems = foundItem.items.toMutableList()
            val loaderIndex = subItems.indexOfFirst { it is LoaderViewObject && it.url == url }
            if (loaderIndex != -1) {
                subItems[loaderIndex] = newItem
                items[index] = foundItem.withItems(subItems)
                publishItems(items)
            }
        }
    }

    private fun handleWidgetLink(link: String, position: Int) {
        // Dispatches on the last path segment of the link. Segments not listed here are ignored.
        val uri = Uri.parse(link)
        when (uri.lastPathSegment) {
            "show_policy_number_info" -> {
                // Plates are collected first so firstPlateText follows selectedPlateIndex. An
                // index past the end gives empty texts.
                collectGalmelorPlates()?.let {
                    val plate = it.getOrNull(selectedPlateIndex)
                    selectedPlateInfo = plate?.content?.policyNumberComment?.text ?: ""
                }
                // The dialog is shown even when no GALMELOR item exists, using the texts kept from
                // earlier.
                viewState.showDialog(firstPlateText, selectedPlateInfo)
            }
            "close_galmelor_policy" -> {
                collectGalmelorPlates()?.let {
                    // With more than one plate the user picks from a list. With one or zero
                    // plates, closing runs directly with plateTexts, which is empty when there are
                    // no plates.
                    if (it.size > 1) {
                        viewState.showOptions(firstPlateText, plateTexts)
                    } else {
                        showClosePolicyDialog(plateTexts)
                    }
                }
            }
            "plate_click" -> {
                // The clicked position is stored as the plate index used by later policy-number
                // links.
                selectedPlateIndex = position
            }
            "add_email" -> {
                viewState.showContent()
            }
        }
    }

    /**
     * Positions are top-level indices in items at the moment of the call. The order is FINES (only
     * when isCarExists), ADD_INN, ADD_DL, REGISTRATION_GALMELOR, SERVICES. Tooltips of absent blocks
     * are left out.
     */
    private fun updateTooltipSequence(isCarExists: Boolean) {
        // Each index is the first top-level match; blocks nested inside groups are not found.
        val finesIndex = items.indexOfFirst { it is InfoBlockViewObject }
        val bannerIndex = items.indexOfFirst { it is BannerBlockViewObject }
        val gridIndex = items.indexOfFirst { it is GridBlockViewObject }

        tooltipSequence.clear()
        if (finesIndex != -1) {
            if (isCarExists) {
                tooltipSequence.add(TooltipSequenceItem(SpotlightDeeplink.FINES, finesIndex))
            }
            tooltipSequence.add(TooltipSequenceItem(SpotlightDeeplink.ADD_INN, finesIndex))
        }
        if (bannerIndex != -1) {
            tooltipSequence.add(TooltipSequenceItem(SpotlightDeeplink.ADD_DL, bannerIndex))
            tooltipSequence.add(TooltipSequenceItem(SpotlightDeeplink.REGISTRATION_GALMELOR, bannerIndex))
        }
        if (gridIndex != -1) {
            tooltipSequence.add(TooltipSequenceItem(SpotlightDeeplink.SERVICES, gridIndex))
        }
    }

    /**
     * Removes the loader outright, at the top level or from its group, so the list gets shorter.
     */
    private fun removeLoaderItem(url: String) {
        val index = items.indexOfItem { it is LoaderViewObject && it.url == url } ?: return
        val foundItem = items[index]
        if (foundItem is LoaderViewObject && foundItem.url == url) {
            items.removeAt(index)
            publishItems(items)
        } else if (foundItem is ItemSource) {
            val subItems = foundItem.items.toMutableList()
            val loaderIndex = subItems.indexOfFirst { it is LoaderViewObject && it.url == url }
            if (loaderIndex != -1) {
                subItems.removeAt(loaderIndex)
                items[index] = foundItem.withItems(subItems)
                publishItems(items)
            }
        }
    }

    /**
     * Looks one level deep: top-level loaders and loaders directly inside ItemSource groups.
     */
    private fun processItems(items: List<Any>) {
        for (item in items) {
            if (item is ItemSource) {
                item.items.filterIsInstance<LoaderViewObject>().forEach { loadLoaderItem(it) }
            } else if (item is LoaderViewObject) {
                loadLoaderItem(item)
            }
        }
    }

    private fun loadLoaderItem(item: LoaderViewObject) {
        // The selected flag marks a load as started, so repeated processItems passes do not start
        // a second load. Retries go through loadWidget directly.
        if (!item.isSelected()) {
            item.setSelected(true)
            loadWidget(item.url)
        }
    }

    private fun trackAddClick(labelRes: Int) {
        // The label resource is resolved to its text before it is sent as the event parameter.
        val params = mapOf("label" to context.getString(labelRes))
        analyticsManager.logEvent(R.string.event_feed_menu_add_click, params)
    }

    private fun trackGalmelorWebviewClick(position: Int) {
        val action = context.getString(R.string.event_galmelor_open_webview_clicked)
        trackWidgetEvent(action, position)
    }

    private fun trackWidgetEvent(action: String, position: Int) {
        // position indexes the top-level items; a widget recycled after it left the list reports
        // none (-1). Events are logged only for GALMELOR policy items.
        val widget = items.getOrNull(position)
        if (widget is CalnoRaViewObject) {
            analyticsManager.logEvent(action)
        }
    }

    private fun showUnknownError() {
        // The last argument says whether there is no content behind the message.
        viewState.showPopupMessage(R.drawable.ic_app_server_error, context.getString(R.string.error_list_unknown), items.isEmpty())
    }

    private fun showFeatureBanner() {
        // The button follows feature 342.
        viewState.setButtonEnabled(featureManager.isEnabled(342))
    }

    private fun setWidgetItems(widgets: List<ModelConvertible>) {
        // The list always has a spacer at each end. Widgets that are not Item are dropped.
        val newItems = mutableListOf<Any>()
        // Top indent
        newItems.add(SpaceViewObject(R.dimen.size_xxs))

        // Add widgets
        newItems.addAll(widgets.filterIsInstance<Item>().map { it.toViewObject() })
        // Bottom indent
        newItems.add(SpaceViewObject(R.dimen.size_xxs))

        // items is a val, so it is refilled in place and keeps the same list instance.
        this.items.clear()
        this.items.addAll(newItems)
        // The list is published with its loaders before any load starts, so placeholders appear
        // first.
        publishItems(this.items)
        processItems(this.items)
    }

    private fun showError(throwable: Throwable) {
        val (image, message) = ErrorHelper.resolveError(context, throwable)
        viewState.showPopupMessage(image, message, items.isEmpty())
        throwable.print()
    }

    /**
     * When only a child matches, the group's index is returned, and callers then search inside the
     * group.
     */
    private fun List<Any>.indexOfItem(condition: (Any) -> Boolean): Int? {
        val index = indexOfFirst { condition(it) || (it is ItemSource && it.items.any(condition)) }
        return if (index != -1) index else null
    }

    // Looks at the top level first, then only inside the first group
    private fun List<Any>.findItem(condition: (Any) -> Boolean): Any? {
        // The fallback checks only the first ItemSource; matches in later groups are not found.
        return firstOrNull { condition(it) }
            ?: (firstOrNull { it is ItemSource } as ItemSource?)?.items?.firstOrNull { condition(it) }
    }

    private fun collectGalmelorPlates(): List<CalnoRaWidget.Plate>? {
        plateTexts.clear()
        // Uses the first CalnoRaViewObject only. Each plate text is number then region with no
        // separator, for example "X1" and "23" give "X123". Returns null and leaves plateTexts
        // empty when no such item exists.
        return (this.items.find { it is CalnoRaViewObject } as? CalnoRaViewObject)?.plates?.also { plates ->
            firstPlateText = plates.getOrNull(selectedPlateIndex)
                ?.let { "${it.number?.text}${it.region?.text}" } ?: ""
            plates.forEach {
                plateTexts.add("${it.number?.text}${it.region?.text}")
            }
        }
    }

    private fun showScreenPopups() {
        // Asks for the unshown popup for the widget-list screen.
        interact(getUnshownPopupsUseCase, ScreenPopupsUseCase.ScreenPopupsParams(ListType.WIDGET_LIST)) {
            onStart(false)
            onSuccess(false) {
                val popup = it.screenPopup
                // The popup is marked shown before it is displayed. When there is none, null is
                // passed to the view.
                if (popup != null) {
                    markPopupShown(popup)
                }
                viewState.showScreenPopup(popup?.toScreenPopup(moshi) as ScreenPopup?)
            }
            onError(false) { it.print() }
        }
    }

    fun handleWidgetAction(position: Int, args: Bundle) {
        // Missing keys default to an empty string, so each of the three parts is optional. They
        // are handled in this order: event, link, retry url.
        val link = args.getString("widget_action", "")
        val event = args.getString("widget_event", "")
        if (event.isNotBlank()) {
            trackWidgetEvent(event, position)
        }
        if (link.isNotBlank()) {
            when {
                // HTTP links are tracked and opened in a web view. The feed's own action links go
                // to handleWidgetLink. Anything else opens as a deeplink.
                isHttpUrl(link) -> {
                    trackGalmelorWebviewClick(position)
                    viewState.showTitle(link)
                }
                isPushSettingsLink(link) -> handleWidgetLink(link, position)
                else -> viewState.showMessage(link)
            }
        }
        val url = args.getString("widget_error_retry_url", "")
        if (url.isNotBlank()) {
            // The fines retry only resyncs the model; the subscription already made in
            // syncFinesInfo receives the new states.
            if (url == "finesInfoItem") {
                zenleFenModel.syncFines(false)
            } else {
                loadWidget(url)
            }
        }
    }

    private fun showClosePolicyDialog(content: List<String>) {
        // The use case receives the plate texts, and the same texts go to the view on completion.
        interact(disableElbeRiaUseCase, content) {
            onStart(false)
            onComplete(false) { viewState.showStrings(content) }
            onError(false) { viewState.showEmptyState() }
        }
    }

    private fun showTooltipsOnce() {
        // The flag is set only after transports load, so after an error the tooltips are tried
        // again next time. They run only while the open count is in TOOLTIP_ENABLED_IDS.
        val isShown = preferencesManager.getBoolean("pref_feed_tooltips_shown", false)
        // App.openCount must be 1 or 2.
        val isEnabled = App.openCount in TOOLTIP_ENABLED_IDS
        if (isEnabled && !isShown) {
            interact(getTransportsUseCase) {
                onStart(false) {}
                onSuccess(false) {
                    // True when there is at least one transport.
                    val isCarExists = it.isNotEmpty()
                    updateTooltipSequence(isCarExists)
                    viewState.showDlItems(tooltipTypes)
                    preferencesManager.putBoolean("pref_feed_tooltips_shown", true)
                    analyticsManager.logEvent(R.string.event_feed_tooltips_show)
                }
                onError(false) {
                    viewState.showRetry()
                    it.print()
                }
            }
        }
    }

    /**
     * Pairs a tooltip with the top-level items index it points at.
     */
    data class TooltipSequenceItem(val tooltip: SpotlightDeeplink, val positionInView: Int)

    companion object {
        private val TOOLTIP_ENABLED_IDS = setOf(1L, 2L)
    }
}
