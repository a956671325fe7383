/*
 * Hosts a payment page in a WebView and serves as the view for a presenter that drives the flow.
 * The WebView client passes page starts, page finishes and link clicks to the presenter. The
 * presenter answers through the view methods, which load URLs, show dialogs, ask for storage
 * permission, open app settings, show a loading dialog or navigate to the success, pre-success or
 * error screens. WebView history is saved in the instance-state bundle and restored from it, and
 * the back press goes to the presenter.
 */
package ru.syredex.android.payment.web

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.debt.TransportNumber
import app.loading.LoadingDialog
import app.util.showToast
import app.util.showToastMessage
import basefragment.BaseBackFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fines.payment.kit.PaymentData
import fines.payment.kit.PaymentMethod
import moxy.ktx.moxyPresenter
import payment2.PaymentView
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.error.PaymentErrorFragment
import ru.syredex.android.payment.presuccess.PaymentPreSuccessFragment
import ru.syredex.android.payment.success.PaymentSuccessFragment
import ru.rosinsurances.android.R
import settings.AppSettingsActivityContract

class PaymentWebFragment : BaseBackFragment(R.layout.fragment_payment_web), PaymentView {

    /**
     * The fragment arguments, in the layout written by buildArguments below, are given to the
     * presenter as part of creating it.
     */
    private val presenter by moxyPresenter { App.component.paymentWebPresenter.apply {
            restoreState(arguments)
        }
    }

    /**
     * The result is ignored; this launcher only opens the settings screen from showRetry. AndroidX
     * requires launchers to be registered before the fragment starts, which is why they are
     * fields.
     */
    private val settingsLauncher = registerForActivityResult(AppSettingsActivityContract()) {}

