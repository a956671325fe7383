/*
 * Shows a document page in a WebView under a toolbar. A Moxy presenter from the app component
 * drives it, and the presenter is primed with this fragment's arguments. The presenter sets the
 * title, loads the URL and toggles the progress bar, and the WebView reports finished pages back
 * to it. Both the system back press and the toolbar navigation report whether the WebView has
 * history. The presenter then answers with goBack or close.
 */
package app.document

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import basefragment.BaseViewBindingFragment
import app.binding.DocumentFragmentBinding
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.document.DocumentPresenter.DocumentType

class DocumentFragment : BaseViewBindingFragment<DocumentFragmentBinding>(), DocumentView {

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_TYPE = "extra_type"

        /**
         * Builds the arguments that restoreArguments reads. The DocumentType enum is stored in the
         * bundle as a Serializable.
         */
        fun createArgs(
            title: String,
            type: DocumentType
        ) =
            bundleOf(
                EXTRA_TITLE to title,
                EXTRA_TYPE to type
            )
    }

    private val presenter by moxyPresenter {
        App.component.documentPresenter().apply {
            // If the fragment has no arguments, the presenter still gets an empty bundle instead
            // of null.
            restoreArguments(arguments ?: bundleOf())
        }
    }

    override fun showContent() {
        binding.pbLoading.visibility = View.GONE
    }

    override fun showLoading() {
        binding.pbLoading.visibility = View.VISIBLE
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewReady() {
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        binding.webView.apply {
            webChromeClient = WebChromeClient()
            settings.javaScriptEnabled = true
            // Wide viewport with overview mode lays the page out at its full width, zoomed out to
            // fit the screen.
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden.
            settings.displayZoomControls = false
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    presenter.onPageFinished()
                }
            }
        }
    }

    override fun showError(payload: Bundle) {

    }

    override fun shouldInterceptBack(): Boolean {
        presenter.onBackRequested(binding.webView.canGoBack())
        // Always consumes back, so the host never handles it. Leaving the screen happens only
        // through close().
        return true
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DocumentFragmentBinding {
        return DocumentFragmentBinding.inflate(inflater, container, false)
    }

    override fun goBack() {
        binding.webView.goBack()
    }

    override fun setTitle(title: String) {
        binding.toolbar.title = title
    }

    override fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun close() {
        // Finishes the whole hosting activity instead of popping this fragment.
        requireActivity().finish()
    }

    private fun onNavigationClick(view: View) {
        presenter.onBackRequested(binding.webView.canGoBack())
    }

}
