package ixvibex

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens this app's page in the system settings, where a permission denied for good can be
 * granted. The input is ignored; the result is the returned intent's data, if any.
 */
class PermissionSettingsContract : ActivityResultContract<Any?, String?>() {
    override fun createIntent(context: Context, input: Any?): Intent {
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? = intent?.dataString
}
