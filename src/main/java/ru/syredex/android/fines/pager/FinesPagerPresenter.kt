/*
 * Presenter for the fines pager screen: it fetches tab items from the fines repository and pushes
 * them to the view, reselecting the stored filter after every load. On first view attach it
 * subscribes to the repository's table-changed flag and, behind flag 319, its fine-count stream,
 * and each emission from either reloads the tabs. It then runs one-shot UI steps: the QR tooltip,
 * FAB visibility, custom popup, notification hint and email-collection check. The FAB and add-menu
 * handlers log an analytics event with the chosen label and open the matching adding screen.
 */
package ru.syredex.android.fines.pager

import android.animation.ArgbEvaluator
import android.content.Context

import androidx.annotation.StringRes

import analytics2.EventTracker

import callbacks.SuccessErrorCallback

import app.fines2.FinesRepository

import app.ui.main.FineTabItem
import app.ui.main.FinesPagerTooltip
import app.ui.main.FinesPagerView

import app.zenlefen.ZenleFenModel

import app.profile.usecase.InsuranceLinkUseCase

import app.models.User

import moxy.InjectViewState

import app.counters.CustomPopupUseCase

import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.top.ProfilePresenter

import ru.rosinsurances.android.R

import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import app.settings3.UserRepository

import rx.subscribers.AsyncSubscriber

import app.util.ListType
import app.util.getColorCompat
import app.util.ignoreThrowable

import app.di.presenters.WidgetRepository

