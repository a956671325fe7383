/*
 * Hosts a continuous camera code scanner and acts as the view for a presenter taken from the app
 * component. Lifecycle events, permission outcomes, decoded codes and button clicks go to the
 * presenter. The presenter calls back the PayByUinQrView methods to show the permission group,
 * start or release the camera, swap the decode callback or deliver a UIN. codeScanner is lateinit
 * and is assigned in initViews, so any view method that touches it before then throws. A delivered
 * UIN is published both as an activity result and as a fragment result.
 */
package ixvibex

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import app.binding.QrScanBinding
import basefragment.BaseViewBindingFragment
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.uin.qr.PayByUinQrScanActivity
import ru.rosinsurances.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PayByUinQrScanFragment : BaseViewBindingFragment<QrScanBinding>(), PayByUinQrView {

    private val presenter by moxyPresenter {
        App.appComponent().payByUinQrScanPresenter()
    }

    /**
     * Registered while the fragment is constructed, because the Activity Result API needs
     * registration before the fragment is created. The granted flag goes to
     * onCameraPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ::onCameraPermissionResult
    )

    /**
     * The settings screen's result value is ignored; coming back from it only re-runs
     * checkCameraPermission.
     */
    private val settingsLauncher = registerForActivityResult(
        PermissionSettingsContract(),
        ::onSettingsResult
    )

    private lateinit var codeScanner: CodeScanner

    override fun setPermissionsVisible(visible: Boolean) {
        binding.permissionsGroup.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setDecodeCallback() {
        // Each of the three decode callbacks forwards to presenter.onScanResult, so swapping them
        // does not change where results go.
        codeScanner.decodeCallback = DecodeCallback(::onCodeScannedOnRetry)
    }

    override fun clearDecodeCallback() {
        // With no callback set, decoded codes reach nobody until setDecodeCallback or the error
        // dialog's OK button installs one again.
        codeScanner.decodeCallback = null
    }

    override fun stopScanner() {
        codeScanner.releaseResources()
    }

    override fun startScanner() {
        codeScanner.startPreview()
    }

    override fun requestCameraPermission() {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun resetViewState() {
        settingsLauncher.launch(null)
    }

    override fun returnUinResult(uin: String) {
        // Posted to the UI thread because the presenter can reach this from the scanner's decode
        // callback.
        requireActivity().runOnUiThread {
            deliverUin(uin)
        }
    }

    override fun showScanError() {
        requireActivity().runOnUiThread {
            showErrorDialog()
        }
    }

    override fun closeScreen() {
        requireActivity().finish()
    }

    /**
     * The UIN is published twice: as an activity result for IxviBexContract callers, and as a
     * fragment result for a hosting fragment.
     */
    private fun deliverUin(uin: String) {
        // Set before any finish() call so that IxviBexContract.parseResult reads the code from the
        // "UIN" extra.
        requireActivity().setResult(
            Activity.RESULT_OK,
            Intent().apply { putExtra("UIN", uin) }
        )
        // Goes to the parent fragment manager under "uin_request_key" / "uin_extra_key" for a
        // hosting fragment's listener.
        setFragmentResult(
            "uin_request_key",
            bundleOf("uin_extra_key" to uin)
        )

        // In the standalone scan activity the screen closes. When the fragment is embedded
        // elsewhere, it instead posts page index 1 under "pager_request_key" on the activity's
        // fragment manager.
        if (requireActivity() is PayByUinQrScanActivity) {
            requireActivity().finish()
        } else {
            requireActivity().supportFragmentManager.setFragmentResult(
                "pager_request_key",
                bundleOf("pager_extra_key" to 1)
            )
        }
    }

    private fun showErrorDialog() {
        // Back and outside touches cannot dismiss the dialog. Only OK closes it, and OK also
        // installs onCodeScannedAfterError as the decode callback.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.app_error)
            .setMessage(R.string.pay_by_order_error_scan)
            .setPositiveButton(R.string.app_ok) { _, _ ->
                codeScanner.decodeCallback = DecodeCallback(::onCodeScannedAfterError)
            }
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
            }
            .also {
                it.show()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so that results sent while the fragment is started are not
        // missed. The boolean under "enable_decoding_extra_key" is passed to
        // presenter.onFlashAvailable.
        setFragmentResultListener("enable_decoding_request_key") { _, bundle ->
            presenter.onFlashAvailable(
                bundle.getBoolean("enable_decoding_extra_key")
            )
        }
    }

    override fun onPause() {
        presenter.onScanPaused()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResumeScan()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QrScanBinding {
        return QrScanBinding.inflate(inflater, container, false)
    }

    override fun View.initViews() {
        // Continuous mode keeps decoding after each hit. SAFE autofocus refocuses every 2000 ms,
        // and tapping the preview also focuses.
        codeScanner = CodeScanner(requireContext(), binding.codeScanner).apply {
            formats = SUPPORTED_FORMATS
            isTouchFocusEnabled = true
            camera = CodeScanner.CAMERA_BACK
            autoFocusMode = AutoFocusMode.SAFE
            scanMode = ScanMode.CONTINUOUS
            autoFocusInterval = 2000L
            isAutoFocusEnabled = true
            decodeCallback = DecodeCallback(::onCodeScanned)
            errorCallback = ErrorCallback(::onScanError)
        }

        // The close icon ends in presenter.onCloseClick, and the permissions button ends in
        // presenter.showPermissionRationale.
        binding.closeIcon.setOnClickListener(::onTorchClick)
        binding.requestPermissionsButton.setOnClickListener(::onManualEntryClick)
    }

    override fun onViewReady() {
        checkCameraPermission()
    }

    private fun checkCameraPermission() {
        // A rationale is due after an earlier plain denial, so the presenter handles that case. On
        // first use, no rationale applies and the system prompt is launched directly.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            presenter.onPermissionDenied()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun onManualEntryClick(view: View) {
        presenter.showPermissionRationale()
    }

    private fun onTorchClick(view: View) {
        presenter.onCloseClick()
    }

    private fun onScanError(error: Throwable) {
        // The throwable is dropped; the presenter only stops scanning.
        presenter.stopScanning()
    }

    private fun onCodeScanned(result: Result) {
        presenter.onScanResult(result)
    }

    private fun onCodeScannedAfterError(result: Result) {
        presenter.onScanResult(result)
    }

    private fun onCodeScannedOnRetry(result: Result) {
        presenter.onScanResult(result)
    }

    private fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            presenter.onPermissionGranted()
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            presenter.onPermissionForeverDenied()
        } else {
            presenter.onPermissionDenied()
        }
    }

    private fun onSettingsResult(result: String?) {
        checkCameraPermission()
    }

    companion object {
        private val SUPPORTED_FORMATS = listOf(BarcodeFormat.AZTEC, BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128)
    }
}
