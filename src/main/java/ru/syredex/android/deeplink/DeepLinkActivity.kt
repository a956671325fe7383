/*
 * Receives a deep link intent, hands it to the presenter and carries out what the presenter
 * decides. The presenter may launch a back stack of resolved screens and then finish this
 * activity, or show an error dialog offering retry or support. Intents whose host equals the fixed
 * ignored host are logged and dropped, both on creation and on a new intent. A link is handled
 * once per creation, so it is not handled again when the activity is recreated with saved state.
 */
package ru.syredex.android.deeplink

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import dialog.ErrorBottomDialog
import app.launch.IntentLaunchView
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.syredex.android.main.GalmelorMainActivity
import ru.syredex.android.support.SupportDialogFragment
import ru.rosinsurances.android.R
import app.util.getColorCompat
import app.util.logMessage

class DeepLinkActivity : MvpAppCompatActivity(R.layout.activity_deeplink), IntentLaunchView {

    private val presenter by moxyPresenter { App.component().deepLinkPresenter() }

    companion object {

        /**
         * Builds a VIEW intent that carries the given string as its data; NEW_TASK lets a context
         * that is not an activity start it.
         */
        fun createIntent(context: Context, deeplink: String): Intent =
            Intent(context, DeepLinkActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(deeplink)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }

    /**
     * A null data or host never matches, so such intents still go to the presenter.
     */
    private fun isAppsFlyerLink(intent: Intent): Boolean {
        if (intent.data?.host == "app.onelink.example") {
            logMessage(3, "Ignoring AppsFlyer deeplink: ${intent.data}")
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is non-null only on recreation, when the link was already handled;
        // handling it again would launch the navigation twice.
        if (!isAppsFlyerLink(intent) && savedInstanceState == null) {
            presenter.handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The RETRY action in showErrorMessage reads the activity's intent, so storing the newest
        // one makes a retry use the latest link.
        setIntent(intent)
        if (!isAppsFlyerLink(intent)) {
            presenter.handleIntent(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        window.setBackgroundDrawable(ColorDrawable(getColorCompat(R.color.base_white)))
    }

    override fun showLink(text: String) =
        SupportDialogFragment.newInstance(text).show(supportFragmentManager, "SendEmailDialogFragment")

    /**
     * Starts the parent stack declared for the chosen main activity, then each resolved intent in
     * list order, so going back from the last screen passes through the earlier ones.
     */
    override fun showIntentChooser(intents: List<Intent>, isGalmelor: Boolean) {
        val activityClass = if (isGalmelor) GalmelorMainActivity::class.java else MainActivity::class.java
        TaskStackBuilder.create(this)
            .addParentStack(activityClass)
            .apply { intents.forEach { addNextIntent(it) } }
            .startActivities()
    }

    /**
     * The presenter calls this right after showIntentChooser, so the activity closes once the
     * target screens have started.
     */
    override fun showStatusScreen() = finish()

    /**
     * RETRY runs the whole handling again. SUPPORT sends the dialog's bundle to the presenter,
     * which builds support text and shows it through showLink. Other actions do nothing.
     */
    override fun showErrorMessage(errorMessage: String) {
        ErrorBottomDialog(this, errorMessage) { action, bundle ->
            when (action) {
                ErrorBottomDialog.ErrorAction.RETRY -> presenter.handleIntent(intent)
                ErrorBottomDialog.ErrorAction.SUPPORT -> presenter.showSupportMessage(bundle)
                else -> Unit
            }
        }.show()
    }
}
