/*
 * Drives the pay-by-UIN screen. It checks an entered UIN by prefix, loads its debt information
 * through the model and routes the outcome to the view, logging analytics events along the way.
 * onUinSubmitted starts the flow by subscribing a UinCheckCallback. That callback's onStart,
 * onSuccess and onError show and hide loading and open the next screen or an error. For UINs where
 * isPrefix182() holds, the callback also times the request. The timing uses shared state:
 * trackTaxLoading stores the start in taxLoadStartMillis, and the success and fail trackers
 * measure against it. Camera permission and QR scanning are requested through view calls.
 */
package ru.syredex.android.uin

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import app.debt.DebtInfo
import app.settings3.FeatureManager
import app.uin.PayByUinView
import app.uin.UinInfoSyncer
import app.util.ElapsedClock
import app.util.TermsOfUseChecker
import app.util.ignoreThrowable
import app.util.isPrefix182
import analytics2.EventTracker
import observers.SuccessErrorCallback
import retrofit2.HttpException
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.EmptyResultException
import ru.syredex.android.common.network.InternalServerException
import ru.rosinsurances.android.R
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException

open class PayByUinPresenter<V : PayByUinView> constructor(
        private val context: Context,
        private val model: UinInfoSyncer,
        private val termsOfUseManager: TermsOfUseChecker,
        private val analyticsManager: EventTracker,
        private val systemClockProvider: ElapsedClock,
        val featureManager: FeatureManager
) : BasePresenter<V>() {

    /**
     * Elapsed-realtime start of the last timed load, in ms. It stays 0 until trackTaxLoading runs,
     * and each timed submission overwrites it.
     */
    private var taxLoadStartMillis: Long = 0

    /**
     * Terms are accepted and the keyboard hidden for every submission, supported or not.
     * Unsupported UINs never reach the model and only get an error and a fail-screen event.
     */
    open fun onUinSubmitted(uin: String) {
        termsOfUseManager.acceptTerms()
        viewState.finishWithResult()
        viewState.hideKeyboard()

        if (isSupportedUin(uin)) {
            trackUinAdded()
            subscribeSingle(model.loadUinInfo(uin), UinCheckCallback(uin, this))
        } else {
            viewState.showUinError()
            trackFailScreen()
        }
    }

    private fun showUinResult(result: DebtInfo) {
        // A non-null transport refreshes the taxes or fines sync for its number. Otherwise the
        // model is left untouched.
        result.transport?.let(model::refreshSyncFor)
    }

    open fun onPermissionDenied() {
        trackPermissionDenied()
    }

    /**
     * Only a granted permission opens the scanner; a denial is just logged.
     */
    open fun onPermissionGranted() {
        trackPermissionGranted()
        viewState.launchQrScanner()
    }

    /**
     * A null message is ignored; any other text replaces the UIN field as is.
     */
    open fun showMessage(message: String?) {
        if (message != null) {
            viewState.setUin(message)
        }
    }

    open fun onScanClick() {
        trackScanClick()
        viewState.requestCameraPermission()
    }

    /**
     * The button is enabled at 20 characters or more: length 19 keeps it disabled, and 20 enables
     * it. The placeholder is shown on every change.
     */
    open fun onUinLengthChanged(length: Int) {
        val isEnabled = length >= 20
        viewState.setButtonEnabled(isEnabled)
        viewState.showPlaceholder()
    }

    open fun onScreenOpened() = analyticsManager.trackEventNamed(R.string.event_pay_by_order_screen)
    /**
     * Whole seconds since taxLoadStartMillis, truncated: a start of 10000 ms and a now of 12500 ms
     * give 2.
     */
    private fun elapsedSeconds(now: Long) = TimeUnit.MILLISECONDS.toSeconds(now - taxLoadStartMillis)
    private fun trackFailScreen() = analyticsManager.trackEventNamed(R.string.event_pay_by_order_fail_screen)
    private fun trackPermissionDenied() = analyticsManager.trackEventNamed(R.string.event_pay_by_order_permission_camera_denied)
    private fun trackPermissionGranted() = analyticsManager.trackEventNamed(R.string.event_pay_by_order_permission_camera_granted)
    private fun trackScanClick() = analyticsManager.trackEventNamed(R.string.event_pay_by_order_scan_click)

    /**
     * For an InternalServerException, the title is the server's error name even when titleRes is
     * given. Otherwise titleRes is resolved, and a null titleRes gives an empty title. Title and
     * description are joined by a newline, so a title A and a description B give "A\nB".
     */
    private fun trackTaxFailEvent(t: Throwable, titleRes: Int?, descriptionRes: Int?) {
        val now = systemClockProvider.elapsedRealtime()
        val time = elapsedSeconds(now)
        val errTitle = if (t is InternalServerException) t.error.errorName.orEmpty() else titleRes?.let(context::getString).orEmpty()
        val errDesc = descriptionRes?.let(context::getString).orEmpty()
        val err = "$errTitle\n$errDesc"

        analyticsManager.emit(R.string.event_pay_by_order_tax_fail, mapOf(
                context.getString(R.string.event_pay_by_order_tax_param_time) to time,
                context.getString(R.string.event_pay_by_order_tax_param_error) to err
        ))
    }

    /**
     * Must run before trackTaxSuccess or trackTaxFailEvent, so that their elapsed time measures
     * this request.
     */
    private fun trackTaxLoading() {
        taxLoadStartMillis = systemClockProvider.elapsedRealtime()
        analyticsManager.trackEventNamed(R.string.event_pay_by_order_tax_loading)
    }

    private fun trackTaxSuccess() {
        val now = systemClockProvider.elapsedRealtime()
        val time = elapsedSeconds(now)
        val params = mapOf(context.getString(R.string.event_pay_by_order_tax_param_time) to time)
        analyticsManager.emit(R.string.event_pay_by_order_tax_success, params)
    }

    private fun trackUinAdded() = analyticsManager.trackEventNamed(R.string.event_pay_by_order_uin_added)

    /**
     * Mirrors titleResFor case by case; both must classify the same exception types so that the
     * title and description match. Connection-level failures share one text, HTTP errors and
     * EmptyResultException each get their own, and anything else falls to the unknown text.
     */
    private fun descriptionResFor(t: Throwable) = when (t) {
        is UnknownHostException,
        is ConnectException,
        is SSLException -> R.string.pay_by_order_desc_error_connection
        is HttpException -> R.string.pay_by_order_desc_error_http
        is EmptyResultException -> R.string.pay_by_order_desc_error_uin_not_found
        else -> R.string.pay_by_order_desc_error_unknown
    }

    private fun titleResFor(t: Throwable) = when (t) {
        is UnknownHostException,
        is ConnectException,
        is SSLException -> R.string.pay_by_order_title_error_connection
        is HttpException -> R.string.pay_by_order_title_error_http
        is EmptyResultException -> R.string.pay_by_order_title_error_uin_not_found
        else -> R.string.pay_by_order_title_error_unknown
    }

    /**
     * Same check as the activity's: true if any camera id reports a back-facing lens, and false
     * when there are no cameras.
     */
    private fun hasBackCamera(): Boolean {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

        return manager.cameraIdList
                .map {
                    val lens = manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING)
                    lens != null && lens == CameraMetadata.LENS_FACING_BACK
                }
                .contains(true)
    }

    /**
     * A plain prefix match with no length check: a UIN starting with 0355 passes, while one
     * starting with 0357 does not.
     */
    private fun isSupportedUin(uin: String): Boolean {
        // Поддержка УИН 0355, 0356, 106, 188, 322, 182
        return uin.startsWith("182") || uin.startsWith("322") || uin.startsWith("188") || uin.startsWith("106") ||
                uin.startsWith("0355") || uin.startsWith("0356")
    }

    /**
     * The QR scan control is shown only when there is a back camera, and the offer only when terms
     * are not required. The screen-open event is logged on each first attach.
     */
    override fun onFirstViewAttach() {
        viewState.setQrScanVisible(hasBackCamera())
        viewState.setOfferVisible(!termsOfUseManager.isTermsRequired())
        onScreenOpened()
    }

    /**
     * Keeps the submitted uin for navigation and sends the load results back through the
     * presenter.
     */
    private inner class UinCheckCallback(
            private val uin: String,
            private val presenter: PayByUinPresenter<V>
    ) : SuccessErrorCallback<DebtInfo>() {

        /**
         * Both flags are fixed when the callback is built, so one submission reports consistently
         * from start to end. featureEnabled can only be true when trackTiming is.
         */
        private val trackTiming = uin.isPrefix182()
        private val featureEnabled = trackTiming && presenter.featureManager.isEnabled(354)

        override fun onStart() {
            super.onStart()
            // Loading is shown before the timer starts, and the timer starts only for timed UINs.
            presenter.viewState.showLoading(true, featureEnabled)

            if (trackTiming) {
                presenter.trackTaxLoading()
            }
        }

        override fun onSuccess(t: DebtInfo) {
            presenter.viewState.showLoading(false, featureEnabled)
            // The model's sync is refreshed before the view navigates.
            showUinResult(t)

            if (t.paid) {
                presenter.viewState.openPrepay(t)
            } else {
                presenter.viewState.openPaidScreen(uin, t.transport)
            }

            if (trackTiming) {
                presenter.trackTaxSuccess()
            }
        }

        override fun onError(t: Throwable) {
            presenter.viewState.showLoading(false, featureEnabled)

            // Server errors show the server's own error name as the title, with the not-found
            // description. Every other error is mapped to title and description resources. In
            // either case the fail screen is tracked and the throwable goes to ignoreThrowable
            // last.
            if (t is InternalServerException) {
                val errTitle = t.error.errorName.orEmpty()
                presenter.viewState.showTitleNotFound(errTitle, R.string.pay_by_order_desc_error_uin_not_found)

                if (trackTiming) {
                    presenter.trackTaxFailEvent(t, null, R.string.pay_by_order_desc_error_uin_not_found)
                }
            } else {
                val titleRes = titleResFor(t)
                val descriptionRes = descriptionResFor(t)
                presenter.viewState.showNotFound(titleRes, descriptionRes)

                if (trackTiming) {
                    presenter.trackTaxFailEvent(t, titleRes, descriptionRes)
                }
            }

            presenter.trackFailScreen()
            ignoreThrowable(t)
        }
    }

    companion object Defaults
}
