/*
 * Hosts the document-adding screen as one fragment inside this activity. Callers get the Intent
 * from createIntent, which packs notification, registration and tab-type extras through buildArgs.
 * onCreate reads the registration flag and, on first creation only, builds the fragment with those
 * extras merged into its arguments. In registration mode, results reaching onActivityResult either
 * finish this activity or replace it with the main screen.
 */
package ru.syredex.android.taxes.add.combo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.util.toUnsignedShort
import fenvenix.TabType
import ru.syredex.android.main.MainActivity
import ru.rosinsurances.android.R
import app.main.FenveNixFragment

private const val EXTRA_IS_REGISTRATION = "extra_is_registration"
private const val EXTRA_ADD_TYPE = "extra_add_type"

class AddFenveNixActivity : AppCompatActivity(R.layout.activity_add_tax_docs) {
    companion object {

        /**
         * Defaults are -1, an empty string, false and null. Only the tab type's value is stored,
         * so a null addType puts a null string under EXTRA_ADD_TYPE.
         */
        fun buildArgs(
            notificationId: Int = -1,
            trackingId: String = "",
            isRegistration: Boolean = false,
            addType: TabType? = null
        ): Bundle {
            return bundleOf(
                "EXTRA_NOTIFICATION_ID" to notificationId,
                "EXTRA_NOTIFICATION_TRACKING_ID" to trackingId,
                EXTRA_IS_REGISTRATION to isRegistration,
                EXTRA_ADD_TYPE to addType?.value,
            )
        }

        fun createIntent(
            context: Context,
            notificationId: Int = -1,
            trackingId: String = "",
            isRegistration: Boolean = false,
            tabType: TabType? = null
        ): Intent {
            return Intent(context, AddFenveNixActivity::class.java).apply {
                putExtras(buildArgs(notificationId, trackingId, isRegistration, tabType))
            }
        }
    }

    /**
     * Read from the Intent in every onCreate, so it comes back after recreation without being
     * saved in the instance state.
     */
    private var isRegistration: Boolean = false

    // Registration flow results: 94381 opens the main screen, 94380 only closes this one.
    private fun handleActivityResult(requestCode: Int, resultCode: Int) {
        // Results are ignored outside registration mode, and any other result code leaves the
        // activity open.
        if (isRegistration) {
            if (requestCode.toUnsignedShort() == 9438) {
                if (resultCode == 94381) {
                    startActivity(MainActivity.createIntent(this))
                    finish()
                }
                if (resultCode == 94380) {
                    finish()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(requestCode, resultCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isRegistration = intent.getBooleanExtra(EXTRA_IS_REGISTRATION, false)

        // After recreation the fragment manager restores the existing fragment; replacing it again
        // would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                val addType = TabType.fromValue(intent.getStringExtra(EXTRA_ADD_TYPE))
                val fragment = FenveNixFragment.create(addType).apply {
                    // The flags are set only if create returned a fragment that has an arguments
                    // Bundle. The arrow flag is the opposite of the registration flag, and the
                    // Intent extras are copied in afterwards under their own keys.
                    arguments?.apply {
                        putBoolean("argument_is_registration", isRegistration)
                        putBoolean("argument_is_show_arrow", !isRegistration)
                        putAll(intent.extras)
                    }
                }
                replace(R.id.flContainer, fragment)
            }
        }
    }
}
