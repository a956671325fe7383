package ru.syredex.android.uin.qr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.budiyev.android.codescanner.CodeScannerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.AppJobTest

/**
 * J26: with the camera granted the reader fills the screen; a payment QR code in front of it hands its UIN back to the
 * screen that asked; another code is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class QrScanJobTest : AppJobTest() {

    private fun qr(text: String): Bitmap {
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val pixels = IntArray(300 * 300) { if (bits[it % 300, it / 300]) 0xFF000000.toInt() else -1 }
        return Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888)
    }

    @Test
    fun aScannedPaymentCodeReturnsItsUin() {
        signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(PayByUinQrScanActivity::class.java).setup()
        val activity = controller.get()
        val reader = activity.findViewById<CodeScannerView>(R.id.codeReader)
        val screen = activity.findViewById<View>(android.R.id.content)
        idleUntil { !activity.findViewById<View>(R.id.btnRequestPermissions).isShown }

        // With the camera granted the reader fills the screen and no permission prompt shows.
        assertEquals(listOf(screen.width, screen.height), listOf(reader.width, reader.height))
        assertTrue(reader.isShown && screen.height > 0)
        assertEquals(listOf(false, false, false), listOf(R.id.btnRequestPermissions, R.id.tvPermissionsTitle, R.id.tvPermissionsSubtitle)
            .map { activity.findViewById<View>(it).isShown })
        reader.setFrame(qr("ST00012|Name=Traffic police|Sum=25000|uin=18810177220000000011"))
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("18810177220000000011", shadowOf(activity).resultIntent.getStringExtra("UIN"))
    }

    @Test
    fun aCodeWithoutAUinIsReportedAndShowsTheScanError() {
        signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(PayByUinQrScanActivity::class.java).setup().get()

        activity.findViewById<CodeScannerView>(R.id.codeReader).setFrame(qr("https://example.org/menu"))
        val failures = server.store.lastUser()!!.extra
        idleUntil { failures["uinFailures"] != null }

        assertEquals(listOf(mapOf("rawData" to "QR_CODE  \n https://example.org/menu")), failures["uinFailures"])
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.pay_by_order_error_scan), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(activity.isFinishing)
    }
}
