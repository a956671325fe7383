/*
 * Runs the flow for adding an STS number to one existing transport. The presenter is built with
 * this activity's intent extras and loads the transport. It then tells the screen to show
 * StsFragment if the transport already has an STS, or AddStsFragmentDefault for its plate if it
 * does not. A number entered on that form reaches the presenter through addSts. Loading, error and
 * close callbacks come from TimerView.
 */
package ru.syredex.android.profile.sts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import app.loading.LoadingDialog
import app.sts.StsFragment
import app.util.getErrorMessage
import app.util.showToastMessage
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import profile.sts.TimerView
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.inner.sts.AddStsFragmentDefault
import ru.rosinsurances.android.R

class AddOnlyStsActivity : MvpAppCompatActivity(R.layout.activity_adding), TimerView {

    private val presenter by moxyPresenter {
        // The arguments must be set here, before Moxy first attaches the view, because
        // onFirstViewAttach reads the transport id from them; with no extras, Bundle.EMPTY makes
        // getLong return 0.
        App.appComponent().addOnlyStsPresenter().apply { arguments = getIntent()?.extras ?: Bundle.EMPTY }
    }

    /**
     * Entry point for a submitted STS number; the presenter ignores it until the transport has
     * loaded.
     */
    fun addSts(sts: String) {
        presenter.addStsNumber(sts)
    }

    override fun showError(payload: Bundle) {
        showToastMessage(this@AddOnlyStsActivity, payload.getErrorMessage(this@AddOnlyStsActivity))
    }

    override fun showLoading() = LoadingDialog.show(supportFragmentManager)

    override fun showPeriod(transportId: Long, stsId: Long) {
        // Both showPeriod and showMessage replace the content of flContainer, so only one of the
        // two fragments is on screen at a time.
        supportFragmentManager.commit { replace(R.id.flContainer, StsFragment.newInstance(transportId, stsId)) }
    }

    override fun showMessage(grz: String) {
        supportFragmentManager.commit {
            replace(
                R.id.flContainer,
                AddStsFragmentDefault.newInstance(grz, RegistrationActivity.RegistrationMode.ADD, false, true)
            )
        }
    }

    override fun showContent() = LoadingDialog.dismiss(supportFragmentManager)

    override fun close() {
        // Closes through back handling rather than calling finish directly.
        onBackPressed()
    }

    companion object {

        fun createIntent(
            context: Context,
            transportId: Long,
            notificationId: Int = -1,
            trackingId: String = ""
        ) = Intent(context, AddOnlyStsActivity::class.java).apply {
            putExtra("EXTRA_NOTIFICATION_ID", notificationId)
            putExtra("EXTRA_NOTIFICATION_TRACKING_ID", trackingId)
            // This key must match the one AddOnlyStsPresenter reads in onFirstViewAttach.
            putExtra("argument_transport_id", transportId)
        }
    }
}
