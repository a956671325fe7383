/*
 * Shows a partly paid fine with its paid and remaining amounts and a progress bar, and hosts a pay
 * button that moves between loading, success and error states. The Moxy presenter drives it
 * through PartialFineInfoView: showLoading, then showPaymentButtons or showError, while taps on
 * the button go back to the presenter. A chosen payment method ends in openPrepay, which starts
 * the prepay screen and closes the host activity.
 */
package app.fines.partial

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FineInfoPartialBinding
import app.models.ChargeType
import app.util.DateUtils
import app.util.formatMoney
import app.util.getPaymentEventRes
import basefragment.BaseViewBindingFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fines.payment.kit.PaymentMethod
import java.util.Locale
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.ui.widget.PayButtonsView
import ru.syredex.android.common.ui.widget.ProgressPayButton
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.fines.details.info.inner.partial.PartialFineInfoPresenter
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.support.SupportDialogFragment
import ru.rosinsurances.android.R

class PartialFineInfoFragment :
    BaseViewBindingFragment<FineInfoPartialBinding>(),
    PartialFineInfoView {

    /**
     * Created lazily by Moxy; restoreFine gets the fragment's arguments before any view command
     * arrives, so newInstance must be given a bundle the presenter can read.
     */
    private val presenter by moxyPresenter {
        App.appComponent.providePartialFineInfoPresenter().apply {
            restoreFine(arguments)
        }
    }

    private var fine: Fine? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the same arguments bundle under the key extra_fine; it stays null when the
        // arguments are missing or lack that key.
        fine = arguments?.getParcelable("extra_fine")
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FineInfoPartialBinding {
        return FineInfoPartialBinding.inflate(inflater, container, false)
    }

    // Paid share of the fine in percent, clamped to 10..90
    private fun getPaidPercent(fine: Fine): Int {
        // 100 minus the unpaid share, truncated: fineAmount 1000 and amountToPay 250 give 25, so
        // 75. amountToPay 980 gives 98, so 2, which is raised to 10. A zero fineAmount yields NaN
        // or Infinity, which toInt turns into 0 or Int.MAX_VALUE, so the result ends at 90 or 10.
        return (100 - (fine.amountToPay / fine.fineAmount.toDouble() * 100).toInt()).coerceIn(10, 90)
    }

    override fun showFineInfo(fine: Fine) {
        // Skips drawing while the fragment is detached, since formatMoney needs a context.
        val context = context ?: return

        with(binding) {
            // A missing event time falls back to 0 millis rather than leaving the field empty.
            dateText.text = DateUtils.formatMillis(fine.eventTime ?: 0L, "dd.MM.yy")
            // The paid part is derived here as fineAmount minus amountToPay.
            amountPaidText.text = formatMoney(fine.fineAmount - fine.amountToPay, context)
            amountToPayText.text = formatMoney(fine.amountToPay, context)
            fullAmountText.text = formatMoney(fine.fineAmount, context)

            progressBar.progress = getPaidPercent(fine)

            discountBadgeText.visibility = if (fine.isDiscountActive) View.VISIBLE else View.GONE
            amountWithoutDiscountText.visibility = if (fine.isDiscountActive) View.VISIBLE else View.GONE
            amountWithoutDiscountText.text = formatMoney(fine.discountPercent.toLong(), context)
            // OR keeps the existing paint flags, and repeated calls leave strike-through set only
            // once.
            amountWithoutDiscountText.paintFlags =
                amountWithoutDiscountText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // Retry asks the presenter to load payment data again; the support action goes to
            // onDetailsClicked.
            payButton.listener = object : ProgressPayButton.PayButtonListener {
                override fun onRetryClick() {
                    presenter.loadPayData()
                }

                override fun onSupportClick() {
                    presenter.onDetailsClicked()
                }
            }
        }
    }

    override fun showPaymentButtons(
        paymentTypes: PaymentTypesModel.PaymentTypes,
        isSbp: Boolean,
        amountToPay: Long
    ) {
        with(binding.payButton.payButtonsView) {

            setPaymentTypes(paymentTypes, isSbp)
            // Locale.ROOT makes the upper-casing independent of the device language.
            applyTitle(
                getString(R.string.fine_bottom_bar_partial_pay).uppercase(Locale.ROOT),
                true
            )
            setSubtitle(getString(R.string.fine_bottom_bar_partial_pay_subtitle))
            setBackgroundTint(R.color.button_payment)
            setRoundButtonType(RoundedButton.ButtonType.START)
            onPaymentClickListener = object : PayButtonsView.OnPaymentClickListener {
                override fun onPaymentClick(
                    type: PaymentMethod,
                    isSbp: Boolean
                ) {
                    presenter.onPaymentTypeClicked(type, isSbp)
                }
            }

            this@with.context?.let { setAmount(formatMoney(amountToPay, it)) }
        }
        // Switching to SUCCESS replaces the loading state with the buttons configured above.
        binding.payButton.type = ProgressPayButton.PayState.SUCCESS
    }

    override fun showLoading() {
        binding.payButton.type = ProgressPayButton.PayState.LOADING
    }

    override fun showSupportDialog() {
        // Built from the error message and code that showError last stored on the button, so it
        // describes the latest failure; no dialog appears while detached.
        val message = context?.getString(
            R.string.progress_pay_button_support_message,
            binding.payButton.errorMessage,
            binding.payButton.errorCode
        )

        message?.let {
            SupportDialogFragment.newInstance(
                text = it
            ).show(childFragmentManager, "SendEmailDialogFragment")
        }
    }

    override fun showDefectsDialog(message: Int) {
        val activity = activity ?: return

        // The message is a string resource id. Back and outside touches cannot cancel the dialog,
        // so only the OK button closes it.
        val dialog = MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.pay_defects_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.pay_defects_dialog_ok) { dialog, which -> dialog.dismiss() }
            .setCancelable(false)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun openPrepay(fineId: Long, type: PaymentMethod) {
        val activity = activity ?: return
        startActivity(
            PrepayActivity.createIntent(
                context = activity,
                debtType = ChargeType.FINE,
                fineIds = listOf(fineId),
                openFrom = R.string.event_fine_details_screen,
                clickEvent = type.getPaymentEventRes(),
                paymentType = type
            )
        )
        // Finishing the host activity takes this screen off the back stack once prepay opens.
        activity.finish()
    }

    override fun showError(message: String?, errorCode: Int?, isInternalError: Boolean) {
        if (isInternalError) binding.payButton.incrementErrorAttempts()
        // A null message falls back to the connection error text; the message and code are kept
        // for showSupportDialog.
        binding.payButton.errorMessage = message ?: context?.getString(R.string.error_connection)
        binding.payButton.errorCode = errorCode
        binding.payButton.type = ProgressPayButton.PayState.ERROR
    }

    companion object {

        fun newInstance(arguments: Bundle): PartialFineInfoFragment {
            return PartialFineInfoFragment().apply {
                this.arguments = arguments
            }
        }
    }
}
