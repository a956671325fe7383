package ru.syredex.android.receipt

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.models.ChargeType
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import ru.syredex.android.shownWhole
import ru.syredex.android.tap

/** The payment order of a paid fine is asked for, then downloads and is shared, and the page shows it. */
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
        val controller = Robolectric.buildActivity(ReceiptActivity::class.java, intent).setup()
        val activity = controller.get()
        val web = activity.findViewById<WebView>(R.id.webView)
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        // The page takes the whole width and the height between the toolbar and the button that asks for the payment
        // order, at the foot of the screen (Robolectric's WebView keeps its measure but no frame of its own); the
        // download and share buttons show their images over the page.
        val toolbar = activity.findViewById<View>(R.id.toolbar)
        val bottomBar = activity.findViewById<View>(R.id.bottomBar)
        idleUntil { bottomBar.visibility == View.VISIBLE && drawnApart(toolbar, bottomBar) }
        assertTrue(web.measuredWidth == toolbar.width && web.measuredHeight > 0 && web.measuredHeight == bottomBar.top - toolbar.bottom)
        assertEquals((bottomBar.parent as View).height, bottomBar.bottom)
        val download = activity.findViewById<FloatingActionButton>(R.id.fabDownload)
        val share = activity.findViewById<FloatingActionButton>(R.id.fabShare)
        assertTrue(shownWhole(download) && shownWhole(share) && drawnApart(download, share) && download.drawable != null && share.drawable != null)
        bottomBar.performClick()
        val success = activity.findViewById<View>(R.id.llSuccess)
        idleUntil { (server.store.lastUser()!!.extra["receipts"] as? Map<*, *>)?.get("fine:501") == true && success.isShown && success.height > 0 }
        assertTrue(success.isShown && success.height > 0)

        tap(download)
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertEquals("$url?pdf=1", shadowOf(downloads.getRequest(0)).uri.toString())
        tap(share)
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("$url?pdf=1", shared.getStringExtra(Intent.EXTRA_TEXT))

        // Turned, the screen does not open the share chooser again.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
