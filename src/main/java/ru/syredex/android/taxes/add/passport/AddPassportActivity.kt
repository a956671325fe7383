/*
 * Hosts the add-passport screen: the launch intent carries notification extras, and onCreate
 * places an AddPassportFragment in the container with those extras as its arguments.
 */
package ru.syredex.android.taxes.add.passport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.inn.search.AddPassportFragment
import ru.rosinsurances.android.R

class AddPassportActivity : AppCompatActivity(R.layout.activity_add_passport) {

    companion object {

        /**
         * The notification id and tracking id become intent extras, which onCreate later hands to
         * the fragment as its arguments.
         */
        fun createIntent(context: Context, notificationId: Int, trackingId: String): Intent {
            return Intent(context, AddPassportActivity::class.java).apply {
                putExtra("EXTRA_NOTIFICATION_ID", notificationId)
                putExtra("EXTRA_NOTIFICATION_TRACKING_ID", trackingId)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flContainer, AddPassportFragment().also {
                    it.arguments = intent.extras
                })
                .commit()
        }
    }
}
