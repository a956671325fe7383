/*
 * Shows a receipt in a WebView and forwards share, download and file-generation clicks to a
 * ReceiptPresenter, which drives the screen back through the ReceiptView commands. The presenter
 * reads the fragment arguments when Moxy first creates it. Downloading needs the write-storage
 * permission: requestStoragePermission launches the system request, and the result callback either
 * retries the download or reports the denial to the presenter. A dialog that cannot be dismissed
 * lets the user choose allow or deny. Loading is shown and hidden through a dialog held by the
 * parent fragment manager.
 */
package app.receipt

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import basefragment.BaseViewBindingFragment
import app.binding.ReceiptBinding
import app.loading.LoadingDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.receipt.ReceiptPresenter
import ru.rosinsurances.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ixvibex.DocumentResultContract
import app.util.getErrorMessage
import app.util.showToast
import app.util.showToastMessage

class ReceiptFragment : BaseViewBindingFragment<ReceiptBinding>(), ReceiptView {

    /**
     * Moxy creates this lazily and keeps it across configuration changes; readArguments runs once
     * at creation with the fragment arguments, or an empty Bundle when none were set, so it never
     * receives null.
     */
    private val presenter: ReceiptPresenter by moxyPresenter {
        App.appComponent.receiptPresenter().also {
            it.readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is started; the empty callback discards the result.
     */
    private val documentLauncher = registerForActivityResult(DocumentResultContract()) {}

    /**
     * On a grant the presenter retries the download. On a denial the branch follows
     * shouldShowRequestPermissionRationale, which is true when the user has denied before without
     * choosing not to be asked again.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            presenter.onRetryDownload()
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                presenter.showLoading()
            } else {
                presenter.hideLoading()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReceiptBinding =
        ReceiptBinding.inflate(inflater, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(binding.webView) {
            settings.javaScriptEnabled = true
            // Wide viewport with overview mode fits the page to the screen width; pinch zoom is
            // enabled while the on-screen zoom buttons stay hidden.
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            contentDescription = "application/pdf"
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // isInvisible hides the bar but keeps its space in the layout, so the page
                    // does not shift when loading ends.
                    binding.progressBar.isInvisible = true
                }
            }
        }
    }

    override fun showDownloadStarted() {
        showToastMessage(requireContext(), getString(R.string.app_message_start_downloading))
    }

    override fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun setSuccessVisible(visible: Boolean) {
        binding.successLayout.isVisible = visible
    }

    override fun requestStoragePermission() {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun View.initViews() {
        setupWebView()
        with(binding) {
            // Each button only forwards the click to the presenter; the bottom bar asks it to
            // generate the file.
            shareButton.setOnClickListener {
                presenter.onShareClick()
            }

            downloadButton.setOnClickListener {
                presenter.onDownloadClick()
            }

            bottomBar.setOnClickListener {
                presenter.requestFileGeneration()
            }
        }
    }

    /**
     * Dismisses the loading dialog that showLoading shows.
     */
    override fun showContent() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun shareReceipt(url: String) {
        // The receipt is shared as its URL in plain text, not as a file, and the chooser asks for
        // the target app every time.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.receipt_title))
            putExtra(Intent.EXTRA_TEXT, url)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.send_receipt)))
    }

    override fun setToolbarTitle(title: Int) {
        // title is a string resource id; the navigation icon hands off to the activity's back
        // handling.
        binding.toolbar.toolbar.apply {
            setTitle(title)
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    override fun showError(error: Bundle) {
        // The error arrives as a Bundle, and getErrorMessage builds the text from it using the
        // context.
        showToastMessage(requireContext(), error.getErrorMessage(requireContext()))
    }

    override fun showLoading() {
        LoadingDialog.show(parentFragmentManager)
    }

    override fun showStoragePermissionHint() {
        requireActivity().showToast(R.string.permission_storage_title)
    }

    override fun showStoragePermissionDialog() {
        // Back and outside touches cannot cancel this dialog, so it closes only through one of its
        // two buttons; each button reports to the presenter before it dismisses the dialog.
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.permission_storage_title)
            .setMessage(R.string.permission_storage_subtitle)
            .setPositiveButton(R.string.permission_action_allow) { dialog, _ ->
                presenter.showRetry()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.permission_action_deny) { dialog, _ ->
                presenter.showLoading()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
            }
            .show()
    }

    override fun setBottomBarVisible(visible: Boolean) {
        binding.bottomBar.isVisible = visible
    }

    override fun openReceiptFile() {
        // Launches the document contract with a null input, and the empty callback on
        // documentLauncher ignores the result.
        documentLauncher.launch(null)
    }

    companion object

}
