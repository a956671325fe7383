package ru.syredex.android.main

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import analytics2.EventTracker
import app.chat.BooleanStore
import app.chat.PushRegistrar
import app.counters.AllCountsSource
import app.counters.EmailLoader
import app.counters.FinesAndOrdersCountSource
import app.counters.PhoneLoader
import app.counters.PopupCountUseCase
import app.counters.TaxCountSource
import app.counters.TotalCountsSource
import app.settings3.FeatureManager
import app.settings3.OffersManager
import logs.ClearLogTableUseCase
import app.menu.AppShortcuts
import app.menu.FeedView
import app.menu.MenuListener
import app.menu.TooltipState
import callbacks.PresenterCallback
import app.push.PushEventLogger
import app.push.PushNotifier
import ru.syredex.android.common.mvp.BasePresenter
import app.util.InAppUpdateController
import app.util.ContextChecks
import app.util.InsuranceFeatureFlags
import app.util.handleNotificationIntent
import app.util.ignoreThrowable
import app.util.isHttpUrl
import ru.syredex.android.payment.PaymentTypesModel
import ru.rosinsurances.android.R
import chatsdk.ChatSession
import rx.subscribers.AsyncSubscriber
import taxes.HasUnpaidTaxesUseCase
import app.profile4.TransportInfoLoader
import app.di.presenters.WidgetRepository
import java.util.Collections

/**
 * Presenter for the main screen: builds the bottom tabs, keeps each tab's badge in step with
 * several counters, and handles app-update and notification launch extras.
 */
