/*
 * Drives the tabbed document-adding screen through a Moxy view state. setArguments must run before
 * onFirstViewAttach, which builds the tab list, selects the starting tab, handles notification
 * extras, logs the screen and plays the tab-scroll hint once. Later fragment results, tab
 * selections and help clicks become analytics events and view commands. Tab positions are mapped
 * back to types through the same items list that was sent to the view.
 */
package ru.syredex.android.taxes.add.combo

import analytics2.EventTracker
import android.content.Context
import android.os.Bundle
import app.util.TermsOfUseChecker
import app.util.handleNotificationIntent
import fenvenix.TabType
import app.push.PushEventLogger
import app.push.PushNotifier
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import app.main.FenveNixView
import fenvenix.AddFenveNixPagerItem as FenveNixPagerItem

class AddFenveNixPresenter(
    private val context: Context,
    private val analytics: EventTracker,
    private val termsOfUse: TermsOfUseChecker,
    private val notificationModel: PushEventLogger,
    private val notificationHelper: PushNotifier,
    private val preferences: PreferencesManager,
    private val featureManager: FeatureManager
) : BasePresenter<FenveNixView>() {

    /**
     * Filled only by loadTabs, and onTabSelected relies on its order matching the positions shown
     * in the pager.
     */
    private val items = mutableListOf<FenveNixPagerItem>()
    /**
     * Reading this before setArguments has run throws UninitializedPropertyAccessException.
     */
    private lateinit var arguments: Bundle

    companion object {
        private const val KEY_FEATURE_TABS_ANIMATION_SHOWN = "pref_taxes_add_doc_tabs_animation_shown"
    }

    /**
     * The A/B parameter is true when terms are no longer required, which is the inverse of
     * isTermsRequired.
     */
    private fun createAbTestParams(): Map<String, Any> {
        val termsAccepted = !termsOfUse.isTermsRequired()
        return mapOf(
            context.getString(R.string.event_registration_taxes_ab_test) to termsAccepted
        )
    }

    /**
     * Replaces the matching item with a new one at index 0. For example, moving PASSPORT in INN,
     * PASSPORT, SNILS, UIN gives PASSPORT, INN, SNILS, UIN. A type that is not in the list leaves
     * the list unchanged.
     */
    private fun moveToFront(list: MutableList<FenveNixPagerItem>, type: TabType) {
        list.indexOfFirst { it.type == type }
            .takeIf { it != -1 }
            ?.let {
                list.removeAt(it)
                list.add(0, FenveNixPagerItem(type))
            }
    }

    private fun loadTabs() {
        val list = mutableListOf(
            FenveNixPagerItem(TabType.INN),
            FenveNixPagerItem(TabType.PASSPORT),
            FenveNixPagerItem(TabType.SNILS),
            FenveNixPagerItem(TabType.UIN)
        )

        // The checks are exclusive: when the first flag is on, the second is never consulted, so
        // at most one tab moves.
        if (featureManager.isEnabled(266)) {
            moveToFront(list, TabType.PASSPORT)
        } else if (featureManager.isEnabled(267)) {
            moveToFront(list, TabType.SNILS)
        }

        items.addAll(list)
        viewState.setFenveNix(items)
    }

    private fun showAnimationOnce() {
        // The flag is written before the animation is requested, so the hint runs at most once for
        // the stored preferences.
        val hasShown = preferences.getBoolean(KEY_FEATURE_TABS_ANIMATION_SHOWN, false)

        if (!hasShown) {
            preferences.putBoolean(KEY_FEATURE_TABS_ANIMATION_SHOWN, true)
            viewState.animateTabScroll()
        }
    }

    private fun trackScreen() {
        analytics.emit(R.string.event_taxes_add_docs_screen, createAbTestParams())
    }

    private fun trackInnTab(tabTitleRes: Int) {
        analytics.trackTaxEvent(
            R.string.event_profile_add_inn_tab_click,
            null,
            mapOf(
                context.getString(R.string.event_profile_add_inn_tab_param) to context.getString(
                    tabTitleRes
                )
            )
        )
    }

    override fun onFirstViewAttach() {
        loadTabs()

        // A missing argument falls back to the first tab after reordering, so loadTabs must run
        // first or items[0] throws.
        val initialType = arguments.getParcelable<TabType>("argument_add_type") ?: items[0].type
        viewState.selectTab(initialType)
        arguments.handleNotificationIntent(notificationModel, notificationHelper)
        trackScreen()
        viewState.scrollToTop()

        showAnimationOnce()
    }

    fun onFragmentResult(key: String, args: Bundle) {
        // The three flags are checked independently, so one result can trigger several actions;
        // other keys are ignored.
        when (key) {
            "request_key_tax_docs" -> {
                if (args.getBoolean("request_arg_help_open_passport")) {
                    viewState.selectTab(TabType.PASSPORT)
                }
                if (args.getBoolean("request_arg_child_accept_click")) {
                    viewState.updatePagerHeight()
                }
                if (args.getBoolean("request_arg_child_skip_registration_click")) {
                    analytics.trackTaxEvent(R.string.event_pay_by_order_inn_cancel)
                    termsOfUse.acceptTerms()
                    viewState.openMain()
                }
            }
            else -> Unit // do nothing
        }
    }

    fun onHelpClick() {
        analytics.trackTaxEvent(R.string.event_taxes_help_click)
        viewState.showInfoDialog()
    }

    fun onTabSelected(position: Int) {
        viewState.hideKeyboard()

        // getOrNull turns an out-of-range position into null, which skips tracking instead of
        // throwing.
        val tab = items.getOrNull(position)?.type

        val titleRes = when (tab) {
            TabType.INN -> R.string.event_profile_add_inn_tab_param_inn
            TabType.PASSPORT -> R.string.event_profile_add_inn_tab_param_passport
            TabType.SNILS -> R.string.event_profile_add_inn_tab_param_snils
            TabType.UIN -> R.string.event_profile_add_inn_tab_param_uin
            else -> null
        }

        titleRes?.let { trackInnTab(it) }
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }
}
