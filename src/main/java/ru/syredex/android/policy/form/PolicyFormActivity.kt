/*
 * Hosts the policy form flow in a screen whose layout is passed to the superclass constructor, and
 * tints the status bar blue when it is created. Callers start it through the companion factory,
 * which packs user, cohort, experiment, source, plate, landing-skip, target-step and push flags
 * into the intent extras so that code reading the intent can recover them by the same string keys.
 */
package ru.syredex.android.policy.form

import android.content.Context
import android.content.Intent
import android.os.Bundle
import moxy.MvpAppCompatActivity
import ru.rosinsurances.android.R
import app.model.screen.GalmelorStep
import app.util.getColorCompat

class PolicyFormActivity : MvpAppCompatActivity(R.layout.activity_policy_form) {

    companion object IntentFactory {
        /**
         * Every key is a plain string literal, so any reader of these extras must use the
         * identical spelling; vehiclePlate may be null, in which case the extra is stored with a
         * null value.
         */
        fun createIntent(
            context: Context,
            userId: String,
            cohortId: String,
            experimentId: String,
            source: String,
            vehiclePlate: String?,
            isSkipLanding: Boolean,
            targetScreen: GalmelorStep,
            isFromPush: Boolean
        ): Intent {
            return Intent(context, PolicyFormActivity::class.java).apply {
                putExtra("extra_user_id", userId)
                putExtra("extra_cohort_id", cohortId)
                putExtra("extra_experiment_id", experimentId)
                putExtra("extra_source", source)
                putExtra("extra_vehicle_plate", vehiclePlate)
                putExtra("extra_is_skip_landing", isSkipLanding)
                // This putExtra overload compiles only because GalmelorStep is Serializable or
                // Parcelable.
                putExtra("extra_target_screen", targetScreen)
                putExtra("extra_is_from_push", isFromPush)
            }
        }
    }

    private fun applyStatusBarColor() {
        window.statusBarColor = getColorCompat(
            id = R.color.policy_form_status_bar_color_blue
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the base activity has finished its own setup before the
        // window colour is changed.
        applyStatusBarColor()
    }
}
