/*
 * Turns barcodes decoded by the scanner view into UIN results, and tracks camera permission and
 * pause state to decide when the scanner is stopped or started. onScanResult clears the decode
 * callback, then dispatches by format: QR and Aztec texts are searched for a tag, Code 128 values
 * are checked by length, and any other format is ignored. Each accepted value emits a success
 * event and is passed to returnUinResult. Rejected codes show an error, are sent to the model as
 * failed scans and emit a failure event. The permission callbacks and onScanPaused/onResumeScan
 * share permissionState and resumed.
 */
package ru.syredex.android.uin.qr

import analytics2.EventTracker
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import app.uin.UinInfoSyncer
import ixvibex.PayByUinQrView

class PayByUinQrScanPresenter(
    private val model: UinInfoSyncer,
    private val analyticsManager: EventTracker
) : BasePresenter<PayByUinQrView>() {

    /**
     * Starts as DENIED, so showPermissionRationale requests the permission until a grant or a
     * permanent denial is reported.
     */
    private var permissionState: PermissionState = PermissionState.DENIED
    private var resumed = true

    private fun handleBarcodeValue(result: Result) {
        val text = result.text

        when {
            // The digits only need to appear somewhere in the text. A 20-character value is
            // returned whole and a 60-character value is cut to its first 20 characters. Any other
            // length returns nothing and reports no error.
            text.contains("188") || text.contains("182") -> {
                when (text.length) {
                    20 -> {
                        reportSuccess()
                        viewState.returnUinResult(text)
                    }
                    60 -> {
                        reportSuccess()
                        viewState.returnUinResult(text.take(20))
                    }
                    else -> Unit
                }
            }
            else -> handleScanError(result)
        }
    }

    private fun handleTaggedResult(result: Result, tag: String) = with(result) {
        val text = this.text
        if (text.contains(tag)) {
            // Example: with tag uin, the text name=X|uin=12345 keeps only the segment uin=12345
            // and returns 12345. Several matching segments each emit a success event and each
            // return a value.
            val values = text.split("|").filter { it.contains(tag) }
            for (value in values) {
                reportSuccess()
                viewState.returnUinResult(value.filter(Char::isDigit))
            }
        } else {
            handleScanError(result)
        }
    }

    private fun handleScanError(result: Result) {
        viewState.showScanError()
        logError(result.barcodeFormat.name + "  \n " + result.text)
        reportFailure()
    }

    private fun logError(text: String) {
        model.sendFailedScan(text).subscribe()
    }

    fun onScanResult(result: Result) {
        viewState.clearDecodeCallback()
        dispatchByFormat(result)
    }

    private fun dispatchByFormat(result: Result) = when (result.barcodeFormat) {
        BarcodeFormat.QR_CODE -> handleTaggedResult(result, "uin")
        BarcodeFormat.AZTEC -> handleTaggedResult(result, "docIdx")
        BarcodeFormat.CODE_128 -> handleBarcodeValue(result)
        else -> Unit
    }

    override fun onFirstViewAttach() {
        analyticsManager.emit(R.string.event_pay_by_order_qr_screen)
    }

    fun onCloseClick() = viewState.closeScreen()

    fun stopScanning() {
        viewState.showScanError()
    }

    fun onFlashAvailable(isFlashAvailable: Boolean) {
        if (isFlashAvailable) {
            viewState.setDecodeCallback()
        }
    }

    fun onScanPaused() {
        resumed = false
        if (permissionState == PermissionState.GRANTED) {
            viewState.stopScanner()
        }
    }

    fun onResumeScan() {
        resumed = true
        viewState.startScanner()
    }

    fun showPermissionRationale() {
        when (permissionState) {
            PermissionState.DENIED -> viewState.requestCameraPermission()
            PermissionState.FOREVER_DENIED -> viewState.resetViewState()
            PermissionState.GRANTED -> Unit
        }
    }

    fun onPermissionDenied() {
        permissionState = PermissionState.DENIED
        viewState.setPermissionsVisible(true)
    }

    fun onPermissionForeverDenied() {
        permissionState = PermissionState.FOREVER_DENIED
        viewState.setPermissionsVisible(true)
    }

    fun onPermissionGranted() {
        permissionState = PermissionState.GRANTED
        viewState.setPermissionsVisible(false)
        // A grant that arrives after onScanPaused stops the scanner. This matches what
        // onScanPaused does when permission was already granted.
        if (!resumed) {
            viewState.stopScanner()
        }
    }

    private fun reportFailure() = analyticsManager.emit(R.string.event_pay_by_order_qr_screen_fail)
    private fun reportSuccess() = analyticsManager.emit(R.string.event_pay_by_order_qr_screen_success)

    private enum class PermissionState { GRANTED, DENIED, FOREVER_DENIED }
}
