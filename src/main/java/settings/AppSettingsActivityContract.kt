package settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the system settings page of this app, where a permission denied for good can be granted.
 */
class AppSettingsActivityContract : ActivityResultContract<Unit?, Unit>() {

    override fun createIntent(context: Context, input: Unit?): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
