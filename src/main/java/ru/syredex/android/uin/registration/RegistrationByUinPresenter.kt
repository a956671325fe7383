/*
 * Drives the screen where a UIN is typed, or filled in from a scan, and then checked against the
 * server. On first attach it shows the scan option only when a back-facing camera exists, and it
 * disables Next until onUinLengthChanged reports at least 20 characters. registerUin accepts the
 * terms and rejects values with an unknown prefix locally. Otherwise it loads debt info through
 * the model: a success refreshes sync for its transport and opens a result screen, while each kind
 * of failure is mapped to a message. Each of these steps also emits an analytics event.
 */
package ru.syredex.android.uin.registration

import analytics2.EventTracker
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import app.debt.DebtInfo
import app.uin.UinInfoSyncer
import app.braridex.RegistrationByUinView
import app.util.TermsOfUseChecker
import app.util.ignoreThrowable
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.HttpException
import observers.SuccessErrorCallback
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.EmptyResultException
import ru.syredex.android.common.network.InternalServerException
import ru.rosinsurances.android.R

class RegistrationByUinPresenter(
    val context: Context,
    private val model: UinInfoSyncer,
    private val termsOfUseManager: TermsOfUseChecker,
    private val analyticsManager: EventTracker
) : BasePresenter<RegistrationByUinView>() {

    private fun showRegistrationResult(debtInfo: DebtInfo, uin: String) = if (debtInfo.paid) {
        viewState.openPrepayScreen(debtInfo)
    } else {
        viewState.openPaidScreen(uin, debtInfo.transport)
    }

    private fun showErrorMessage(message: String) = viewState.showError(message)

    private fun saveRegisteredUin(debtInfo: DebtInfo) {
        debtInfo.transport?.let { model.refreshSyncFor(it) }
    }

    private fun reportEvent(stringId: Int) = analyticsManager.emit(stringId)

    /**
     * Every camera ID is checked. The result is true if any camera reports LENS_FACING_BACK, and
     * false when the list of cameras is empty.
     */
    private fun hasBackCamera(): Boolean {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

        return cameraManager
            .cameraIdList
            .map { cameraId ->
                val characteristics = cameraManager
                    .getCameraCharacteristics(cameraId)
                val cameraDirection = characteristics
                    .get(CameraCharacteristics.LENS_FACING)
                cameraDirection == CameraCharacteristics.LENS_FACING_BACK
            }
            .contains(true)
    }

    /**
     * Example: 18810000000000000000 passes through the 188 prefix, while 1001… fails because 100
     * is not among the prefixes. Only the start of the value is checked, not its length.
     */
    private fun isValidUinPrefix(uin: String) = uin.startsWith("182") || uin.startsWith("322") ||
            uin.startsWith("188") || uin.startsWith("106") ||
            uin.startsWith("0355") || uin.startsWith("0356")

    override fun onFirstViewAttach() {
        viewState.setQrScanVisible(hasBackCamera())
        viewState.setNextEnabled(false)

        reportEvent(R.string.event_pay_by_order_screen)
    }

    fun registerUin(uin: String) {
        // Terms are accepted before validation, so even a rejected UIN records acceptance.
        termsOfUseManager.acceptTerms()

        if (isValidUinPrefix(uin)) {
            val single = model.loadUinInfo(uin)

            // The help indicator is turned on when the request starts and turned off on both
            // success and error.
            subscribeSingle(single, object : SuccessErrorCallback<DebtInfo>() {

                override fun onStart() {
                    super.onStart()
                    viewState.setHelpVisible(true)
                }

                override fun onSuccess(result: DebtInfo) {
                    reportEvent(R.string.event_pay_by_order_uin_added)

                    viewState.setHelpVisible(false)
                    // Sync is refreshed only when the result carries a transport, and this happens
                    // before navigating.
                    saveRegisteredUin(result)
                    showRegistrationResult(result, uin)
                }

                override fun onError(t: Throwable) {
                    viewState.setHelpVisible(false)

                    // Network, HTTP and TLS failures share the connection message. Server errors
                    // show their own message, or empty text when it is null. An empty result is
                    // shown as the not-found error.
                    when (t) {
                        is UnknownHostException,
                        is ConnectException,
                        is HttpException,
                        is SSLException -> showErrorMessage(context.getString(R.string.error_connection))
                        is InternalServerException -> showErrorMessage(t.error.message.orEmpty())
                        is EmptyResultException -> viewState.showErrorResource(R.string.pay_by_order_title_error_uin_not_found)
                        else -> showErrorMessage(context.getString(R.string.pay_by_order_desc_error_unknown))
                    }
                    reportEvent(R.string.event_pay_by_order_fail_screen)
                    ignoreThrowable(t)
                }
            })
        } else {
            viewState.showErrorResource(R.string.pay_by_order_error_uin)
            reportEvent(R.string.event_pay_by_order_fail_screen)
        }
    }

    fun onInfoClick() {
        reportEvent(R.string.event_pay_by_order_info_click)
        viewState.openAboutScreen()
    }

    fun onUinFilled(result: String?) {
        // A null result leaves the current UIN unchanged.
        if (result != null) {
            viewState.setUin(result)
        }
    }

    fun onScanClick() {
        reportEvent(R.string.event_pay_by_order_scan_click)
        viewState.openPager()
    }

    fun onUinLengthChanged(length: Int) {
        // Example: 19 characters keep Next disabled, while 20 or more enable it. Each change also
        // clears the UIN error.
        viewState.setNextEnabled(length >= 20)
        viewState.clearUinError()
    }
}
