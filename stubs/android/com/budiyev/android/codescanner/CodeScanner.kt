// Stand-in for the code scanner library (com.budiyev code-scanner is not served). While the preview runs it
// decodes the frame its view holds with ZXing, in the formats asked for, and hands the result to
// decodeCallback; a frame without a code gives nothing, a failure goes to errorCallback.
package com.budiyev.android.codescanner

import android.content.Context
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.BarcodeFormat

class CodeScanner(context: Context, private val view: CodeScannerView) {

    var formats: List<BarcodeFormat> = BarcodeFormat.values().toList()
    var camera: Int = CAMERA_BACK
    var autoFocusMode: AutoFocusMode = AutoFocusMode.SAFE
    var scanMode: ScanMode = ScanMode.CONTINUOUS
    var autoFocusInterval: Long = 2000L
    var isAutoFocusEnabled: Boolean = true
    var isTouchFocusEnabled: Boolean = true
    var decodeCallback: DecodeCallback? = null
    var errorCallback: ErrorCallback? = null
    private var previewActive = false

    init {
        view.setScanner(this)
    }

    fun startPreview() {
        previewActive = true
        decodeFrame()
    }

    fun releaseResources() {
        previewActive = false
    }

    fun decodeFrame() {
        val frame = view.frame ?: return
        if (!previewActive) return
        val callback = decodeCallback ?: return
        val result = try {
            val pixels = IntArray(frame.width * frame.height)
            frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
            val source = RGBLuminanceSource(frame.width, frame.height, pixels)
            MultiFormatReader().decode(
                BinaryBitmap(HybridBinarizer(source)),
                mapOf(DecodeHintType.POSSIBLE_FORMATS to formats, DecodeHintType.TRY_HARDER to true)
            )
        } catch (e: NotFoundException) {
            return
        } catch (e: Exception) {
            errorCallback?.onError(e)
            return
        }
        callback.onDecoded(result)
    }

    companion object {
        const val CAMERA_BACK = -1
    }
}