@InjectViewState
class FinesPagerPresenter(
    private val context: Context,
    private val finesModel: FinesRepository,
    private val analyticsManager: EventTracker,
    private val featureManager: FeatureManager,
    private val userController: UserRepository,
    private val preferencesManager: PreferencesManager,
    private val getInsuranceLinkUseCase: InsuranceLinkUseCase,
    private val getCustomPopupUseCase: CustomPopupUseCase,
    private val zenleFenModel: ZenleFenModel,
    private val widgetSyncModel: WidgetRepository,
) : BasePresenter<FinesPagerView>() {
    private val argbEvaluator = ArgbEvaluator()
    private val expandedTintColor = context.getColorCompat(R.color.expandedTintColor)
    private val collapsedTintColor = context.getColorCompat(R.color.collapsedTintColor)
    /**
     * Read only by showHintIfNeeded, which runs once from onFirstViewAttach, so it must be set
     * before the view first attaches to have any effect; profileCheckPending works the same way.
     */
    var hintPending: Boolean = false
    var profileCheckPending: Boolean = false
    /**
     * Stays false until onFirstViewAttach copies flag 386 into the backing field, so tab data
     * pushed before attach would carry false.
     */
    val isNewFinesEnabled: Boolean get() = newFinesEnabled
    private var newFinesEnabled: Boolean = false
    /**
     * Tab id reselected after every successful tab load, so the user's filter survives reloads;
     * defaults to the ALL document type's value widened to Long.
     */
    var selectedFilter: Long = FineTabItem.DocumentType.ALL.value.toLong()

    /**
     * The emitted count itself is not used: each emission just triggers a full loadFineTabs, and
     * an error is only printed.
     */
    private fun refreshOnCounter() {
        if (featureManager.isEnabled(319)) {
            subscribeFlowable(
                flowable = finesModel.subscribeFineCount(),
                subscriber = object : AsyncSubscriber<Int>() {
                    override fun onNext(count: Int) {
                        handleCount(count)
                    }

                    private fun handleCount(count: Int) {
                        loadFineTabs()
                    }

                    override fun onError(t: Throwable) {
                        t.printStackTrace()
                    }

                    override fun onComplete() {
                    }
                },
            )
        }
    }

    private fun refreshSyncs() {
        subscribeFlowable(
            flowable = finesModel.subscribeToTablesFlag(),
            subscriber = object : AsyncSubscriber<Boolean>() {
                override fun onNext(changed: Boolean) {
                    onTablesChanged(changed)
                }

                // Tabs reload on every emission, but fines sync and widget refresh run only when
                // the flag is true; a false emission still refreshes the tabs.
                private fun onTablesChanged(changed: Boolean) {
                    loadFineTabs()

                    if (changed) {
                        zenleFenModel.syncFines()
                        widgetSyncModel.refreshWidgets()
                    }
                }

                override fun onError(t: Throwable) {
                    t.printStackTrace()
                }

                override fun onComplete() {
                }
            },
        )
    }

    private fun updateFab() {
        viewState.setFabOrganizationVisibility(!featureManager.isEnabled(212))
    }

    private fun showQrTooltip() {
        val isTooltipShown = preferencesManager.getBoolean("pref_qr_scan_tooltip_shown", false)

        // Shown at most once per stored preference: the flag is written right after showTooltip,
        // so every later attach skips it.
        if (featureManager.isEnabled(171) && isTooltipShown.not()) {
            viewState.showTooltip(FinesPagerTooltip.QR_SCAN)
            preferencesManager.putBoolean2("pref_qr_scan_tooltip_shown", true)
        }
    }

    fun hideLoading() {
        viewState.scrollInnerFragment()
    }

    /**
     * Passes false to both calls, unlike the no-argument calls made in refreshSyncs when tables
     * change.
     */
    fun resetSyncFlags() {
        zenleFenModel.syncFines(false)
        widgetSyncModel.refreshWidgets(false)
    }

    fun loadFineCount() {
        // Does nothing while the repository reports work in progress; from the COUNT_FINES check
        // only the NOTIFY_LIST value reloads tabs, and other values are ignored.
        if (!finesModel.isInProgressFlag()) {
            subscribeFlowable(
                flowable = finesModel.checkInProgressFines("COUNT_FINES"),
                subscriber = object : AsyncSubscriber<String>() {
                    override fun onNext(value: String) {
                        if (value == "NOTIFY_LIST") {
                            loadFineTabs()
                        }
                    }

                    override fun onError(t: Throwable) {
                        t.printStackTrace()
                    }

                    override fun onComplete() {
                    }
                },
            )
        }
    }

    private fun showHintIfNeeded() {
        if (hintPending) viewState.openNotificationSettings()
    }

    private fun checkUserContact() {
        subscribeSingle(
            single = userController.getUser3(),
            observer = object : SuccessErrorCallback<User>() {
                override fun onSuccess(user: User) {
                    // The dialog opens only for a valid user whose email is null or empty; a
                    // failed fetch is swallowed, so nothing is shown.
                    if (user.isValid() && user.email.isNullOrEmpty()) {
                        viewState.openCollectEmailDialog()
                    }
                }

                override fun onError(e: Throwable) {
                    ignoreThrowable(e)
                }
            },
        )
    }

    private fun checkContactIfNeeded() {
        // Both the pending flag and feature 344 are required; either one false skips the user
        // fetch entirely.
        if (profileCheckPending && featureManager.isEnabled(344)) {
            checkUserContact()
        }
    }

    /**
     * newFinesEnabled is set first so the loadFineTabs result already passes the current flag to
     * setData. The subscriptions are registered before the initial load, so later table or count
     * changes are also picked up.
     */
    override fun onFirstViewAttach() {
        newFinesEnabled = featureManager.isEnabled(386)
        refreshSyncs()
        refreshOnCounter()
        loadFineTabs()
        resetSyncFlags()
        setupFineTabs()
        showQrTooltip()
        updateFab()
        showHintIfNeeded()
        checkContactIfNeeded()
    }

    fun onFabClick(id: Int) {
        // The menu collapses for any id; an id not matched below only collapses it and logs
        // nothing.
        viewState.collapseMenu()
        when (id) {
            R.id.fab_transport -> {
                logAddFabClick(R.string.add_transport)
                viewState.openAddingSts()
            }

            R.id.fab_dl -> {
                logAddFabClick(R.string.add_dl)
                viewState.openAddingDl(R.string.event_add_dl_screen_from_fines_fab)
            }

            R.id.fab_inn -> {
                logAddFabClick(R.string.add_inn)
                viewState.openAddingInn()
            }

            R.id.fab_organization -> {
                logAddFabClick(R.string.add_organization)
                viewState.openAddingOrganization()
            }
        }
    }

    private fun logAddFabClick(@StringRes labelRes: Int) {
        // The label resource is resolved to text so the event parameter carries the display string
        // rather than the resource id.
        analyticsManager.emit(
            event = R.string.event_fines_menu_add_click,
            params = mapOf("label" to context.getString(labelRes)),
        )
    }

    private fun logAddMenuClick(@StringRes labelRes: Int) {
        analyticsManager.emit(
            event = R.string.event_fines_menu_add_click,
            params = mapOf("label" to context.getString(labelRes)),
        )
    }

    fun onQrClick() {
        analyticsManager.trackEvent(R.string.event_pay_by_order_toolbar_qr_click)

        viewState.openQrScanActivity()
    }

    // Custom popup for the fine list screen
    fun setupFineTabs() {
        // Popup data for the FINE_LIST type goes straight to the view on success; errors are
        // ignored, so no popup appears on failure.
        interact(getCustomPopupUseCase, ListType.FINE_LIST) {
            setOnStart(false)
            setOnSuccess(false) { data -> viewState.showCustomPopup(data) }
            setOnError(false) { error -> ignoreThrowable(error) }
        }
    }

    fun loadFineTabs() {
        subscribeSingle(
            single = finesModel.getTabItems(),
            observer = object : SuccessErrorCallback<List<FineTabItem>>() {
                override fun onSuccess(items: List<FineTabItem>) {
                    // Data, then an invalidate sized by the item count (e.g. three tabs gives
                    // invalidateViews(3)), then the tab selection, so selectTab runs against the
                    // freshly set items.
                    viewState.setData(items, isNewFinesEnabled)
                    viewState.invalidateViews(items.size)
                    viewState.selectTab(selectedFilter)
                }

                override fun onError(t: Throwable) {
                    t.printStackTrace()
                }
            },
        )
    }

    fun onDocumentAdded(result: ProfilePresenter.AddOption) {
        // Uses the menu-origin analytics string, while the fab_dl branch in onFabClick passes the
        // fines_fab one, so the two entry points stay distinguishable.
        viewState.openAdding(result.toDocumentType(), R.string.event_add_dl_screen_from_fines_menu)
        logAddMenuClick(result.getLabelRes())
    }

    companion object
}
