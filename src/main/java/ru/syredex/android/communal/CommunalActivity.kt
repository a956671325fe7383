/*
 * Hosts the communal screen in the activity_communal layout, and createIntent builds an explicit
 * intent that starts it from any context.
 */
package ru.syredex.android.communal

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import ru.rosinsurances.android.R

class CommunalActivity : AppCompatActivity(R.layout.activity_communal) {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CommunalActivity::class.java)
        }
    }
}
