/*
 * Shows the status screen of an SBP payment and carries out what its presenter asks for. The
 * presenter is created through the app component and given this fragment's arguments. Its view
 * commands become one of these: navigation to the error, success or pre-success screen, a loading
 * dialog on the child fragment manager, or a blocking error alert. The keys written by
 * createArguments are the same strings the presenter's restoreArguments reads, so the two must
 * change together.
 */
package ru.syredex.android.payment.sbp

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import basefragment.BaseBackFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.debt.TransportNumber
import loading.PopupView
import moxy.ktx.MoxyKtxDelegate
import fines.payment.kit.PaymentData
import fines.payment.kit.PaymentMethod
import app.loading.LoadingDialog
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.error.PaymentErrorFragment
import ru.syredex.android.payment.presuccess.PaymentPreSuccessFragment
import ru.syredex.android.payment.success.PaymentSuccessFragment
import ru.rosinsurances.android.R
import app.util.getErrorMessage

class PaymentSbpFragment : BaseBackFragment(R.layout.fragment_payment_sbp), PopupView {
    private val presenterDelegate: MoxyKtxDelegate<PaymentSbpPresenter> =
        MoxyKtxDelegate(
            mvpDelegate,
            PaymentSbpPresenter::class.java.name + ".presenter",
            factory = {
                App.component().paymentSbpPresenter().apply {
                    // restoreArguments must run here, before the presenter's onFirstViewAttach
                    // reads the lateinit paymentData. If arguments are null, nothing is restored
                    // and that first read throws.
                    restoreArguments(arguments)
                }
            }
        )

    // region Delegates
    private val presenter: PaymentSbpPresenter by presenterDelegate

    // endregion
    companion object Factory {
        /**
         * Null values are put into the bundle as they are. For example, createArguments(data,
         * null, 42, "tx") stores 42 under "extra_payment_id", and the presenter reads it back as
         * an Int. A missing or null id leaves the presenter with no id, so it never polls.
         */
        fun createArguments(
            paymentData: PaymentData,
            uinInfoNumberData: TransportNumber?,
            paymentId: Int?,
            transactionId: String?
        ): Bundle {
            return bundleOf(
                "extra_payment_data" to paymentData,
                "extra_payment_number_info" to uinInfoNumberData,
                "extra_payment_id" to paymentId,
                "extra_payment_transaction_id" to transactionId
            )
        }
    }


    /**
     * Each action id must be an action from this destination in the navigation graph.
     */
    private fun navigateTo(actionId: Int, args: Bundle) {
        findNavController().navigate(actionId, args)
    }

    /**
     * Reached through presenter.onCancel once the error alert is dismissed, so closing that alert
     * leaves the screen.
     */
    override fun hideDialog() {
        requireActivity().onBackPressed()
    }

    /**
     * errorCode and errorMessage hold the last error the presenter saved, and either can be null.
     */
    override fun showDialog(
        paymentData: PaymentData,
        transactionId: String?,
        errorCode: String?,
        errorMessage: String?,
        numberInfo: TransportNumber?
    ) {
        navigateTo(
            R.id.action_paymentSbpFragment_to_paymentErrorFragment,
            PaymentErrorFragment.buildArguments(
                paymentData, transactionId, errorCode, errorMessage, numberInfo
            )
        )
    }

    /**
     * The success screen is told that SBP was the payment method.
     */
    override fun showMessage(paymentData: PaymentData, transactionId: String, numberInfo: TransportNumber?) {
        navigateTo(
            R.id.action_paymentSbpFragment_to_paymentSuccessFragment,
            PaymentSuccessFragment.createArguments(paymentData, transactionId, numberInfo, PaymentMethod.SBP)
        )
    }

    /**
     * Used when polling ends without a definite status, such as after the 30-second timeout or a
     * non-server failure.
     */
    override fun showPrompt(paymentData: PaymentData, transactionId: String, numberInfo: TransportNumber?) {
        navigateTo(
            R.id.action_paymentSbpFragment_to_paymentPreSuccessFragment,
            PaymentPreSuccessFragment.createArguments(paymentData, transactionId, numberInfo, PaymentMethod.SBP)
        )
    }

    override fun View.initViews() {
        // The navigation icon is removed, so the toolbar has no back arrow and only the system
        // back reaches shouldInterceptBack.
        requireViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(R.string.prepay_title)
            navigationIcon = null
        }
    }

    override fun showError(payload: Bundle) {
        val errorText = payload.getErrorMessage(requireContext())
        // The alert cannot be cancelled, so it closes only through its OK button, which has no
        // listener of its own. That dismissal triggers onCancel and then hideDialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.app_error)
            .setMessage(errorText)
            .setPositiveButton(R.string.app_ok, null)
            .setOnDismissListener { presenter.onCancel() }
            .setCancelable(false)
            .create()
            .show()
    }

    override fun showLoading() {
        // showContent dismisses the dialog from the same childFragmentManager, so both calls must
        // use one manager.
        LoadingDialog.show(childFragmentManager,
            getString(R.string.prepay_sbp_loading_title),
            getString(R.string.prepay_sbp_loading_text))
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    /**
     * Always returns false after the presenter has been told to cancel the payment.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.onBackPressed()
        return false
    }
}
