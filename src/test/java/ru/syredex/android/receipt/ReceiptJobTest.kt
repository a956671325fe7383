package ru.syredex.android.receipt

import android.app.DownloadManager
import android.content.Context
import android.view.View
import android.webkit.WebView
import app.models.ChargeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.drawnApart
import ru.syredex.android.payment.AppJobTest

/** J24: the payment order of a paid fine is asked for, then downloads, and the page shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ReceiptJobTest : AppJobTest() {

    @Test
    fun thePaymentOrderOfAPaidFineIsGeneratedAndDownloaded() {
        signIn()
        val payment = server.store.createPayment(server.store.lastUser()!!, "fine", listOf(501L), 25000)
        server.store.markPaid(payment.id)
        val url = server.apiUrl + "receipt/501"
        val intent = ReceiptActivity.createIntent(RuntimeEnvironment.getApplication(), url, 501, ChargeType.FINE)
        val activity = Robolectric.buildActivity(ReceiptActivity::class.java, intent).setup().get()
        val web = activity.findViewById<WebView>(R.id.webView)
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        // The page takes the whole width and the height between the toolbar and the button that asks for the payment
        // order (Robolectric's WebView keeps its measure but no frame of its own).
        val toolbar = activity.findViewById<View>(R.id.toolbar)
        val bottomBar = activity.findViewById<View>(R.id.bottomBar)
        idleUntil { bottomBar.visibility == View.VISIBLE && drawnApart(toolbar, bottomBar) }
        assertTrue(web.measuredWidth == toolbar.width && web.measuredHeight > 0 && web.measuredHeight == bottomBar.top - toolbar.bottom)
        bottomBar.performClick()
        val success = activity.findViewById<View>(R.id.llSuccess)
        idleUntil { (server.store.lastUser()!!.extra["receipts"] as? Map<*, *>)?.get("fine:501") == true && success.isShown && success.height > 0 }
        assertTrue(success.isShown && success.height > 0)

        activity.findViewById<View>(R.id.fabDownload).performClick()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertEquals("$url?pdf=1", shadowOf(downloads.getRequest(0)).uri.toString())
    }
}
