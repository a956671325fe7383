/*
 * Shows one auto-payment's card, amount and status and lets the user change the amount, save,
 * enable or disable it, with SettingsAutoPaymentDetailsPresenter holding the logic. The presenter
 * is built through the Moxy delegate and handed the intent extras before use. onCreate binds the
 * views and routes each click to a presenter method. The presenter answers through the
 * AutoPaymentActionView callbacks: fillCurrentItemInfo renders state, showPayAmountPopup and
 * showDisableDialog collect input and pass it back, and showError or finishAction closes the
 * screen with a toast. The views are lateinit, so these callbacks rely on onCreate having bound
 * them.
 */
package ru.syredex.android.settings.autopayment.details

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import autopayment.action.AutoPaymentActionView
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.loading.LoadingDialog
import moxy.MvpAppCompatActivity
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import app.util.getErrorMessage
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage

class SettingsAutoPaymentDetailsActivity : MvpAppCompatActivity(R.layout.activity_auto_payment_details),
    AutoPaymentActionView {

    /**
     * The factory gives restoreState the launching intent's extras, which carry the selected
     * AutoPayment under EXTRA_AUTO_PAYMENT.
     */
    private val presenter by MoxyKtxDelegate(
        mvpDelegate,
        SettingsAutoPaymentDetailsPresenter::class.java.name + ".presenter"
    ) {
        App.appComponent.settingsAutoPaymentDetailsPresenter().also {
            it.restoreState(intent.extras)
        }
    }

    private lateinit var tilPayAmount: TextInputLayout
    private lateinit var clCardInfo: ConstraintLayout
    private lateinit var tvCardNumber: AppCompatTextView
    private lateinit var ivCardType: AppCompatImageView
    private lateinit var btnSave: AppCompatButton
    private lateinit var btnDisable: AppCompatButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireViewById<Toolbar>(R.id.app_toolbar).apply {
            // With a payment the title includes its display number; a null payment, which
            // createIntent allows, gets the default title.
            val autoPayment = intent.extras?.getParcelable<AutoPayment?>(EXTRA_AUTO_PAYMENT)
            val title = if (autoPayment != null) {
                getString(
                    R.string.settings_auto_payment_details_title,
                    autoPayment.stsInfo.displayNumber
                )
            } else {
                getString(R.string.settings_auto_payment_details_title_default)
            }

            setTitle(title)
            // Toolbar navigation goes through onBackPressed, so it behaves like the system back.
            setNavigationOnClickListener(::onBackClick)
        }

        tilPayAmount = requireViewById<TextInputLayout>(R.id.tilPayAmount).apply {
            // The click listener is set on the inner edit text, so a layout without one has no
            // amount click.
            editText?.setOnClickListener(::onAmountClick)
        }
        clCardInfo = requireViewById(R.id.clCardInfo)
        tvCardNumber = requireViewById(R.id.tvCardNumber)
        ivCardType = requireViewById(R.id.ivCardType)

        btnDisable = requireViewById<AppCompatButton>(R.id.btnDisable).apply {
            setOnClickListener(::onDisableClick)
        }
        btnSave = requireViewById<AppCompatButton>(R.id.btnSave).apply {
            setOnClickListener(::onSaveClick)
        }
    }

    override fun fillCurrentItemInfo(
        isStatusActive: Boolean,
        cardNumber: String?,
        cardIcon: Int?,
        amount: AutoPayment.FineAmount
    ) {
        // The card block is made visible only when both number and icon are present; this method
        // never hides it again.
        if (cardNumber != null && cardIcon != null) {
            clCardInfo.visibility = View.VISIBLE
            tvCardNumber.text = cardNumber
            ivCardType.setImageResource(cardIcon)
        }

        // The `when` is an expression over the enum, so it must cover every FineAmount value.
        // Adding a value without a string here fails to compile. ERROR shows 500, as the menu's
        // fallback does.
        val autoPaymentAmountRes = when (amount) {
            AutoPayment.FineAmount.ERROR, AutoPayment.FineAmount.AMOUNT_500 -> R.string.settings_auto_payment_amount_500
            AutoPayment.FineAmount.AMOUNT_1000 -> R.string.settings_auto_payment_amount_1000
            AutoPayment.FineAmount.AMOUNT_1500 -> R.string.settings_auto_payment_amount_1500
        }
        tilPayAmount.editText?.setText(getString(autoPaymentAmountRes))

        // An active payment shows the Disable button and a Save label; an inactive one hides
        // Disable and labels the button Enable.
        btnDisable.visibility = if (isStatusActive) {
            View.VISIBLE
        } else {
            View.GONE
        }
        btnSave.text = getString(
            if (isStatusActive) {
                R.string.app_save
            } else {
                R.string.app_enable
            }
        )
    }

    private fun onAmountClick(view: View) {
        presenter.retry()
    }

    private fun onDisableClick(view: View) {
        presenter.showTransport()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onSaveClick(view: View) {
        presenter.toggleAutoPayment()
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch; only Yes reaches
     * disableAutoPayment, and No just closes it.
     */
    override fun showDisableDialog(transportTitle: String) {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.settings_auto_payment_disable_title)
            .setMessage(getString(R.string.settings_auto_payment_disable_message, transportTitle))
            .setPositiveButton(R.string.app_yes, ::onDisableConfirmed)
            .setNegativeButton(R.string.app_no, null)
            .setCancelable(false)
            .create()
            .show()
    }

    private fun onDisableConfirmed(dialog: DialogInterface, button: Int) {
        presenter.disableAutoPayment()
    }

    /**
     * Shows the chosen title in the field (empty if it has none), then maps the item id to an
     * amount: menuAutoPaymentAmount1000 becomes AMOUNT_1000 and an unknown id becomes AMOUNT_500.
     * Returning true marks the click handled.
     */
    private fun onAmountMenuItemSelected(item: MenuItem): Boolean {
        tilPayAmount.setTextWithoutHintAnimation(item.title ?: "")

        val amount = when (item.itemId) {
            R.id.menuAutoPaymentAmount1500 -> AutoPayment.FineAmount.AMOUNT_1500
            R.id.menuAutoPaymentAmount1000 -> AutoPayment.FineAmount.AMOUNT_1000
            R.id.menuAutoPaymentAmount500 -> AutoPayment.FineAmount.AMOUNT_500
            else -> AutoPayment.FineAmount.AMOUNT_500
        }

        presenter.updateAmount(amount)

        return true
    }

    override fun showPayAmountPopup() {
        // The popup is anchored to the edit text; without one nothing is shown.
        tilPayAmount.editText?.let {
            val menu = PopupMenu(this, it)
            menu.inflate(R.menu.menu_auto_payment_amount)
            menu.setOnMenuItemClickListener(::onAmountMenuItemSelected)
            menu.show()
        }
    }

    /**
     * Any error closes the screen after the toast.
     */
    override fun showError(payload: Bundle) {
        showToastMessage(this, getErrorMessage(payload, this))
        finish()
    }

    override fun finishAction() {
        showToastMessage(this, getString(R.string.settings_auto_payment_edit_complete))
        finish()
    }

    /**
     * showContent is the matching call that dismisses this dialog.
     */
    override fun showLoading() {
        LoadingDialog.show(supportFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(supportFragmentManager)
    }

    companion object {

        private const val EXTRA_AUTO_PAYMENT = "extra_selected_auto_payment"

        /**
         * A null payment is accepted and leads to the default toolbar title.
         */
        fun createIntent(context: Context, selectedAutoPayment: AutoPayment?): Intent {
            return Intent(context, SettingsAutoPaymentDetailsActivity::class.java).also {
                it.putExtra(EXTRA_AUTO_PAYMENT, selectedAutoPayment)
            }
        }
    }
}