class MainPresenter(

    private val context: Context,

    private val mainModel: TooltipState,

    private val paymentTypesModel: PaymentTypesModel,

    private val notificationModel: PushEventLogger,

    private val notificationHelper: PushNotifier,

    private val analyticsManager: EventTracker,

    private val appUpdateManager: InAppUpdateController,

    private val offersManager: OffersManager,

    private val webimSessionManager: PushRegistrar,

    private val featureManager: FeatureManager,

    private val flavorProvider: InsuranceFeatureFlags,

    private val badgerProvider: ContextChecks,

    private val subscribeFinesUseCase: FinesAndOrdersCountSource,

    private val subscribeTaxesUseCase: TaxCountSource,

    private val subscribeBadgeCountUseCase: TotalCountsSource,

    private val subscribeShortcutsInfoUseCase: AllCountsSource,

    private val subscribeToTransportAndDlTables: TransportInfoLoader,

    private val updateUserEmailUseCase: EmailLoader,

    private val updateUserPhoneUseCase: PhoneLoader,

    private val clearLogTableUseCase: ClearLogTableUseCase,

    private val getTaxDocCountUseCase: PopupCountUseCase,

    private val hasUnpaidTaxesInHiddenInnsUseCase: HasUnpaidTaxesUseCase,

    private val visibilityBottomMenuSubject: BooleanStore,

    private val widgetSyncModel: WidgetRepository

) : BasePresenter<FeedView>(), MenuListener {

    /**
     * tag is the key used for lookups, analytics and openScreen; titleRes and iconRes are resource
     * ids.
     */
    class TabItem(val tag: String, val titleRes: Int, val iconRes: Int)

    private var streamSession: ChatSession? = null
    private lateinit var arguments: Bundle

    private var finesEnabled = false
    private var chatEnabled = false
    private var showUpdateHint = false
    private var taxesSubscriptionEnabled = false

    /**
     * Starts at the first tab and is overwritten whenever clickMenu switches tabs.
     */
    private var currentTag: String
    val tabs: List<TabItem>

    /**
     * tabs must be built before currentTag reads tabs[0]; flavorProvider is already set because
     * constructor properties are assigned first.
     */
    init {
        tabs = createTabItems()
        currentTag = tabs[0].tag
    }

    /**
     * Result is either feed, fines, taxes, profile, help or, for taxes flavors, feed, taxes,
     * fines, profile, help. Feed is always first.
     */
    private fun createTabItems(): List<TabItem> {
        val tabs = mutableListOf(
            TabItem(TAG_FINES, R.string.main_menu_fines, R.drawable.ic_app_car),
            TabItem(TAG_TAXES, R.string.main_menu_taxes, R.drawable.ic_app_coins),
            TabItem(TAG_PROFILE, R.string.main_menu_profile, R.drawable.ic_app_profile),
            TabItem(TAG_HELP, R.string.main_menu_help, R.drawable.ic_app_dialogs)
        )

        // The swap runs on the four-item list, so index 0 is fines and taxes is at 1; inserting
        // feed first would swap feed instead.
        if (flavorProvider.isAnyTaxes()) {
            Collections.swap(tabs, 0, indexOfTag(tabs, TAG_TAXES))
        }

        tabs.add(0, TabItem(TAG_FEED, R.string.main_menu_feed, R.drawable.ic_feed_icon))

        return tabs
    }

    private fun indexOfTag(tabList: List<TabItem>, tag: String): Int =
        tabList.indexOfFirst { it.tag == tag }

    private fun loadFeatureFlags() {
        finesEnabled = featureManager.isEnabled(FEATURE_FINES_AND_ORDERS_ENABLED)
        chatEnabled = featureManager.isEnabled(FEATURE_CHAT_ENABLED)
        showUpdateHint = featureManager.isEnabled(FEATURE_SHOW_UPDATE_HINT)
        taxesSubscriptionEnabled = featureManager.isEnabled(FEATURE_TAXES_SUBSCRIPTION)
    }

    /**
     * getSubscription may return null; then streamSession stays null and the help badge never
     * updates.
     */
    private fun loadStreamSession() {
        val subscription = webimSessionManager.subscription

        streamSession = subscription?.session()

        subscribeHelpBadge()
        subscribeBottomMenuVisibility()
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    /**
     * Needs both the remote flag and the legacy fines flavor; always false before loadFeatureFlags
     * has run.
     */
    private fun isChatTabAvailable(): Boolean = chatEnabled && flavorProvider.isFinesLegacy()

    fun resumeAppUpdate() {
        if (flavorProvider.isAnyFines()) {
            appUpdateManager.checkForDownloadedUpdate()
        }
    }

    fun destroyStreamSession() {
        streamSession?.destroy()
    }

    fun onViewStateReady() {
        viewState.hideRetry()
    }

    fun showBottomMenu() {
        viewState.setRefreshing(true)
    }

    fun pauseStream() {
        streamSession?.pause()
    }

    fun resumeStream() {
        streamSession?.resume()
    }

    /**
     * ShortcutManager exists only from API 25.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun subscribeShortcuts() {
        launchFlowable(subscribeShortcutsInfoUseCase) {
            setOnStart(false)
            setOnComplete(false)
            setOnError(false) { throwable ->
                ignoreThrowable(throwable)
            }
            // Dynamic shortcuts are wiped and rebuilt on every emission, so they always show the
            // latest counts. The fines shortcut shows fines plus orders, e.g. 2 fines and 1 order
            // give 3.
            setOnNext { allCounts ->
                val appShortcuts = AppShortcuts

                val shortcutList = with(appShortcuts) { listOf(
                    context.finesShortcut(allCounts.finesCount + allCounts.ordersCount),
                    context.taxesShortcut(allCounts.taxesCount),
                    context.profileShortcut(allCounts.stsCount > 0, allCounts.innCount > 0, allCounts.dlCount > 0),
                    context.uinShortcut()
                ) }

                val manager = context.getSystemService(ShortcutManager::class.java)

                // getSystemService may return null; the update is then skipped.
                if (manager != null) {
                    manager.removeAllDynamicShortcuts()
                    manager.setDynamicShortcuts(shortcutList)
                }
            }
        }
    }

    /**
     * arguments must be set through setArguments first, or this lateinit read throws. A missing or
     * unknown tag falls back to the first tab.
     */
    private fun selectInitialTab() {
        val tag = arguments.getString(EXTRA_TAG, tabs[0].tag)

        val allItems = tabs.map { it.tag }

        if (allItems.contains(tag)) {
            clickMenu(false, tag, arguments)
        } else {
            clickMenu(false, tabs[0].tag, arguments)
        }
    }

    fun showTooltips() {
        showProfileTabTooltip()
        showChatTabTooltip()
    }

    private fun showProfileTabTooltip() {
        if (mainModel.shouldShowProfileTooltip()) {
            mainModel.markProfileTooltipShown()
            viewState.hideProgress()
            analyticsManager.emit(R.string.event_main_profile_tab_tooltip)
        }
    }

    private fun showWelraViaIfAvailable() {
        if (offersManager.isAvailable(OffersManager.OfferType.GALMELOR)) {
            viewState.finishScreen()
            analyticsManager.emit(R.string.event_offer_galmelor_shown)
        }
    }

    private fun subscribeFinesCount() {
        launchFlowable(subscribeFinesUseCase) {
            setOnStart(false)
            setOnComplete(false)
            setOnError(false) { throwable ->
                ignoreThrowable(throwable)
            }
            setOnNext { finesCount ->
                setTabBadgeCount(finesCount, TAG_FINES)
            }
        }
    }

    private fun subscribeBottomMenuVisibility() {
        subscribeFlowable(visibilityBottomMenuSubject.observeFlag(), object : AsyncSubscriber<Boolean>() {
            override fun onNext(isVisible: Boolean) {
                if (isVisible) {
                    viewState.hideLoading()
                } else {
                    viewState.clearContent()
                }
            }

            override fun onComplete() {
            }

            override fun onError(throwable: Throwable) {
            }
        })
    }

    /**
     * The launcher badge is touched only for a positive count.
     */
    private fun subscribeBadgeCount() {
        launchFlowable(subscribeBadgeCountUseCase) {
            setOnStart(false)
            setOnComplete(false)
            setOnError(false) { throwable ->
                ignoreThrowable(throwable)
            }
            setOnNext { notificationCounterModel ->
                badgerProvider.isSupported(context)
                if (notificationCounterModel > 0) {
                    badgerProvider.isWithinLimit(context, notificationCounterModel)
                }
            }
        }
    }

    private fun subscribeTaxesCount() {
        launchFlowable(subscribeTaxesUseCase) {
            setOnStart(false)
            setOnComplete(false)
            setOnError(false) { throwable ->
                ignoreThrowable(throwable)
            }
            // For every new taxes count the document count is fetched again. With no documents the
            // tab shows a dot or nothing, based on hidden INNs, instead of a number.
            setOnNext { taxesCount ->
                launchSingle(getTaxDocCountUseCase) {
                    setOnStart(false)
                    setOnSuccess(false) { documentCount ->
                        if (documentCount == 0) {
                            checkHiddenInnsTaxes()
                        } else {
                            showTaxesBadge(taxesCount)
                        }
                    }
                    // If the document count fails, the plain taxes count is still shown.
                    setOnError(false) { throwable ->
                        ignoreThrowable(throwable)
                        showTaxesBadge(taxesCount)
                    }
                }
            }
        }
    }

    private fun subscribeProfileBadge() {
        launchFlowable(subscribeToTransportAndDlTables) {
            setOnStart(false)
            setOnComplete(false)
            // Dot when any vehicle has a non-blank plate but no STS number, or when any has
            // is127Error while fines are enabled.
            setOnNext { transportInfo ->
                val shouldShowStsBadge = transportInfo.first.any { it.stsNumber == null && !it.grzNumber.isBlank() }
                val shouldShowUinBadge = transportInfo.first.map { it.is127Error }.contains(true) && finesEnabled

                if (shouldShowStsBadge || shouldShowUinBadge) {
                    showTabDot(TAG_PROFILE)
                } else {
                    clearTabBadge(TAG_PROFILE)
                }
            }
            setOnError(false) { throwable ->
                ignoreThrowable(throwable)
            }
        }
    }

    private fun subscribeUserUpdates() {
        launchSingle(updateUserEmailUseCase) {
            setOnStart(false)
            setOnSuccess(false)
            setOnError(false) { throwable ->
                ignoreThrowable(throwable)
            }
        }
        launchSingle(updateUserPhoneUseCase) {
            setOnStart(false)
            setOnSuccess(false)
            setOnError(false) { throwable ->
                ignoreThrowable(throwable)
            }
        }
    }

    /**
     * Only fines flavors register the update listener; onDestroy unregisters it under the same
     * condition.
     */
    private fun checkForAppUpdate() {
        if (flavorProvider.isAnyFines()) {
            viewState.showLoading()
            appUpdateManager.start(context, ::onStateUpdateChange)
        }
    }

    /**
     * Any other update state is ignored.
     */
    private fun onStateUpdateChange(state: InAppUpdateController.UpdateState) {
        if (state is InAppUpdateController.UpdateState.DownloadedState) {
            viewState.showRetry()
        } else if (state is InAppUpdateController.UpdateState.Update) {
            viewState.openDialog(state.appUpdateManager, state.appUpdateInfo, state.type)
        }
    }

    fun onAppUpdateResult(resultCode: Int) {
        // Codes other than OK and CANCELED are all reported as errors.
        val eventRes = when (resultCode) {
            Activity.RESULT_OK -> {
                R.string.event_app_update_start
            }
            Activity.RESULT_CANCELED -> {
                R.string.event_app_update_cancel
            }
            else -> {
                R.string.event_app_update_error
            }
        }
        analyticsManager.emit(eventRes)

        // Only a cancel records the dialog as shown and may show the hint.
        if (resultCode == Activity.RESULT_CANCELED) {
            appUpdateManager.markUpdateDialogShown()

            if (showUpdateHint) {
                viewState.showDetails()
            }
        }
    }

    fun onAppUpdateComplete() {
        analyticsManager.emit(R.string.event_app_update_complete)
        appUpdateManager.getUpdateTask()
    }

    private fun processNotificationIntent() {
        arguments.handleNotificationIntent(notificationModel, notificationHelper) {
            openNotificationWebUrl()
        }
    }

    /**
     * A missing or blank extra does nothing. Values that pass isHttpUrl go to showSnackbar and
     * anything else goes to showText.
     */
    private fun openNotificationWebUrl() {
        val url = arguments.getString(EXTRA_NOTIFICATION_WEB_URL, EMPTY)

        if (!url.isBlank()) {
            if (url.isHttpUrl()) {
                viewState.showSnackbar(url)
            } else {
                viewState.showText(url)
            }
        }
    }

    private fun clearLogTableEveryMinute() {
        launchCompletableWithParams(clearLogTableUseCase, 1000) {
            setOnStart(false)
            setOnComplete(false)
            setOnError(false) { throwable ->
                ignoreThrowable(throwable)
            }
        }
    }

    /**
     * Badge text means: empty clears the badge, a single space draws a dot, digits show a count.
     */
    private fun clearTabBadge(tag: String) {
        val tabIndex = indexOfTag(tabs, tag)

        if (tabIndex > -1) {
            viewState.showMessageWithArg(tabIndex, EMPTY)
        }
    }

    private fun showTabDot(tag: String) {
        val tabIndex = indexOfTag(tabs, tag)

        if (tabIndex > -1) {
            viewState.showMessageWithArg(tabIndex, " ")
        }
    }

    /**
     * With the feature off, or when the check fails, the taxes badge is cleared.
     */
    private fun checkHiddenInnsTaxes() {
        if (taxesSubscriptionEnabled) {
            launchSingle(hasUnpaidTaxesInHiddenInnsUseCase) {
                setOnStart(false)
                setOnSuccess(false) { hasUnpaidTax ->
                    if (hasUnpaidTax) {
                        showTabDot(TAG_TAXES)
                    } else {
                        clearTabBadge(TAG_TAXES)
                    }
                }
                setOnError(false) { throwable ->
                    ignoreThrowable(throwable)
                    clearTabBadge(TAG_TAXES)
                }
            }
        } else {
            clearTabBadge(TAG_TAXES)
        }
    }

    private fun subscribeHelpBadge() {
        streamSession?.stream?.observeUnreadCount { unreadCount ->
            setTabBadgeCount(unreadCount, TAG_HELP)
        }
    }

    private fun showTaxesBadge(taxesCount: Int) {
        setTabBadgeCount(taxesCount, TAG_TAXES)
    }

    private fun showChatTabTooltip() {
        if (mainModel.shouldShowChatTooltip() && isChatTabAvailable()) {
            mainModel.markChatTooltipShown()
            viewState.showProgress()
            analyticsManager.emit(R.string.event_main_chat_tab_tooltip)
        }
    }

    private fun showShareLinkFromArguments() {
        arguments.getString(EXTRA_NOTIFICATION_SHARE_LINK)?.let { link ->
            viewState.showTitle(link)
        }
    }

    /**
     * Zero or negative counts clear the badge; 5 shows "5".
     */
    private fun setTabBadgeCount(count: Int, tag: String) {
        val tabIndex = indexOfTag(tabs, tag)
        val text = if (count > 0) count.toString() else EMPTY

        viewState.showMessageWithArg(tabIndex, text)
    }

    private fun subscribeToPaymentTypes() {
        subscribeCompletable(paymentTypesModel.syncPaymentTypes(), object : PresenterCallback() {
            override fun onComplete() {}

            override fun onError(e: Throwable) {
                ignoreThrowable(e)
            }
        })
    }

    fun refreshWidgets() {
        widgetSyncModel.refreshWidgets()
    }

    /**
     * oldPosition is an index into tabs. The taxes and feed cleanup below runs even when the same
     * tab is selected again.
     */
    override fun clickMenu(wasSelected: Boolean, tag: String, arguments: Bundle?, oldPosition: Int?, byUser: Boolean) {
        if (wasSelected) {
            viewState.showToast(tag)
        } else {
            currentTag = tag
            viewState.openScreen(tag, arguments ?: Bundle())
            viewState.showErrorRes(indexOfTag(tabs, tag))
            viewState.setRefreshing(byUser)

            // Only user taps are reported, so the initial selection in selectInitialTab is not
            // counted.
            if (byUser) {
                sendTabClickAnalytics(tag)
            }
        }

        if (oldPosition != null && tabs[oldPosition].tag == TAG_TAXES) {
            viewState.showEmptyState()
        }

        if (oldPosition != null && tabs[oldPosition].tag == TAG_FEED) {
            viewState.dismissDialog()
        }
    }

    private fun sendTabClickAnalytics(tag: String) {
        val eventRes = when (tag) {
            TAG_PROFILE -> R.string.event_main_tab_profile_click
            TAG_HELP -> R.string.event_main_tab_help_click
            TAG_TAXES -> R.string.event_main_tab_taxes_click
            TAG_FINES -> R.string.event_main_tab_fines_click
            TAG_FEED -> R.string.event_main_tab_feed_click
            else -> null
        }

        if (eventRes != null) {
            analyticsManager.emit(eventRes)
        }
    }

    override fun onDestroy() {
        if (flavorProvider.isAnyFines()) {
            appUpdateManager.unregisterListener()
        }

        super.onDestroy()
    }

    /**
     * Flags load before the subscriptions and the chat check, because those read finesEnabled,
     * taxesSubscriptionEnabled and chatEnabled.
     */
    override fun onFirstViewAttach() {
        processNotificationIntent()
        loadFeatureFlags()
        showShareLinkFromArguments()
        selectInitialTab()
        subscribeToPaymentTypes()
        subscribeFinesCount()
        subscribeTaxesCount()
        subscribeShortcuts()
        subscribeBadgeCount()
        subscribeUserUpdates()
        clearLogTableEveryMinute()
        subscribeProfileBadge()
        showWelraViaIfAvailable()
        checkForAppUpdate()

        if (isChatTabAvailable()) {
            loadStreamSession()
        }
    }

    /**
     * Tag values are also read from the EXTRA_TAG argument, so changing one breaks launches that
     * pass the old string.
     */
    companion object {

        const val TAG_FINES = "tag_fines"
        const val TAG_HELP = "tag_help"
        const val TAG_TAXES = "tag_taxes"
        const val TAG_FEED = "tag_feed"
        const val TAG_PROFILE = "tag_profile"

        private const val EXTRA_TAG = "extra_tag"
        private const val EXTRA_NOTIFICATION_WEB_URL = "EXTRA_NOTIFICATION_WEB_URL"
        private const val EXTRA_NOTIFICATION_SHARE_LINK = "EXTRA_NOTIFICATION_SHARE_LINK"
        private const val EMPTY = ""

        /**
         * Ids passed to featureManager.isEnabled.
         */
        private const val FEATURE_FINES_AND_ORDERS_ENABLED = 301
        private const val FEATURE_CHAT_ENABLED = 304
        private const val FEATURE_SHOW_UPDATE_HINT = 103
        private const val FEATURE_TAXES_SUBSCRIPTION = 245
    }
}
