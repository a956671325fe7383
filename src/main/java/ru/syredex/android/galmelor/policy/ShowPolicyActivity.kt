/*
 * Shows a policy document in a WebView and lets the user download or share it, with the Moxy
 * presenter deciding each step and calling back into this activity's view methods. The extras from
 * createIntent go to the presenter when it is created, and on first attach the presenter hands the
 * preview URL back through showMessage. The download button asks for the storage permission: if
 * granted, the presenter queues the file and hideLoading shows a toast; if refused, it either
 * calls showLoading, which opens an Allow/Deny dialog, or calls showEmpty. The share menu item
 * reaches showError, which sends the download URL through a chooser.
 */
package ru.syredex.android.galmelor.policy

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.ShowPolicyBinding
import settings.AppSettingsActivityContract as SettingsActivityContract
import app.permission.GalmelorPolicyView
import app.util.shouldShowPermissionRationale
import app.util.showToast
import app.util.showToastMessage
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ShowPolicyActivity : MvpAppCompatActivity(), GalmelorPolicyView {

    private lateinit var binding: ShowPolicyBinding
    /**
     * The arguments are loaded inside the factory, so both presenter URLs are set before
     * onFirstViewAttach reads them; a missing extras bundle becomes Bundle.EMPTY, which leaves
     * both URLs empty.
     */
    private val presenter by moxyPresenter {
        App.appComponent()
            .showPolicyPresenter()
            .apply { loadArguments(intent?.extras ?: Bundle.EMPTY) }
    }
    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity is started. The empty callback means coming back from this launch
     * triggers nothing here.
     */
    private val activityLauncher = registerForActivityResult(SettingsActivityContract()) { }
    /**
     * A grant goes straight to the download. A refusal goes to one of two presenter calls,
     * depending on whether the system would still show a rationale.
     */
    private val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            presenter.downloadPolicy()
        } else {
            // No rationale expected any more: the user chose not to be asked again
            if (!shouldShowPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The presenter answers with showLoading, so the user gets the in-app Allow/Deny
                // dialog.
                presenter.requestStoragePermissionRationale()
            } else {
                // The presenter answers with showEmpty, which is only a toast.
                presenter.onPermissionDenied()
            }
        }
    }

    private fun setupDownloadButton() {
        binding.fabDownload.setOnClickListener {
            storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.toolbar.apply {
            setTitle(R.string.policy_title)
            setNavigationOnClickListener { onBackPressed() }
            inflateMenu(R.menu.menu_policy)
            // Toolbar clicks go through onOptionsItemSelected, so the share action is handled in
            // one place.
            setOnMenuItemClickListener(::onOptionsItemSelected)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.apply {
            // Wide viewport plus overview mode fits the page to the screen width. The built-in
            // pinch zoom stays on while the on-screen zoom buttons are hidden.
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false

            contentDescription = "application/pdf"

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // This runs after every finished page load; nothing in this class shows the
                    // progress bar again.
                    binding.progressBar.visibility = View.GONE
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    super.onReceivedSslError(view, handler, error)
                }
            }
        }
    }

    // Lets the user decide whether to proceed despite the certificate error
    private fun showSslErrorDialog(handler: SslErrorHandler?, error: SslError?) {
        val message = when (error?.primaryError) {
            SslError.SSL_NOTYETVALID -> R.string.message_certificate_ssl_notyetvalid
            SslError.SSL_EXPIRED -> R.string.message_certificate_ssl_expired
            SslError.SSL_IDMISMATCH -> R.string.message_certificate_ssl_idmismatch
            SslError.SSL_UNTRUSTED -> R.string.message_certificate_ssl_untrusted
            SslError.SSL_DATE_INVALID -> R.string.message_certificate_ssl_date_invalid
            else -> R.string.message_certificate_ssl_default
        }
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.message_certificate_attention)
            .setMessage(message)
            .setPositiveButton(R.string.message_certificate_continue) { dialog, which ->
                handler?.proceed()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.message_certificate_cancel) { dialog, which ->
                handler?.cancel()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to be assigned before the setup calls below, because they all read the
        // lateinit binding.
        binding = ShowPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupWebView()
        setupDownloadButton()
    }

    companion object {
        fun createIntent(
            context: Context,
            previewUrl: String,
            downloadUrl: String
        ): Intent {
            return Intent(context, ShowPolicyActivity::class.java).apply {
                // These keys must match the ones ShowPolicyPresenter.loadArguments reads, or the
                // presenter gets empty URLs.
                putExtra("extra_policy_preview_url", previewUrl)
                putExtra("extra_policy_download_url", downloadUrl)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            presenter.sharePolicy()
        }
        // Returns true for every item, including ones other than share, so none of them fall
        // through to other handlers.
        return true
    }

    /**
     * Reached when the storage permission was refused and no rationale is expected. Allow leads
     * through onPermissionAllowed to showRetry, and Deny leads to showEmpty. The dialog cannot be
     * dismissed by back or an outside tap, so one of the two buttons must be pressed.
     */
    override fun showLoading() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.permission_storage_title)
            .setMessage(R.string.permission_storage_subtitle)
            .setPositiveButton(R.string.permission_action_allow) { dialog, which ->
                presenter.onPermissionAllowed()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.permission_action_deny) { dialog, which ->
                presenter.onPermissionDenied()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    override fun hideLoading() {
        showToastMessage(getString(R.string.app_message_start_downloading))
    }

    override fun showEmpty() {
        showToast(R.string.permission_storage_title)
    }

    override fun showRetry() {
        // Starts the settings contract with a null input. Because its result callback is empty,
        // returning does not retry the download, so the user has to tap the button again.
        activityLauncher.launch(null)
    }

    override fun showMessage(url: String) {
        // Receives the preview URL from onFirstViewAttach.
        binding.webView.loadUrl(url)
    }

    override fun showError(url: String) {
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.receipt_title))
            putExtra(Intent.EXTRA_TEXT, url)
            // Wraps the plain-text send in a chooser, so the user picks the target app every time.
            startActivity(Intent.createChooser(this, getString(R.string.send_receipt)))
        }
    }
}
