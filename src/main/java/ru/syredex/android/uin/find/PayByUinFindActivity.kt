/*
 * Displays number information prepared by a presenter and lets the user continue or close. The
 * activity is a Moxy view. The presenter comes from the app component with the intent extras
 * restored into it. It drives the screen through showLoading, showContent, showNumberInfo,
 * setToolbarTitle, openScreen and showError, and the activity sends taps back as
 * onContinueClicked.
 */
package ru.syredex.android.uin.find

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import app.debt.TransportNumber
import app.loading.LoadingDialog
import app.models.ChargeType
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import app.uinfind.PayByUinFindView
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import app.util.getErrorMessage
import app.util.showToastMessage

class PayByUinFindActivity : MvpAppCompatActivity(R.layout.activity_pay_by_uin_find), PayByUinFindView {

    companion object {

        fun createIntent(
            context: Context,
            number: TransportNumber,
            debtType: ChargeType? = null
        ) = Intent(context, PayByUinFindActivity::class.java).apply {
            // The whole extras bundle is handed to the presenter's restoreState when the presenter is
            // created.
            putExtra("extra_data", number)
            // The cast picks the Parcelable overload of putExtra, so a null debtType is still
            // stored under its key.
            putExtra("extra_debt_type", debtType as Parcelable?)
        }
    }

    /**
     * moxyPresenter keeps the presenter across configuration changes, so the factory and its
     * restoreState call run only when a new presenter is made.
     */
    private val presenter by moxyPresenter(
        factory = {
            App.appComponent.providePayByUinFindPresenter().apply {
                // Without extras an empty bundle is passed, so restoreState never gets null.
                restoreState(intent.extras ?: Bundle.EMPTY)
            }
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
    }

    private fun setupToolbar() {
        with(requireViewById<Toolbar>(R.id.app_toolbar)) {
            setNavigationIcon(R.drawable.ic_app_close)
            setNavigationOnClickListener(::onCloseClick)
        }
    }

    private fun onCloseClick(v: View) {
        // Closing passes true, while the OK button relies on the default, so the presenter tells
        // the two paths apart.
        presenter.onContinueClicked(true)
    }

    private fun onOkClick(v: View) {
        presenter.onContinueClicked()
    }

    override fun showContent() {
        LoadingDialog.dismiss(supportFragmentManager)
    }

    override fun showLoading() {
        LoadingDialog.show(supportFragmentManager)
    }

    override fun showNumberInfo(
        number: String,
        @StringRes textTitle: Int,
        @StringRes textRedirect: Int,
        @StringRes textButton: Int
    ) {
        requireViewById<TextView>(R.id.tvNumber).text = number
        requireViewById<TextView>(R.id.tvTitle).setText(textTitle)
        requireViewById<TextView>(R.id.tvDescription).setText(textRedirect)

        val tvOk = requireViewById<TextView>(R.id.tvOk)
        tvOk.setText(textButton)
        // The listener is attached only once number info arrives.
        tvOk.setOnClickListener(::onOkClick)
    }

    override fun setToolbarTitle(title: Int) {
        requireViewById<Toolbar>(R.id.app_toolbar).setTitle(title)
    }

    override fun openScreen(intent: Intent) {
        // finish comes before startActivity so this screen leaves the back stack and the target
        // replaces it.
        finish()
        startActivity(intent)
    }

    override fun showError(payload: Bundle) {
        showToastMessage(payload.getErrorMessage(this))
    }
}
