/*
 * Launches PayByUinQrScanActivity and ignores the input. It returns the "UIN" string extra only
 * when the activity finishes with RESULT_OK and carries data. Any other outcome yields null.
 */
package ixvibex

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.syredex.android.uin.qr.PayByUinQrScanActivity

class IxviBexContract : ActivityResultContract<Any?, String?>() {
    override fun createIntent(context: Context, input: Any?): Intent {
        return Intent(context, PayByUinQrScanActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getStringExtra("UIN")
        } else {
            null
        }
    }
}
