/*
 * Shows a web page in a WebView under a toolbar, taking the URL and an optional title from intent
 * extras that createIntent writes. onCreate inflates the layout, initViews configures the toolbar
 * and WebView, and only then is the URL loaded; this order matters because webView is lateinit and
 * both loadUrl and onBackPressed read it. Back presses walk the WebView history first and close
 * the activity only from its first entry.
 */
package ru.syredex.android.common.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import moxy.MvpAppCompatActivity
import ru.rosinsurances.android.R

class WebViewActivity : MvpAppCompatActivity(R.layout.fragment_document) {

    private lateinit var webView: WebView

    companion object {

        /**
         * The extra keys must match the reads in initViews and onCreate; the empty default title
         * lets onPageFinished replace it with the page's own title.
         */
        fun createIntent(context: Context, url: String, title: String = ""): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                putExtra("extra_url", url)
                putExtra("extra_title", title)
            }
        }
    }

    private fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        with(toolbar) {
            setNavigationOnClickListener { onBackPressed() }
            title = intent.getStringExtra("extra_title")
        }

        val progressBar = findViewById<View>(R.id.pbLoading)
        webView = findViewById(R.id.webView)
        webView.apply {
            webChromeClient = WebChromeClient()
            // Wide viewport with overview mode scales pages to the screen width; built-in zoom
            // keeps pinch zoom while displayZoomControls hides the on-screen buttons.
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false

            // Hides the progress bar and falls back to the page title when none was passed
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    progressBar.visibility = View.GONE

                    if (toolbar.title.isEmpty()) {
                        toolbar.title = webView.title
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        val page = webView.copyBackForwardList()
        // An index above zero means an earlier entry exists: at index 2 a press returns to index
        // 1, and at index 0 the activity itself handles back.
        if (page.currentIndex > 0) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()

        // A missing url extra becomes an empty string rather than null before being handed to
        // loadUrl.
        webView.loadUrl(
            intent.getStringExtra("extra_url").orEmpty()
        )
    }
}
