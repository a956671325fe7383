/*
 * Shows the splash screen; the activity only inflates its layout, and callers start it through
 * createIntent in the companion.
 */
package ru.syredex.android.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.rosinsurances.android.R

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }

    companion object {

        fun createIntent(context: Context): Intent {
            // No flags are set, so a caller starting this from a non-activity context must add the
            // new-task flag itself.
            return Intent(
                context,
                SplashActivity::class.java
            )
        }
    }
}
