/*
 * Collects a driver licence number on a custom on-screen keyboard and hands it to whichever host
 * activity is showing the screen. The fragment's arguments are read in two places. onCreate stores
 * the organization, after-car and STS-number flags and registers a back handler, then initViews
 * uses those flags to set up the toolbar, offer text, skip link and keyboard. Accepting either
 * submits the number to an AddingActivity or RegistrationActivity host, or flashes the field's
 * colour when it is incomplete. Analytics events are emitted on screen open, accept and help.
 */
package ru.syredex.android.registration.inner

import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible

import analytics2.EventTracker
import basefragment.BaseBackFragment
import keyboard.KeyboardHelper

import app.util.ChangeTrackingTextWatcher
import app.util.setClickableText
import app.util.createColorAnimator

import java.util.concurrent.TimeUnit

import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.DlEditText
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.profile.AboutDialog
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.RegistrationActivity.RegistrationMode

import ru.rosinsurances.android.R

class AddDlFragment : BaseBackFragment(R.layout.fragment_add_dl) {

    /**
     * Taken from the app-wide component when the fragment is constructed, so it exists before any
     * lifecycle callback runs.
     */
    private val analytics: EventTracker = App.component().eventTracker()

    private lateinit var etDl: DlEditText
    private var animator: android.animation.Animator? = null

    @StringRes
    private var fromResId = R.string.event_add_dl_screen_from_deeplink

    private var type: RegistrationMode = RegistrationMode.ADD
    private var isOrganization = false
    private var stsNumber: String? = null
    private var isAfterCar = false

    /**
     * Set when the fragment instance is constructed, not when its view is shown; trackHelpClick
     * measures elapsed time from this value.
     */
    private val startTime = System.currentTimeMillis()

