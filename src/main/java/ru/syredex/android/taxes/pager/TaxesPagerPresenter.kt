/*
 * Drives a tax-documents pager screen: on first attach it subscribes to the repository's document
 * stream, loads a custom popup and starts listening for network availability. Each emitted list is
 * stored, rendered with a leading "all" tab when there is more than one document, and starts a
 * refresh of outdated data unless one is already running. Refresh events drive the refreshing
 * indicator and tab selection by docNumber or selectedDisplayName. A completed refresh also loads
 * screen popups, which are marked shown. Errors from either stream become an error-code bundle
 * plus an analytics event, and the network callback registered on attach is unregistered in
 * onDestroy.
 */
package ru.syredex.android.taxes.pager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.core.os.bundleOf
import analytics2.EventTracker
import com.squareup.moshi.Moshi
import app.zenlefen.TaxSyncModel
import app.inns.TaxesRepository
import app.inns.TaxesView
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import kotlinx.parcelize.Parcelize
import app.models.NumberedDocument
import app.popups.data.ScreenPopupEntity
import app.counters.CustomPopupUseCase
import app.counters.EntityWriter
import app.counters.ScreenPopupsUseCase
import retrofit2.HttpException
import ru.syredex.android.common.app.App
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.main.popup.v2.item.core.BelleVan
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup
import ru.syredex.android.profile.top.ProfilePresenter
import ru.rosinsurances.android.R
import app.settings3.FeatureManager
import rx.subscribers.AsyncSubscriber
import taxes.HasUnpaidTaxesUseCase
import taxes.TaxDocumentsRepository
import app.util.ListType
import app.util.InsuranceFeatureFlags as SessionStore
import app.util.ignoreThrowable
import app.di.presenters.WidgetRepository
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

