/*
 * Drives the STS entry screen. restoreArguments fills the flow mode, organization flag, grz and
 * screen mode from the fragment's arguments. onFirstViewAttach then uses these to set the toolbar
 * title, the accept button text and a digits keyboard; if restoreArguments has not run, the
 * defaults below apply instead. On submit, valid input goes to the view's register and invalid
 * input plays an error animation. Click handlers only forward to view commands, tracking analytics
 * for the later action and for registration-mode submits.
 */
package ru.syredex.android.registration.inner.sts

import analytics2.EventTracker
import android.content.res.Resources
import android.os.Bundle
import registration.view.AddStsView
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.registration.RegistrationActivity
import ru.rosinsurances.android.R
import app.util.InsuranceFeatureFlags

class AddStsPresenter(
    private val resources: Resources,
    private val analyticsManager: EventTracker,
    private val flavorProvider: InsuranceFeatureFlags
) : BasePresenter<AddStsView>() {

    private var flowType: RegistrationActivity.RegistrationMode =
        RegistrationActivity.RegistrationMode.ADD

    private var isOrganization: Boolean = false

    private var isShowGrz: Boolean = false

    private var grz: String = ""

    private var screenType: AddStsFragment.ScreenMode = AddStsFragment.ScreenMode.DEFAULT

    private fun trackLaterClick() {
        analyticsManager.trackEvent(R.string.event_registration_add_sts_later_click)
    }

    private fun showGrzIfRegistration() {
        if (flowType == RegistrationActivity.RegistrationMode.REGISTRATION) {
            viewState.addGrz(grz)
        }
    }


    private fun isRegistration(): Boolean {
        return flowType == RegistrationActivity.RegistrationMode.REGISTRATION
    }

    private fun setNextButtonText() {
        val res = if (isRegistration()) {
            R.string.welcome_next
        } else {
            R.string.registration_button_finish
        }
        viewState.setAcceptButtonText(resources.getString(res))
    }

    private fun setDigitsKeyboard() {
        viewState.setKeyboard(R.xml.keyboard_digits)
    }

    private fun fillGrz() {
        // Example: grz "A123" with isShowGrz false gives an empty toolbar title.
        val title = if (isShowGrz) grz else ""
        viewState.setToolbarTitle(title)
    }

    private fun trackAddStsClick() {
        analyticsManager.trackEvent(R.string.event_registration_add_sts)
    }

    override fun onFirstViewAttach() {
        analyticsManager.trackEvent(R.string.event_welcome_add_sts)
        fillGrz()
        setNextButtonText()
        setDigitsKeyboard()
        // In the insurances flavor the grz is never added to the view, even in registration mode.
        if (flavorProvider.isInsurances().not()) {
            showGrzIfRegistration()
        }
    }

    /**
     * Tracking happens before the validity check, so registration-mode submits are counted whether
     * or not the input is valid.
     */
    fun onGrzSubmitted(sts: String, isValid: Boolean) {
        if (flowType == RegistrationActivity.RegistrationMode.REGISTRATION) {
            trackAddStsClick()
        }
        if (isValid) {
            viewState.register(sts, grz, isOrganization, isRegistration())
        }  else {
            viewState.startErrorAnimation()
        }
    }

    fun onScanClicked() {
        viewState.backPressed()
    }

    fun onNextClicked() {
        viewState.showAboutDialog()
    }

    fun onSkipClicked() {
        viewState.focus()
    }

    fun onLaterClicked() {
        trackLaterClick()
        viewState.showRemindDialog()
    }

    fun restoreArguments(arguments: Bundle?) {
        // With a null bundle, fromValue receives null. A bundle without the key yields 0 from
        // getInt.
        flowType = RegistrationActivity.RegistrationMode.fromValue(arguments?.getInt("argument_type"))
        isOrganization = arguments?.getBoolean("argument_is_organization") ?: false
        isShowGrz = arguments?.getBoolean("argument_is_show_grz") ?: false
        grz = arguments?.getString("argument_grz") ?: ""
        // A missing or null screen mode falls back to DEFAULT.
        screenType = arguments?.getParcelable<AddStsFragment.ScreenMode>("argument_screen_type")
            ?: AddStsFragment.ScreenMode.DEFAULT
        // Only the insurances flavor changes the accept text here, using a view method separate
        // from setNextButtonText.
        if (flavorProvider.isInsurances()) {
            viewState.changeBtnAcceptText(R.string.registration_grz_button)
        }
    }

}
