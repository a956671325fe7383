/*
 * Hosts the single-INN adding screen. On first creation it puts an AddInnFragment into flContainer
 * and passes it the launching Intent's extras unchanged as its arguments, so the notification id
 * and tracking id from createIntent reach the fragment. Recreation skips this step because the
 * fragment manager restores the fragment.
 */
package ru.syredex.android.taxes.add.inn

import app.add.inn.AddInnFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import ru.rosinsurances.android.R

class AddInnActivity : AppCompatActivity(R.layout.activity_add_inn) {

    companion object {
        /**
         * Uses the same notification keys as AddFenveNixActivity.buildArgs.
         */
        fun createIntent(context: Context, notificationId: Int, trackingId: String): Intent {
            return Intent(context, AddInnActivity::class.java).apply {
                putExtra("EXTRA_NOTIFICATION_ID", notificationId)
                putExtra("EXTRA_NOTIFICATION_TRACKING_ID", trackingId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                val fragment = AddInnFragment().apply {
                    arguments = intent.extras
                }
                replace(R.id.flContainer, fragment)
            }
        }
    }
}
