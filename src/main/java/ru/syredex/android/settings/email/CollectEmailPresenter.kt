/*
 * Runs a dialog that collects an email address, with its title, subtitle and icon coming from
 * launch arguments. readArguments must run before onFirstViewAttach, because the lateinit text
 * fields are read there and would throw if unset. submitEmail checks the address locally first and
 * only calls the use case when it passes. Each user action also records an analytics event.
 */
package ru.syredex.android.settings.email

import android.content.res.Resources
import android.os.Bundle
import analytics2.EventTracker
import app.signin.CollectEmailView
import contacts.EmailAddUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import app.util.ErrorHelper
import app.util.isValidEmail

class CollectEmailPresenter(private val resources : Resources, private val emailUseCase  : EmailAddUseCase, private val analyticsManager : EventTracker) : BasePresenter<CollectEmailView>() {

    private lateinit var title  : String
    private lateinit var subtitle : String
    private lateinit var iconUrl : String
    /**
     * Set from "from_stories"; it decides whether a successful save closes the dialog or shows the
     * success state.
     */
    private var fromStories = false

    private fun trackEvent(id: Int) {
        analyticsManager.trackEvent(id)
    }

    override fun onFirstViewAttach() {
        trackEvent(R.string.event_collect_email_screen_show)
        viewState.setTitle(title)
        viewState.setSubtitle(subtitle)
        viewState.setIcon(iconUrl)
    }

    fun onCloseClick() {
        trackEvent(R.string.event_collect_email_close_click)
        viewState.closeDialog()
    }

    fun clearError() {
        viewState.setEmailError("")
    }

    fun onSuccessClick() {
        trackEvent(R.string.event_collect_email_success_click)
        viewState.closeDialog()
    }

    fun submitEmail(email: String) {
        // An invalid address never reaches the use case; the error is shown in the field instead.
        if (email.isValidEmail())  {
            trackEvent(R.string.event_collect_email_add_click)
            launchSingleWithParams(emailUseCase, email) {
                onStart(false) {
                    viewState.hideKeyboard()
                    viewState.showProgress()
                }
                onSuccess(false) {
                    // When opened from stories there is no success screen, so the dialog closes
                    // straight away.
                    if (fromStories) {
                        viewState.closeDialog()
                    } else {
                        viewState.showSuccess()
                    }
                }
                onError(false) {
                    // resolveErrorText returns a pair, and only its second element is shown as the
                    // message.
                    viewState.showError(ErrorHelper.resolveErrorText(resources, it).second)
                }
            }
        } else {
            viewState.setEmailError(resources.getString(R.string.settings_email_invalid))
        }
    }

    fun readArguments(arguments : Bundle) {
        // Missing keys fall back to the given default, and a missing "from_stories" reads as
        // false.
        title = arguments.getString("title", "")
        subtitle = arguments.getString("subtitle", "")
        iconUrl = arguments.getString("icon_url", "")
        fromStories = arguments.getBoolean("from_stories")
    }
}
