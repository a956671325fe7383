/*
 * Runs a card payment inside a bottom-sheet dialog that hosts a WebView, acting as the Moxy view
 * for a presenter taken from the app component and seeded with the fragment arguments. The
 * presenter drives the screen through the PaymentView callbacks: it loads the payment page,
 * toggles the loading state, injects script and finally routes to a success, pre-success or error
 * screen. Each of those screens replaces the activity's container after this dialog is dismissed.
 * Finished pages and link navigation in the WebView are reported back to the presenter, and the
 * three header buttons forward to presenter actions. The view binding exists only between
 * onCreateView and onDestroyView, so view callbacks must arrive inside that window.
 */
package app.payment3

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.binding.PaymentDialogBinding
import app.util.setClickableSpan
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fines.payment.kit.PaymentData
import fines.payment.kit.PaymentMethod
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import payment.info.NativePaymentInfo
import payment.info.NativePaymentInfoDialog
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.activity.WebViewActivity
import ru.syredex.android.payment.error.PaymentErrorFragment
import ru.syredex.android.payment.presuccess.PaymentPreSuccessFragment
import ru.syredex.android.payment.success.PaymentSuccessFragment
import ru.syredex.android.payment.test.NativePaymentPresenter
import ru.syredex.android.prepay.entity.PaymentInfoResponse
import ru.rosinsurances.android.R

