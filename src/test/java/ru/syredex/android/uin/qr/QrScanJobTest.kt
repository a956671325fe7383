/*
 * Exercises the QR reader opened from pay by UIN. Bitmaps built by qr are handed to the reader
 * with setFrame. A payment code comes back as an activity result, and the test passes that result
 * to the paying screen by hand. A code without a UIN is instead recorded on the server store under
 * uinFailures and reported in a dialog.
 */
package ru.syredex.android.uin.qr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.budiyev.android.codescanner.CodeScannerView
import com.google.android.material.textfield.TextInputLayout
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
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.AppJobTest
import ru.syredex.android.tap
import ru.syredex.android.uin.PayByUinActivity

/**
 * Pay by UIN's QR button opens the reader; with the camera granted the reader fills the screen; a payment QR code
 * in front of it hands its UIN back to the screen that asked; another code is refused; the close icon closes the reader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class QrScanJobTest : AppJobTest() {

    private fun qr(text: String): Bitmap {
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        // Pixels are laid out row by row, so index it maps to x = it % 300 and y = it / 300; for
        // example, 301 is x 1, y 1. Set bits become opaque black, and -1 is opaque white.
        val pixels = IntArray(300 * 300) { if (bits[it % 300, it / 300]) 0xFF000000.toInt() else -1 }
        return Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888)
    }

    @Test
    fun aScannedPaymentCodeReturnsItsUin() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        // The camera permission is granted before any activity is built, so the reader can start
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A phone with a back camera: pay by UIN shows its QR button, which opens the reader.
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", camera)
        val pay = Robolectric.buildActivity(PayByUinActivity::class.java).setup().get()
        tap(pay.findViewById(R.id.ivOderQrScan))
        // Pay starts the reader for a result. The same intent is passed back further down so that
        // the result reaches the right request.
        val scan = shadowOf(pay).nextStartedActivityForResult?.intent
        assertEquals(PayByUinQrScanActivity::class.java.name, scan?.component?.className)
        val activity = Robolectric.buildActivity(PayByUinQrScanActivity::class.java, scan).setup().get()
        val reader = activity.findViewById<CodeScannerView>(R.id.codeReader)
        val screen = activity.findViewById<View>(android.R.id.content)
        // The permission button is hidden once the reader has found that the camera is granted.
        idleUntil { !activity.findViewById<View>(R.id.btnRequestPermissions).isShown }

        // With the camera granted the reader fills the screen and no permission prompt shows.
        assertEquals(listOf(screen.width, screen.height), listOf(reader.width, reader.height))
        assertTrue(reader.isShown && screen.height > 0)
        assertEquals(listOf(false, false, false), listOf(R.id.btnRequestPermissions, R.id.tvPermissionsTitle, R.id.tvPermissionsSubtitle)
            .map { activity.findViewById<View>(it).isShown })
        reader.setFrame(qr("ST00012|Name=Traffic police|Sum=25000|uin=18810177220000000011"))
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Robolectric does not route results between activities that were built separately, so the
        // reader's code and data are delivered to pay explicitly.
        shadowOf(pay).receiveResult(scan, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals("18810177220000000011", pay.findViewById<TextInputLayout>(R.id.tilUin).editText!!.text.toString())
    }

    @Test
    fun aCodeWithoutAUinIsReportedAndShowsTheScanError() {
        signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(PayByUinQrScanActivity::class.java).setup().get()

        activity.findViewById<CodeScannerView>(R.id.codeReader).setFrame(qr("https://example.org/menu"))
        val failures = server.store.lastUser()!!.extra
        idleUntil { failures["uinFailures"] != null }

        // The raw data is recorded as the barcode format, two spaces, a newline and a space,
        // followed by the decoded text.
        assertEquals(listOf(mapOf("rawData" to "QR_CODE  \n https://example.org/menu")), failures["uinFailures"])
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.pay_by_order_error_scan), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // A refused code leaves the reader open. The dialog is dismissed before the close icon is
        // tapped.
        assertFalse(activity.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        tap(activity.findViewById(R.id.ivClose))
        assertTrue(activity.isFinishing)
    }
}