class TaxesPagerPresenter(
    private val context: Context,
    private val featureManager: FeatureManager,
    private val flavorProvider: SessionStore,
    private val taxesModel: TaxesRepository,
    private val analyticsManager: EventTracker,
    private val widgetSyncModel: WidgetRepository,
    private val getCustomPopupUseCase: CustomPopupUseCase,
    private val hasUnpaidTaxesInHiddenInnsUseCase: HasUnpaidTaxesUseCase,
    private val getUnshownPopupsUseCase: ScreenPopupsUseCase,
    private val markScreenPopupAsShownUseCase: EntityWriter,
    private val getVisibleTaxDocumentUseCase: TaxDocumentsRepository,
    private val moshi: Moshi,
) : BasePresenter<TaxesView>() {

    /**
     * Document placed before the real ones as the "all" tab; its number defaults to empty, so
     * selectDocumentIndex, which rejects a blank docNumber first, can never match it.
     */
    @Parcelize
    internal data class AllDocuments(
        override val number: String = "",
        override val displayName: String = "",
    ) : NumberedDocument

    companion object


    //region Fields

    private var syncDisposable: Disposable = Disposables.disposed()

    /**
     * Text assembled by onTextChanged; after each completed sync it is shown again unless blank.
     */
    private var currentText: String = ""

    /**
     * Compared against each document's number when a sync completes; unlike docNumber it is never
     * cleared here.
     */
    var selectedDisplayName: String = ""

    /**
     * Number of the document to select on the next Updating sync event; it is reset to empty after
     * that single attempt.
     */
    var docNumber: String = ""

    /**
     * Latest list from observeTaxes, without the "all" item, used for tab lookups during sync.
     */
    private var documents: List<NumberedDocument> = emptyList()

    /**
     * While false, an empty list with feature 245 enabled is routed to checkUnpaidInns instead of
     * showContentOrEmpty.
     */
    var popupShown: Boolean = false

    /**
     * Built once so the same instance registered on attach can be unregistered in onDestroy.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = createNetworkCallback()

    //endregion


    //region Initialize

    override fun onFirstViewAttach() {
        // Starts the document subscription, which in turn triggers the first sync.
        loadDocuments()
        loadCustomPopup()
        registerNetworkCallback()
    }

    override fun onDestroy() {
        // getSystemService may return null here, in which case unregistering is skipped.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    //endregion


    //region Callbacks

    private fun createNetworkCallback(): ConnectivityManager.NetworkCallback {
        return object : ConnectivityManager.NetworkCallback() {
            /**
             * Each time a matching network becomes available, sync is re-enabled without forcing
             * an attempt.
             */
            override fun onAvailable(network: Network) {
                updateSyncEnabled(false)
            }
        }
    }

    //endregion


    //region Interface

    fun updateSyncEnabled(forceAttemptSync: Boolean) {
        // The same flag goes to both the tax repository and the widget repository, so the two stay
        // in step.
        taxesModel.setSyncEnabled(forceAttemptSync)
        widgetSyncModel.refreshWidgets(forceAttemptSync)
    }

    fun onDocumentClick(document: NumberedDocument) {
        // Selection is published through the repository; the presenter does not change tabs
        // itself.
        getVisibleTaxDocumentUseCase.publishDocument(document)
    }

    fun onAddOption(result: ProfilePresenter.AddOption) {
        // Open add dialog
        viewState.showTaxInfo(result.toDocumentType())

        // Analytics
        trackAddClick(result.getLabelRes())
    }

    fun onHelpClick() {
        // Analytics
        analyticsManager.trackTaxEvent(R.string.event_taxes_help_click)
        // Reset action
        viewState.hideEmptyState()
    }

    fun onRetryShown() {
        // Reset retry button
        viewState.showRetryButton()

    }

    fun onErrorMessageShown() {
        // Reset error message
        viewState.showErrorMessage()
    }

    /**
     * Rebuilds the full text from the unchanged parts around the edit plus the new fragment; for
     * example, "ab" + "X" + "cd" gives "abXcd".
     */
    fun onTextChanged(before: String, old: String, new: String, after: String) {
        currentText = before + new + after

        viewState.showMessage(currentText)
    }

    //endregion


    //region Pager util methods

    private fun trackAddClick(labelRes: Int) {
        // Build properties
        val properties = mapOf("label" to context.getString(labelRes))

        // Track event
        analyticsManager.emit(R.string.event_taxes_menu_add_click, properties)
    }

    /**
     * Long-lived subscription: each emission shows the content, stores and renders the list, then
     * requests a sync.
     */
    private fun loadDocuments() {
        // Subscribe for documents changes
        subscribeFlowable(taxesModel.observeTaxes(), object : AsyncSubscriber<List<NumberedDocument>>() {
            override fun onNext(resultDocs: List<NumberedDocument>) {
                viewState.showContent()

                // Save documents
                documents = resultDocs

                // Show documents
                showDocuments(resultDocs)

                // Sync documents
                syncDocuments()
            }

            override fun onComplete() {
                // Documents list end, nothing to do
            }

            // Stream errors use the same error path as sync errors.
            override fun onError(th: Throwable) {
                // Show error message
                handleError(th)
            }
        })
    }

    private fun syncDocuments() {
        // syncDisposable starts disposed, so the first call subscribes; while the current
        // refresh's disposable is not disposed, later list emissions return here instead of
        // starting parallel refreshes.
        if (!syncDisposable.isDisposed) {
            return
        }

        // Do refresh
        syncDisposable = subscribeFlowable(taxesModel.refresh(TaxSyncModel.RefreshMode.OUTDATED), object : AsyncSubscriber<TaxSyncModel.SyncResult>() {
            // Only these four result types are handled; any other type is ignored.
            override fun onNext(syncResult: TaxSyncModel.SyncResult) {
                when {
                    // Loading event
                    syncResult is TaxSyncModel.SyncResult.Loading -> {
                        // Show synchronization process
                        viewState.setRefreshing(true)
                        // The pull-to-refresh indicator replaces the progress view during sync.
                        viewState.hideProgress()
                    }
                    // Updating event
                    syncResult is TaxSyncModel.SyncResult.Updating -> selectDocumentAndReset(documents)
                    // Complete event
                    syncResult is TaxSyncModel.SyncResult.CompleteTaxes -> {
                        // Hide synchronization process
                        viewState.setRefreshing(false)

                        if (!currentText.isBlank()) {
                            viewState.showMessage(currentText)
                        }

                        // Select document
                        selectDocumentIndex(selectedDisplayName, documents)
                        // Screen popups are requested only after a refresh completes, never on
                        // Loading or Error.
                        loadScreenPopups()
                    }
                    // Error event
                    syncResult is TaxSyncModel.SyncResult.Error -> {
                        // Hide synchronization process
                        viewState.setRefreshing(false)

                        // Show error message
                        handleError(syncResult.throwable)
                    }
                }
            }

            override fun onComplete() {
                // Documents list end, nothing to do
            }

            override fun onError(th: Throwable) {
                // Show error message
                handleError(th)
            }

            // Consumes docNumber once, so a later Updating event does not reselect the same tab.
            fun selectDocumentAndReset(docList: List<NumberedDocument>) {
                selectDocumentIndex(docNumber, docList)

                // Reset docNumber
                docNumber =  ""
            }

            // Returns the tab index for the document whose number matches. With 3 documents and a
            // match at index 1, the tab is 2, because tab 0 is "all". With a single document there
            // is no "all" tab, so 0 is returned and no tab is selected. A blank number, an empty
            // list or no match gives -1.
            fun selectDocumentIndex(docNumber: String, docList: List<NumberedDocument>): Int {
                // Check input data
                if (docNumber.isBlank() || docList.isEmpty()) {
                    return -1
                }

                // Prepare tab index
                var tabIndex = 0

                // Search by available title
                var titleIndex = -1
                for ((index, docListEntry) in docList.withIndex()) {
                    if (docListEntry.number == docNumber) {
                        titleIndex = index
                        break
                    }
                }

                // Check index
                if (titleIndex < 0 || titleIndex >= docList.size) {
                    return -1
                }

                // Check only single item
                if (docList.size > 1) {
                    // 0 item - All tax
                    tabIndex = titleIndex + 1
                    viewState.selectTab(tabIndex)
                }

                return tabIndex
            }
        })
    }

    /**
     * Shows the error state, then tracks it, then passes the throwable to ignoreThrowable.
     */
    private fun handleError(throwable: Throwable) {
        // Show message for error state
        showErrorState(throwable)

        // Track error screen
        trackListError()

        // Ignore throwable
        throwable.ignoreThrowable()
    }

    private fun trackListError() {
        // Analytics
        val sendEvent = analyticsManager
        // Sent with the ERROR payment type so it is distinguished from normal list-screen events.
        sendEvent.trackTaxEvent(R.string.event_taxes_list_screen, EventTracker.PaymentType.ERROR)
    }

    /**
     * A default request is used, so the callback is not limited to any specific transport.
     */
    private fun registerNetworkCallback() {
        // Build connectivity callback
        val networkAvailableRequest = NetworkRequest.Builder().build()

        // Register network callback
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        connectivityManager?.registerNetworkCallback(networkAvailableRequest, networkCallback)
    }

    /**
     * An empty list goes to the unpaid-INN check or to the empty/welcome state; a non-empty list
     * goes to the tab pager.
     */
    private fun showDocuments(list: List<NumberedDocument>) {
        if (list.isEmpty()) {
            if (featureManager.isEnabled(245)) {
                if (!popupShown) {
                    checkUnpaidInns()
                } else {
                    showContentOrEmpty()
                }
            } else {
                showContentOrEmpty()
            }
        } else {
            // The "all" item is prepended only when there are several documents; 3 documents give
            // 4 tabs.
            val allTaxItem = if (list.size > 1) {
                val allDocumentsName = context.getString(R.string.app_all)
                listOf<NumberedDocument>(AllDocuments(displayName = allDocumentsName))
            } else {
                emptyList()
            }

            // Show content
            viewState.showTaxes(allTaxItem + list)
            // Show progress
            viewState.setProgressVisible(list.size > 1)
        }
    }

    /**
     * The custom popup result is passed to showSortOrder; failures are ignored and nothing is
     * shown.
     */
    private fun loadCustomPopup() {
        launchSingleWithParams(
                getCustomPopupUseCase, ListType.TAX_LIST) {
            onStart(false)
            onSuccess(false) {
                viewState.showSortOrder(it)
            }
            onError(false) {
                it.ignoreThrowable()
            }
        }
    }

    /**
     * The screen popup is marked shown before it is displayed; document popups are each converted
     * with moshi and shown together with it.
     */
    private fun loadScreenPopups() {
        launchSingleWithParams(
                getUnshownPopupsUseCase, ScreenPopupsUseCase.ScreenPopupsParams(ListType.TAX_LIST)
        ) {
            onStart(false)
            onSuccess(false) {
                val screenPopupEntity = it.screenPopup
                if (screenPopupEntity != null) {
                    markPopupShown(screenPopupEntity)
                }
                // Null when the response carries no screen popup.
                val screenPopup = screenPopupEntity?.toScreenPopup(moshi) as ScreenPopup?

                val docPopups =
                        it.docPopups.map { belleVanEntity ->
                            belleVanEntity.toBelleVan(moshi) as BelleVan
                        }

                viewState.showPopups(screenPopup, docPopups)
            }
            onError(false) {
                it.ignoreThrowable()
            }
        }
    }

    /**
     * Runs on its own; its outcome does not affect whether the popups are shown.
     */
    private fun markPopupShown(popupEntity: ScreenPopupEntity) {
        launchCompletableWithParams(
                markScreenPopupAsShownUseCase, popupEntity) {
            onStart(false)
            onComplete(false)
            onError(false) {
                it.ignoreThrowable()
            }
        }
    }

    /**
     * Maps the throwable to a code: 1 for host, connection or SSL failures, 2 for HTTP errors, 3
     * for InternalServerException (the only case with a message), and 0 for anything else,
     * including null.
     */
    private fun showErrorState(throwable: Throwable?) {
        // Parse error data
        var error = 0
        var message: String? = null

        // Check error type
        if (throwable is UnknownHostException || throwable is ConnectException || throwable is SSLException) {
            // Means that we have a problem with connection to the host
            error = 1

        } else if (throwable is HttpException) {
            // Value for invalid response from server
            error = 2

        } else if (throwable is InternalServerException) {
            // Internal server error
            error = 3
            message = throwable.error.message
        }

        // Build bundle
        viewState.showError(bundleOf("bundle_error_code" to error, "bundle_error_message" to message))
    }

    /**
     * The welcome tab opens only in the insurances flavor with feature 388 enabled; otherwise the
     * tax list is cleared.
     */
    private fun showContentOrEmpty() {
        if (flavorProvider.isInsurances && featureManager.isEnabled(388)) {
            viewState.openWelcomeTab()
        } else {
            viewState.clearTaxes()
        }
    }

    /**
     * If hidden INNs have unpaid taxes, the hidden-INN prompt opens; otherwise, or on error, the
     * empty/welcome handling applies.
     */
    private fun checkUnpaidInns() {
        launchSingle(hasUnpaidTaxesInHiddenInnsUseCase) {
            onStart(false)
            onSuccess(false) {
                if (it) {
                    viewState.openShowHiddenInns()
                } else {
                    showContentOrEmpty()
                }
            }
            onError(false) {
                it.ignoreThrowable()
                showContentOrEmpty()
            }
        }
    }

    //endregion
}
