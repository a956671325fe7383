/*
 * Opens a container activity that adds the preload fragment into flContainer on first creation,
 * passing the activity's intent extras on as the fragment's arguments. The companion builds a
 * launch intent that carries no extras.
 */
package ru.syredex.android.registration.inner.preload

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import app.preload.view.PreloadFragment
import ru.rosinsurances.android.R

/**
 * Hosts the fines preload fragment.
 */
class FinesPreloadActivity : AppCompatActivity(R.layout.activity_container) {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FinesPreloadActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the earlier fragment itself, so adding again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.flContainer, PreloadFragment::class.java, intent.extras, null)
            }
        }
    }

}
