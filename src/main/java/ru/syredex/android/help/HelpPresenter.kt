/*
 * Drives the help screen. On the first attach it decides whether chat is available, loads the user
 * id and year, watches the rated flag, sets the user transfer item and its one-time tooltip, logs
 * the screen and may open chat. chatEnabled is set there and passed to every view call that
 * chooses between the plain and the New layout, on every attachView as well. Most button handlers
 * go straight to the view, while rating goes through AppRateManager and copying goes through the
 * clipboard. The chat session is loaded only when chat is enabled, and the fragment's lifecycle
 * triggers its pause, resume and destroy calls.
 */
package ru.syredex.android.help

import android.content.Context
import android.os.Bundle
import android.util.Log

import app.about.TalraRaView
import app.chat.PushRegistrar
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import app.settings3.UserRepository
import app.models.User
import app.util.AppRateManager
import app.util.AppRateManager.RateSource
import app.util.InsuranceFeatureFlags
import app.util.applyFlowableSchedulers
import app.util.copyToClipboard
import app.util.ignoreThrowable
import app.util.logMessage
import analytics2.EventTracker

import chatsdk.ChatSession

import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Singles
import io.reactivex.Single

import ru.syredex.android.common.mvp.BasePresenter

import ru.rosinsurances.android.R

import java.util.Calendar