    /**
     * The permission result is routed to onStoragePermissionResult, which picks the presenter
     * call.
     */
    private val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        granted -> onStoragePermissionResult(granted)
    }

    /**
     * Both views are assigned in initViews; calling a view method that touches them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    private fun navigate(id: Int, data: Bundle?) {
        return findNavController().navigate(id, data)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Wide viewport with overview mode fits the page to the screen width, and zoom off with
        // text zoom fixed at 100 keeps the system font scale from changing the page layout.
        webView.run {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(false)
            settings.textZoom = 100

            // Each callback forwards only non-null URLs, because the presenter methods take a
            // non-null String.
            webViewClient = object : WebViewClient() {

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    if (url == null) {
                        return
                    }

                    this@PaymentWebFragment.presenter.checkUrlHost(url)
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    if (url == null) {
                        return
                    }

                    // canGoBack is always passed as false, whatever the WebView history holds.
                    this@PaymentWebFragment.presenter.onPageLoaded(canGoBack = false, url = url)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    // The presenter decides; a true result means the WebView does not load this
                    // URL itself.
                    return this@PaymentWebFragment.presenter.shouldOverrideUrl(url)
                }
            }

            // Appends to the current value once; later calls of setupWebView, which runs on every
            // loadPaymentPage, leave the suffix as it is.
            if (!settings.userAgentString.endsWith(" AutoFines/3.61")) {
                settings.userAgentString = settings.userAgentString + " AutoFines/3.61"
            }
            webChromeClient = WebChromeClient()

            settings.allowUniversalAccessFromFileURLs = false
        }
        // Lets pages loaded from other domains set and send cookies inside this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }

    override fun setRetryVisible(isRetryVisible: Boolean) {
        // The progress bar is visible exactly when the flag is true.
        progressBar.isVisible = isRetryVisible
    }

    override fun showRetry() {
        settingsLauncher.launch(null)
    }

    override fun closeScreen() {
        // Requests write access to external storage; the answer arrives in
        // onStoragePermissionResult.
        storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun showEmptyState() {
        // With inclusive false, the back stack is popped down to prepayFragment, which stays on
        // top.
        findNavController().popBackStack(R.id.prepayFragment, false)
    }

    override fun showProgress() {
        // The dialog cannot be dismissed by back or by an outside touch, so the presenter always
        // hears either showRetryScreen (allow) or showContent (deny).
        MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.permission_storage_title)
                .setMessage(R.string.permission_storage_subtitle)
                .setPositiveButton(R.string.permission_action_allow) { dialog, _ ->
                    presenter.showRetryScreen()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.permission_action_deny) { dialog, _ ->
                    presenter.showContent()
                    dialog.dismiss()
                }
                .setCancelable(false)
                .create()
                .apply {
                    setCanceledOnTouchOutside(false)
                }
                .show()
    }

    override fun showPaymentCancelled() {
        // When the fragment is detached, activity is null and no dialog is shown.
        val activityInstance = activity ?: return

        MaterialAlertDialogBuilder(activityInstance)
            .setTitle(R.string.session_expired_title)
            .setMessage(R.string.session_expired_message)
            .setPositiveButton(R.string.try_again) { _, _ ->
                presenter.cancelAndReloadPayment()
            }
            .setNegativeButton(R.string.app_cancel) { _, _ ->
                presenter.clearProgress()
            }
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
            }
            .show()
    }

    override fun setButtonsEnabled(isEnabled: Boolean) {
        // Switches the wide viewport setting with the flag, so page layout changes with it.
        webView.settings.useWideViewPort = isEnabled
    }

    override fun showSuccessScreen() {
        requireActivity().showToast(R.string.permission_storage_title)
    }

    override fun showOfflinePrompt() {
        // After destroy the WebView must not be used again, so a later showToast would call
        // setupWebView on a destroyed view.
        webView.destroy()
    }

    override fun onResume() {
        super.onResume()
        // onResume and onPause report the screen being shown and hidden; in onPause the report
        // comes before super.onPause.
        presenter.onPaymentWebOpened()
    }

    override fun onPause() {
        presenter.logPaymentWebHidden()
        super.onPause()
    }

    override fun showToast(url: String) {
        // setupWebView runs before every load, so settings and clients are set again each time a
        // URL is opened.
        setupWebView()
        webView.loadUrl(url)
    }

    override fun showPaymentSuccess(
        paymentData: PaymentData,
        transactionId: String,
        numberInfoData: TransportNumber?
    ) {
        // Success navigation always marks the payment method as CARD.
        navigate(
            R.id.action_paymentWebFragment_to_paymentSuccessFragment,
            PaymentSuccessFragment.createArguments(
                paymentData,
                transactionId,
                numberInfoData,
                PaymentMethod.CARD
            )
        )
    }

    override fun showErrorDialog(errorMessage: String, isTryAgainVisible: Boolean) {
        // Uses context rather than activity; when it is null, nothing is shown.
        val activityInstance = context ?: return

        MaterialAlertDialogBuilder(activityInstance)
                .setTitle(R.string.app_error)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.app_ok) { _, _ ->
                    presenter.clearProgress()
                }
            .setCancelable(false)
            .apply {
                // The try-again button is added only when the flag is set, so the dialog has
                // either one button or two.
                if (isTryAgainVisible) {
                    this.setNegativeButton(R.string.try_again) { _, _ ->
                        presenter.reloadWithNewPaymentSystem()
                    }
                }
            }
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
            }
            .show()
    }

    override fun showPaymentFailure(
        paymentData: PaymentData,
        transactionId: String,
        numberInfoData: TransportNumber?
    ) {
        // Takes the same argument set as showPaymentSuccess, also with CARD, but opens the
        // pre-success screen.
        navigate(
            R.id.action_paymentWebFragment_to_paymentPreSuccessFragment,
            PaymentPreSuccessFragment.createArguments(
                paymentData,
                transactionId,
                numberInfoData,
                PaymentMethod.CARD
            )
        )
    }

    override fun showNetworkError() {
        // The loading dialog is shown and dismissed through the child fragment manager, so both
        // calls act on the same dialog.
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showStatusCode(paymentStage: Int) {
        LoadingDialog.show(
            manager = childFragmentManager
        )
    }

    /**
     * The elvis ?: Unit makes the expression body return Unit whether or not a context is
     * attached.
     */
    override fun hideProgress() = context?.run {
        showToastMessage(getString(R.string.app_message_start_downloading))
    } ?: Unit

    override fun showPaymentConfirmation(
        paymentData: PaymentData,
        transactionId: String?,
        errorCode: String?,
        errorMessage: String?,
        numberInfoData: TransportNumber?
    ) {
        // Nullable transaction and error values are passed to the error screen unchanged.
        navigate(
            R.id.action_paymentWebFragment_to_paymentErrorFragment,
            PaymentErrorFragment.buildArguments(
                paymentData,
                transactionId,
                errorCode,
                errorMessage,
                numberInfoData
            )
        )
    }

    override fun View.initViews() {
        // requireViewById throws if the layout lacks one of these ids. Clearing the navigation
        // icon leaves the toolbar without an up arrow, so leaving the screen goes through
        // shouldInterceptBack.
        webView = requireViewById(R.id.webView)
        progressBar = requireViewById(R.id.pvLoadWebView)
        requireViewById<Toolbar>(R.id.app_toolbar).run {
            setTitle(R.string.prepay_title)
            navigationIcon = null
        }
    }

    override fun shouldInterceptBack(): Boolean {
        // Every back press is reported to the presenter as the end of payment, and the method
        // always returns true.
        presenter.onPaymentFinished()

        return true
    }

    // --- Saved instance state. ---

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // WebView history is written into the same bundle and read back in onViewStateRestored.
        webView.saveState(outState)
    }

    // --- View state. ---

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter learns whether the view was recreated from saved state.
        presenter.setRestored(savedInstanceState != null)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // On first creation the bundle is null and nothing is restored.
        savedInstanceState?.let {
            webView.restoreState(it)
        }
    }

    private fun onStoragePermissionResult(granted: Boolean) {
        // If granted, the PDF download starts. If denied while the rationale can still be shown,
        // meaning the user refused without blocking further requests, showContent runs; otherwise
        // hideContent runs.
        if (granted) {
            presenter.downloadPdf()
        } else {
            val showRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (showRequestPermissionRationale) {
                presenter.showContent()
            } else {
                presenter.hideContent()
            }
        }
    }

    companion object {

        /**
         * Keys for the bundle that buildArguments creates and the presenter reads in restoreState.
         */
        private const val ARG_PAYMENT_DATA = "extra_payment_data"
        private const val ARG_UIN_INFO_NUMBER_DATA = "extra_payment_number_info"

        /**
         * The transport number may be null; bundleOf stores the null under its key.
         */
        fun buildArguments(paymentData: PaymentData, uinInfoNumberData: TransportNumber?): Bundle {
            return bundleOf(
                ARG_PAYMENT_DATA to paymentData,
                ARG_UIN_INFO_NUMBER_DATA to uinInfoNumberData
            )
        }

    }

}