    override fun View.initViews() {
        // When there is no argument bundle, null is passed to fromValue. onCreate has already
        // decoded this value, so this decodes it again.
        type = RegistrationMode.fromValue(arguments?.getInt(KEY_TYPE))
        // The fallback only applies when there are no arguments at all; Bundle.getInt returns 0
        // for a missing key in an existing bundle.
        fromResId = arguments?.getInt(KEY_FROM) ?: R.string.event_add_dl_screen_from_deeplink

        trackScreenOpened()

        val toolbar = findViewById<Toolbar>(R.id.app_toolbar)

        // isAfterCar must already be populated by onCreate, because in REGISTRATION mode it
        // decides whether the toolbar is shown.
        when (type) {
            RegistrationMode.ADD -> {
                toolbar.title = getString(R.string.add_dl_title)
                toolbar.isVisible = true
            }
            RegistrationMode.REGISTRATION -> {
                toolbar.title = getString(R.string.add_dl_title_test)
                toolbar.isVisible = isAfterCar
            }
            else -> {
                // do nothing
            }
        }

        toolbar.setNavigationOnClickListener(::onNavigateBack)

        val tvOffer = findViewById<TextView>(R.id.tvOffer)
        val tvSkip = findViewById<View>(R.id.tvSkip)
        val tvRegistrationInfo = findViewById<View>(R.id.tvRegistrationInfo)

        // The offer link appears only during the first pass of registration, which is REGISTRATION
        // mode without the after-car flag; all other cases hide it.
        if (type == RegistrationMode.REGISTRATION && !isAfterCar) {
            val clickableString = getString(R.string.registration_offer_span)
            val allString = getString(R.string.registration_offer_dl)

            tvOffer.setClickableText(allString, clickableString) {
                activity?.let {
                    startActivity(
                        DocumentActivity.createIntent(
                            it,
                            getString(R.string.registration_offer_title),
                            DocumentPresenter.DocumentType.OFFER
                        )
                    )
                }
            }
        } else {
            tvOffer.isGone = true
        }

        // Skip and the registration info are both shown only when the screen follows the car step.
        tvSkip.isVisible = isAfterCar
        tvRegistrationInfo.isVisible = isAfterCar

        tvSkip.setOnClickListener(::onSkipClicked)

        val keyboard = findViewById<CustomKeyboardView>(R.id.keyboard)
        KeyboardHelper.bind(keyboard, activity)
        keyboard.keyboard = Keyboard(this.context, R.xml.keyboard_cyrrilic)
        // Letters start disabled because the field is empty at first; the text watcher below
        // updates this flag on every edit.
        keyboard.lettersDisable = true

        etDl = findViewById(R.id.etDl)
        // Letters are only allowed at positions 3 and 4 of the licence number
        ChangeTrackingTextWatcher.addTextChangedListener(etDl) { oldLeft, _, newMiddle, newRight ->
            val length = "$oldLeft$newMiddle$newRight".length
            // The length is that of the text after the edit. For example, "12" gives 2 and enables
            // letters, while "12АВ3" gives 5 and disables them again.
            keyboard.lettersDisable = length < 2 || length >= 5
        }
        etDl.setOnFocusChangeListener(::onFocusChanged)
        etDl.setOnTouchListener(::onTouchField)

        findViewById<Button>(R.id.btnAccept).setOnClickListener(::onAcceptClicked)
        findViewById<ImageView>(R.id.ivDlHelp).setOnClickListener(::onHelpClicked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isOrganization = arguments?.getBoolean(KEY_IS_ORGANIZATION) ?: false
        stsNumber = arguments?.getString(KEY_STS_NUMBER)
        isAfterCar = arguments?.getBoolean(KEY_IS_AFTER_CAR) ?: false
        type = RegistrationMode.fromValue(arguments?.getInt(KEY_TYPE))

        // The callback uses this fragment as its lifecycle owner, so it intercepts Back only while
        // the fragment is started. After the car step it continues registration; otherwise it
        // closes the whole activity.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (isAfterCar) {
                continueRegistration(isOrganization)
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // etDl is assigned in initViews, so this relies on the view having been created before the
        // fragment resumes.
        etDl.requestFocus()
    }

    private fun onNavigateBack(v: View) {
        // The call goes through the activity's dispatcher, so the toolbar arrow reaches the same
        // callback that is registered in onCreate.
        activity?.onBackPressed()
    }

    private fun onSkipClicked(view: View) {
        continueRegistration(isOrganization)
    }

    private fun onFocusChanged(v: View?, hasFocus: Boolean) {

    }

    private fun onTouchField(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    private fun onAcceptClicked(view: View) {
        trackCompleteClick()

        submitDl(etDl.dlNumber)
    }

    private fun onHelpClicked(view: View) {
        AboutDialog.newInstance(AboutDialog.AboutType.DL).show(childFragmentManager, null)

        trackHelpClick()
    }

    /**
     * Hosts that are neither AddingActivity nor RegistrationActivity receive nothing, even when
     * the number is complete.
     */
    private fun submitDl(dlNumber: String) {
        if (etDl.isFilled()) {
            when (val parent = activity) {
                is AddingActivity -> {
                    parent.handleArguments(
                        driverLicense = dlNumber
                    )
                }
                is RegistrationActivity -> {
                    parent.submitRegistrationWithDefaults(
                        stsNumber = stsNumber,
                        dlNumber = dlNumber,
                        isOrganization = isOrganization,
                        isAfterCar = isAfterCar
                    )
                }
            }
        } else {
            // Any running animation is cancelled first, so repeated taps restart the flash instead
            // of stacking two animators on the same colour.
            if (animator != null && animator!!.isRunning) {
                animator!!.cancel()
            }
            // An empty field animates the hint colour, since the hint is what is visible;
            // otherwise the text colour is animated. Both branches start from the current colour
            // and redraw the field on every step.
            animator = if (etDl.text == null || etDl.text!!.isEmpty()) {
                context?.createColorAnimator(etDl.hintPaint.color) {
                    etDl.hintPaint.color = it
                    etDl.invalidate()
                }
            } else {
                context?.createColorAnimator(etDl.currentTextColor) {
                    etDl.setTextColor(it)
                    etDl.invalidate()
                }
            }

            animator?.start()
        }
    }

    /**
     * This has an effect only inside RegistrationActivity, where it passes the STS number without
     * a licence; in any other host it does nothing.
     */
    private fun continueRegistration(isOrganization: Boolean) {
        when (val parent = activity) {
            is RegistrationActivity -> {
                parent.submitUserTransfer(
                    isOrganization = isOrganization,
                    stsNumber = stsNumber
                )
            }
        }
    }

    private fun trackCompleteClick() {
        context?.let {
            analytics.emit(
                R.string.event_add_dl_complete_click
            )
        }
    }

    private fun trackHelpClick() {
        // The time is truncated to whole seconds before it is sent, so 4,500 ms is reported as 4.
        val time = System.currentTimeMillis() - startTime
        context?.let {
            analytics.emit(
                R.string.event_add_dl_help_click,
                mapOf(it.getString(R.string.event_add_dl_help_click_time) to TimeUnit.MILLISECONDS.toSeconds(time))
            )
        }
    }

    private fun trackScreenOpened() {
        context?.let {
            analytics.emit(
                R.string.event_add_dl_screen,
                mapOf(
                    it.getString(R.string.event_add_dl_screen_from) to it.getString(fromResId)
                )
            )
        }
    }

    companion object {

        private const val KEY_TYPE = "argument_type"
        private const val KEY_FROM = "argument_from"
        private const val KEY_IS_ORGANIZATION = "argument_is_organization"
        private const val KEY_IS_AFTER_CAR = "argument_is_after_car"
        private const val KEY_STS_NUMBER = "argument_sts_number"

        /**
         * Only type and fromResId are required; the flags default to false and the STS number to
         * null, which matches what onCreate falls back to when a key is absent.
         */
        fun newInstance(
            type: RegistrationMode,
            @StringRes fromResId: Int,
            isOrganization: Boolean = false,
            isAfterCar: Boolean = false,
            stsNumber: String? = null
        ): AddDlFragment {
            val fragment = AddDlFragment()
            fragment.arguments = createArguments(type, fromResId, isOrganization, isAfterCar, stsNumber)
            return fragment
        }

        /**
         * This is public, so callers can build the argument bundle without creating the fragment.
         * The type is stored as its integer value and decoded again with
         * RegistrationMode.fromValue.
         */
        fun createArguments(
            type: RegistrationMode,
            @StringRes fromResId: Int,
            isOrganization: Boolean,
            isAfterCar: Boolean,
            stsNumber: String?
        ): Bundle {
            return bundleOf(
                KEY_TYPE to type.value,
                KEY_FROM to fromResId,
                KEY_IS_ORGANIZATION to isOrganization,
                KEY_IS_AFTER_CAR to isAfterCar,
                KEY_STS_NUMBER to stsNumber
            )
        }
    }
}