class HelpPresenter(
    private val context: Context,
    private val userController: UserRepository,
    private val analyticsManager: EventTracker,
    private val preferencesManager: PreferencesManager,
    private val featureManager: FeatureManager,
    private val flavorProvider: InsuranceFeatureFlags,
    private val webimSessionManager: PushRegistrar
) : BasePresenter<TalraRaView>() {

    companion object {
        private const val ACTUAL_YEAR = 2022
    }

    /**
     * Must be set through setArguments before onFirstViewAttach reads it; the fragment's presenter
     * factory does this.
     */
    private lateinit var arguments: Bundle

    /**
     * Stays null when chat is disabled or the registrar has no subscription, so the badge and
     * lifecycle calls do nothing.
     */
    private var chatSession: ChatSession? = null
    private var chatEnabled: Boolean = false

    private fun loadChatSession() {
        chatSession = webimSessionManager.subscription?.session()
        subscribeChatBadge()
    }

    /**
     * Emits only when both sources succeed; if either fails, onError ignores it and neither
     * setUserId nor setYear runs.
     */
    private fun createUserStream() : Single<Pair<User, Int>> = Singles.zip(
        userController.getUser(),
        createCurrentYearSource()
    )

    /**
     * Bundle.getBoolean returns false when the key is missing.
     */
    private fun needOpenChat(): Boolean = arguments.getBoolean("need_open_chat")

    private fun updateUserTransferVisibility() {
        val showUserTransfer: Boolean =
                flavorProvider.isNewFines()
                        || flavorProvider.isOldFines()
                        || flavorProvider.isNewFinesInapp()
                        || flavorProvider.isRustore()
                        || flavorProvider.isFinesXiaomi()
        viewState.showUserTransfer(showUserTransfer)
        // The flag is stored as soon as the tooltip is requested, so it appears at most once per
        // preferences store, whether or not the user notices it.
        if (showUserTransfer && !preferencesManager.getBoolean("pref_user_transfer_tooltip_shown")) {
            viewState.showUserTransferTooltip(chatEnabled)
            preferencesManager.putBoolean("pref_user_transfer_tooltip_shown", true)
        }
    }

    private fun subscribeToRatedState() {
        // Any emission for the rated key hides the rating block; errors are only logged.
        val ratedSource = preferencesManager.observeKeys("sp_key_app_is_rated")
        val subscription = ratedSource
            .applyFlowableSchedulers()
            .subscribe(
                { viewState.showAppRate(false) },
                { e -> logMessage(priority = Log.ERROR, message = e.message) }
            )
        subscription.addTo(disposables)
    }

    private fun subscribeChatBadge() {
        val stream = chatSession?.stream
        stream?.observeUnreadCount { unreadCount ->
            viewState.showUnreadMessages(unreadCount)
        }
    }
    private fun logScreenOpened() {
        analyticsManager.emit(R.string.event_help_screen)
    }

    private fun createCurrentYearSource(): Single<Int> = Single.fromCallable {
        getCurrentYear()
    }

    /**
     * Never returns a year below ACTUAL_YEAR: a device clock set to an earlier year shows
     * ACTUAL_YEAR, and a later year is kept.
     */
    private fun getCurrentYear(): Int = Calendar.getInstance().get(Calendar.YEAR).coerceAtLeast(ACTUAL_YEAR)

    /**
     * Chat needs both the numbered feature flag and the legacy fines flavor.
     */
    private fun canUseChat(): Boolean = featureManager.isFeatureEnabled(304) &&
            flavorProvider.isFinesLegacy()

    private fun loadUserInfo() {
        subscribeSingle(createUserStream(), object : DisposableSingleObserver<Pair<User, Int>>() {
            override fun onSuccess(pair: Pair<User, Int>) {
                pair.let { (user, year) ->
                    if (user.isValid()) {
                        viewState.setUserId(userId = user.id.toString(), isNew = chatEnabled)
                    }
                    viewState.setYear(year = year)
                }
            }

            override fun onError(e: Throwable) {
                e.ignoreThrowable()
            }
        })
    }

    override fun onFirstViewAttach() {
        chatEnabled = canUseChat()
        loadUserInfo()
        subscribeToRatedState()
        updateUserTransferVisibility()
        logScreenOpened()

        if (chatEnabled) {
            loadChatSession()
        }

        // Checked independently of chatEnabled.
        if (needOpenChat()) {
            viewState.openChat()
        }
    }

    fun openChat() = viewState.openChat()
    fun openContacts() = viewState.openGuaranteeScreen()
    fun openPrivacyPolicy() = viewState.openPrivacyPolicyScreen()
    fun shareApp() = viewState.openShareDialog()
    fun openRateDialog() = viewState.openReportAfterHelp()
    fun openOffer() = viewState.openUserAgreementScreen()

    fun openFaq() = viewState.openUserTransferInfo()
    /**
     * The tooltip's tap handler lands here and hides the bubble variant chosen by chatEnabled.
     */
    fun showUserTransferTooltip() = viewState.hideUserTransferTooltip(chatEnabled)

    fun onRatingSelected(rating: Int) {
        // AppRateManager chooses which action runs: the positive one sends the user to the store,
        // and the negative one opens the support dialog with the rating.
        AppRateManager.instance.requestRate(
            value = rating,
            from = RateSource.HELP,
            positiveRateAction = { viewState.openGooglePlay() },
            negativeRateAction = { viewState.openReportAfterRate(rating) }
        )
    }

    override fun attachView(view: TalraRaView?) {
        super.attachView(view)

        // Repeated on every attach, so a recreated view shows the current rated state.
        viewState.showAppRate(!AppRateManager.instance.rated)

        // The insurances flavor gets a back arrow and loses the guarantee button.
        if (flavorProvider.isInsurances()) {
            viewState.showNavigationIcon()
            viewState.hideGuarantee()
        }

        // These calls read chatEnabled, which onFirstViewAttach sets, so the layout variants match
        // the ones used for the user id and tooltip.
        viewState.apply {
            showChatItem(chatEnabled)
            initAppVersion(chatEnabled)
            showNewAppInfo(chatEnabled)
            setupUserTransferTooltip(chatEnabled)
        }
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    fun copyUserId(userId: String, appVersion: String) {
        // The copied text is the id and the version joined by a space; for example, id 42 and
        // version 1.0 give "42 1.0".
        context.copyToClipboard("$userId $appVersion")
        viewState.showCopiedMessage()
    }

    fun releaseChat() {
        chatSession?.destroy()
    }

    fun pauseChat() {
        chatSession?.pause()
    }

    fun resumeChat() {
        chatSession?.resume()
    }
}
