package ixvibex

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the system list of downloads, where a downloaded document is shown. The input is ignored;
 * the result is the returned result code.
 */
class DocumentResultContract : ActivityResultContract<Any?, Int>() {
    override fun createIntent(context: Context, input: Any?): Intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)

    override fun parseResult(resultCode: Int, intent: Intent?): Int = resultCode
}
