/*
 * Wraps the launch of AddingActivity for the Activity Result API. createIntent builds the
 * activity's intent from a Params, and parseResult returns true only when the activity finished
 * with RESULT_OK and its intent sets the tooltip extra to true.
 */
package app.fines3

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cards.DocumentType
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.rosinsurances.android.R

class AddingActivityContract : ActivityResultContract<AddingActivityContract.Params, Boolean>() {

    override fun createIntent(context: Context, input: Params): Intent {
        // The false and null arguments are the same on every launch; only the Params fields vary.
        return AddingActivity.createIntent(
            context, input.type, input.notificationId,
            input.trackingId, input.isRegistration, false, null, input.from
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A null intent or a missing extra gives false, so a cancelled result also reads as false.
        return resultCode == Activity.RESULT_OK && intent?.getBooleanExtra(
            "arg_show_add_transport_tooltip", false) ?: false
    }

    data class Params(
        val type: DocumentType,
        val notificationId: Int = -1,
        val trackingId: String = "",
        val isRegistration: Boolean = false,
        val from: Int = R.string.event_add_dl_screen_from_deeplink
    )
}
