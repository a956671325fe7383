/*
 * Hosts the add-SNILS screen: on first creation it puts an AddSnilsFragment into flContainer and
 * hands it the launching intent's extras as arguments, and the companion builds that intent with a
 * notification id and tracking id under literal keys.
 */
package ru.syredex.android.taxes.add.snils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import registration.view2.AddSnilsFragment
import ru.rosinsurances.android.R

class AddSnilsActivity : AppCompatActivity(R.layout.activity_add_snils) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored activity already has its fragment back from the fragment manager, so it is
        // only added when there is no saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.flContainer, AddSnilsFragment().apply {
                    arguments = intent.extras
                })
            }
        }
    }

    companion object launcher {

        fun createIntent(context: Context, notificationId: Int, trackingId: String) =
            Intent(context, AddSnilsActivity::class.java).apply {
                putExtra("EXTRA_NOTIFICATION_ID", notificationId)
                putExtra("EXTRA_NOTIFICATION_TRACKING_ID", trackingId)
            }
    }
}
