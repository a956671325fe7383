/*
 * Hosts the in-app update flow that its presenter drives. The presenter calls showLoading to check
 * Google Play services, openDialog to start the Play update flow under request code 123, showRetry
 * once a download has finished, and showDetails to close the task. The result of the update flow
 * returns through onActivityResult to presenter.onUpdateResult. Tapping the snackbar's reload
 * action calls presenter.completeUpdate.
 */
package ru.syredex.android.main

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.View
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.menu.ActionView
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import app.util.ignoreThrowable
import ru.rosinsurances.android.R
import java.util.Locale

class GalmelorMainActivity : MvpAppCompatActivity(R.layout.activity_galmelor_main), ActionView {

    companion object {

        /**
         * FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and clears the activities
         * above it; the default Bundle.EMPTY adds no extras.
         */
        fun createIntent(context: Context, extras: Bundle = Bundle.EMPTY): Intent {
            return Intent(context, GalmelorMainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtras(extras)
        }
    }

    /**
     * The presenter comes from the app component through moxyPresenter, so Moxy keeps the same
     * instance across configuration changes.
     */
    private val presenter by moxyPresenter {
        App.appComponent().galmelorMainActivityPresenter()
    }

    private fun onReloadClicked(v: View) {
        presenter.completeUpdate()
    }

    override fun showLoading() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val value = googleApiAvailability.isGooglePlayServicesAvailable(this)
        // A dialog appears only when Play services are unavailable and the user can resolve the
        // error; request code 100 is never handled in onActivityResult.
        if (value != ConnectionResult.SUCCESS && googleApiAvailability.isUserResolvableError(value)) {
            val dialog = googleApiAvailability.getErrorDialog(this, value, 100)
            dialog?.show()
        }
    }

    override fun showRetry() {
        // An indefinite snackbar stays visible until its action is tapped or it is dismissed, and
        // it is anchored to flContainer.
        Snackbar.make(
            findViewById(R.id.flContainer),
            R.string.app_update_downloaded_complete,
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction(getString(R.string.app_update_reload).uppercase(Locale.getDefault())) { onReloadClicked(it) }
        }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 123 must match the request code passed to startUpdateFlowForResult in openDialog.
        if (requestCode == 123) {
            presenter.onUpdateResult(resultCode)
        }
    }

    override fun showDetails() {
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity.
        finishAffinity()
    }

    override fun openDialog(appUpdateManager: AppUpdateManager, appUpdateInfo: AppUpdateInfo, updateType: Int) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, this, 123)
        } catch (e: IntentSender.SendIntentException) {
            ignoreThrowable(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