class PaymentBottomSheetFragment : MvpBottomSheetDialogFragment(), PaymentView {
    companion object {
        /**
         * The bundle is passed unchanged to the presenter's restoreState, so these two keys are
         * what the presenter receives.
         */
        fun newInstance(fineId: Long, paymentInfoResponse: PaymentInfoResponse): PaymentBottomSheetFragment {
            val bundle = bundleOf(
                "extras_fineId" to fineId,
                "extras_payment_info" to paymentInfoResponse
            )

            return PaymentBottomSheetFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * The factory runs only when Moxy first creates the presenter; restoreState gets the
     * arguments, or an empty bundle when none were set.
     */
    private val presenter by moxyPresenter {
        App.appComponent().nativePaymentPresenter().also { presenter ->
            presenter.restoreState(arguments ?: Bundle.EMPTY)
        }
    }

    private var binding: PaymentDialogBinding? = null

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val viewBinding: PaymentDialogBinding
        get() = binding!!


    private var behavior: BottomSheetBehavior<View>? = null

    /**
     * Software layering, JavaScript, a wide viewport with overview mode and a fixed text zoom of
     * 100 with zoom disabled keep the page at its own layout. loadPaymentPage calls this before
     * every load, so both clients are set again each time.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        viewBinding.paymentWebView.apply {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(false)
            settings.textZoom = 100
            webViewClient = object : WebViewClient() {

                // Reports each finished page to the presenter as no longer loading; a null URL is
                // dropped.
                override fun onPageFinished(webView: WebView, url: String?) {
                    super.onPageFinished(webView, url)
                    url?.let {
                        presenter.onUrlChanged(isLoading = false, url = it)
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                // The presenter decides: true stops the WebView from loading the URL itself, false
                // lets it continue.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return presenter.shouldOverrideUrl(url)
                }
            }
            // Appends a fixed token to the WebView's default user agent string.
            settings.userAgentString = viewBinding.paymentWebView.settings.userAgentString + " AutoFines/3.61"
            webChromeClient = WebChromeClient()
            settings.allowUniversalAccessFromFileURLs = false
            // Lets pages in this WebView set and send third-party cookies.
            CookieManager.getInstance().setAcceptThirdPartyCookies(viewBinding.paymentWebView, true)
        }
    }

    /**
     * Runs from the dialog's show listener, when the fragment view is attached to the sheet
     * container. Its parent carries the BottomSheetBehavior, so the sheet opens fully expanded,
     * and peekHeight, in pixels, is the collapsed height if the user drags it down.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        (view?.parent as View?)?.let { parent ->
            behavior = BottomSheetBehavior.from(parent).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                peekHeight = 550
            }
        }
    }

    private fun onPrimaryButtonClick(view: View) {
        presenter.showNativePaymentInfo()
    }

    private fun onSecondaryButtonClick(view: View) {
        presenter.onPaymentFinished()
    }

    private fun onTertiaryButtonClick(view: View) {
        presenter.injectSubmitScript()
    }

    private fun loadInWebView(url: String) {
        viewBinding.paymentWebView.loadUrl(url)
    }

    /**
     * OK on the error dialog closes the whole sheet.
     */
    private fun onErrorOkClick(dialog: DialogInterface, button: Int) {
        close()
    }

    /**
     * Retry keeps the sheet open and asks the presenter to start the payment over.
     */
    private fun onRetryClick(dialog: DialogInterface, button: Int) {
        presenter.restartPayment()
    }

    //region Override
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Touches outside the sheet do not dismiss it.
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme).apply {
            setCanceledOnTouchOutside(false)
            setOnShowListener { dialogInterface -> expandBottomSheet(dialogInterface) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PaymentDialogBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        // Releases the views; any later viewBinding read throws.
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Tracking is turned off before the superclass handles the dismissal.
        presenter.disableTracking()
        super.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()

        // Runs on every pause, including when another screen or app covers this one, not only on
        // dismiss.
        presenter.trackPaymentWebHidden()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.apply {
            arrowImage.setOnClickListener {
                onPrimaryButtonClick(it)
            }
            closeImage.setOnClickListener {
                onSecondaryButtonClick(it)
            }
            payButton.setOnClickListener {
                onTertiaryButtonClick(it)
            }
        }
    }

    //endregion

    //region PaymentView
    override fun showError(errorMessage: String, showTryAgain: Boolean) {
        // The dialog cannot be cancelled, so the user must choose OK, which closes the sheet, or
        // retry when showTryAgain is true.
        val dialog = MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.app_error)
            setMessage(errorMessage)
            setPositiveButton(R.string.app_ok) { dialog, button -> onErrorOkClick(dialog, button) }
            setCancelable(false)
            if (showTryAgain) {
                setNegativeButton(R.string.try_again) { dialog, button ->
                    onRetryClick(dialog, button)
                }
            }
        }.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun showAmounts(sumAmount: String, feeAmount: String) = with(viewBinding) {
        amountText.text = sumAmount
        withFeeText.text = feeAmount
    }

    override fun showPaymentError(paymentData: PaymentData, orderId: String?, ikPaymentId: String?, error: String?) {
        replaceScreen(PaymentErrorFragment().apply { arguments = PaymentErrorFragment.buildArguments(paymentData, orderId, ikPaymentId, error, null) })
    }

    /**
     * The string goes straight to WebView.loadUrl, so it must be in a form that loadUrl accepts.
     */
    override fun runJavaScript(jsFunction: String) {
        loadInWebView(jsFunction)
    }

    override fun showNativePaymentInfo(nativePaymentInfo: NativePaymentInfo) {
        NativePaymentInfoDialog
            .newInstance(nativePaymentInfo)
            .show(childFragmentManager, null)
    }

    override fun openLink(link: String) {
        // With no attached context the link is silently ignored.
        context?.let { context ->
            startActivity(
                WebViewActivity.createIntent(
                    context,
                    link
                )
            )
        }
    }

    override fun showFullName(fullName: String) {
        viewBinding.fullNameText.text = fullName
    }

    override fun showAgreement(text: String, span: String) {
        // Tapping the span inside the text asks the presenter to show the agreement.
        viewBinding.agreementText.setClickableSpan(text, span) {
            presenter.showAgreement()
        }
    }

    override fun close() {
        dismiss()
    }

    /**
     * Hides the summary views and gives the WebView the fixed payment_dialog_webview_3ds_height
     * dimension.
     */
    override fun expandWebView() {
        viewBinding.apply {
            viewsGroup.isVisible = false
            paymentWebView.apply {
                layoutParams = layoutParams.apply {
                    height = this@PaymentBottomSheetFragment.resources
                        .getDimensionPixelSize(R.dimen.payment_dialog_webview_3ds_height)
                }
            }
        }
    }

    override fun loadPaymentPage(url: String) {
        setupWebView()
        loadInWebView(url)
    }

    /**
     * Under the WebView contract, no other method may be called on it after destroy.
     */
    override fun destroyWebView() {
        viewBinding.paymentWebView.destroy()
    }

    /**
     * With loading true, viewsGroup turns invisible and both the WebView and the loading bar are
     * shown. With false, viewsGroup is shown, the WebView is invisible but keeps its space, and
     * the loading bar is gone.
     */
    override fun setLoading(loading: Boolean) {
        with(viewBinding) {
            viewsGroup.isInvisible = loading
            paymentWebView.isInvisible = loading.not()
            loadingBar.isGone = loading.not()
        }
    }

    /**
     * The sheet is dismissed first, and the next screen then replaces the activity's flContainer
     * and is added to the back stack. commit runs asynchronously and throws if the activity's
     * state is already saved.
     */
    private fun replaceScreen(fragment: Fragment) {
        dismiss()

        val transaction = requireActivity()
            .supportFragmentManager
            .beginTransaction()

        transaction.replace(R.id.flContainer, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun showSuccess(paymentData: PaymentData, transactionId: String) {
        // Both success screens receive CARD as the payment method and null as their third
        // argument.
        replaceScreen(PaymentSuccessFragment().apply { arguments = PaymentSuccessFragment.createArguments(paymentData, transactionId, null, PaymentMethod.CARD) })
    }

    override fun showPreSuccess(paymentData: PaymentData, transactionId: String) {
        replaceScreen(PaymentPreSuccessFragment().apply { arguments = PaymentPreSuccessFragment.createArguments(paymentData, transactionId, null, PaymentMethod.CARD) })
    }

    //endregion
}
