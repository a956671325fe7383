/*
 * Hosts the Google Pay step of a payment and maps each presenter outcome to a navigation action or
 * a dialog. The presenter is built from this fragment's arguments, which carry payment data and
 * optional number info under the same keys PaymentErrorFragment uses. showDetails leads to the
 * error screen, showNotice to the success screen and showWarning to the pre-success screen; the
 * last two are tagged with PaymentMethod.GOOGLEPAY. showError opens an alert that asks the
 * presenter to close the view once dismissed, while showLoading and showContent show and dismiss a
 * loading dialog in the child fragment manager.
 */
package ru.syredex.android.payment.googlepay

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import basefragment.BaseBackFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.debt.TransportNumber
import app.loading.LoadingDialog
import moxy.ktx.MoxyKtxDelegate
import fines.payment.kit.PaymentData
import fines.payment.kit.PaymentMethod
import result.view.PolicyView
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.error.PaymentErrorFragment
import ru.syredex.android.payment.presuccess.PaymentPreSuccessFragment
import ru.syredex.android.payment.success.PaymentSuccessFragment
import ru.rosinsurances.android.R
import app.util.getErrorMessage

class PaymentGoogleFragment : BaseBackFragment(R.layout.fragment_payment_google_pay), PolicyView {

    companion object ArgsFactory {

        fun buildArguments(
            paymentData: PaymentData,
            uinInfoNumberData: TransportNumber?
        ) = bundleOf(
            "extra_payment_data" to paymentData,
            "extra_payment_number_info" to uinInfoNumberData,
        )
    }

    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        PaymentGooglePresenter::class.java.name + ".presenter"
    ) {
        // Arguments may be null here and are passed to restoreState unchanged when Moxy creates
        // the presenter.
        App.appComponent.providePaymentGooglePresenter().apply { restoreState(arguments) }
    }
    private val presenter by presenterDelegate

    override fun View.initViews() {
        requireViewById<Toolbar>(R.id.app_toolbar).apply {
            setTitle(R.string.prepay_title)
            navigationIcon = null
        }
    }

    private fun navigate(@IdRes actionId: Int, args: Bundle?) {
        // findNavController throws IllegalStateException outside a NavHost, and navigate fails if
        // the host graph lacks the action id, so every result screen depends on these actions
        // being defined.
        findNavController().navigate(actionId, args)
    }

    override fun shouldInterceptBack(): Boolean {
        // A back press asks the presenter to submit the payment and returns false, unlike the
        // error screen, which returns true.
        presenter.submitPayment()
        return false
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showDetails(
        paymentData: PaymentData,
        transactionId: String?,
        errorName: String?,
        errorMessage: String?,
        uinInfo: TransportNumber?
    ) {
        navigate(
            R.id.action_paymentGoogleFragment_to_paymentErrorFragment,
            PaymentErrorFragment.buildArguments(paymentData, transactionId, errorName, errorMessage, uinInfo)
        )
    }

    override fun showNotice(
        paymentData: PaymentData,
        transactionId: String,
        uinInfo: TransportNumber?
    ) {
        navigate(
            R.id.action_paymentGoogleFragment_to_paymentSuccessFragment,
            PaymentSuccessFragment.createArguments(paymentData, transactionId, uinInfo,
                PaymentMethod.GOOGLEPAY)
        )
    }

    override fun showWarning(
        paymentData: PaymentData,
        transactionId: String,
        uinInfo: TransportNumber?
    ) {
        navigate(
            R.id.action_paymentGoogleFragment_to_paymentPreSuccessFragment,
            PaymentPreSuccessFragment.createArguments(paymentData, transactionId, uinInfo,
                PaymentMethod.GOOGLEPAY)
        )
    }

    override fun showError(payload: Bundle) {
        // A detached fragment has no context, so the alert is skipped and closeView is not called.
        // Because the dialog is non-cancelable and ignores outside touches, the user can leave it
        // only through OK, whose dismissal reaches onErrorDismiss.
        context?.let { context ->
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.app_error)
                .setMessage(payload.getErrorMessage(context))
                .setPositiveButton(R.string.app_ok, null)
                .setOnDismissListener(::onErrorDismiss)
                .setCancelable(false)
                .create()
                .also { it.setCanceledOnTouchOutside(false) }
                .show()
        }
    }

    private fun onErrorDismiss(di: DialogInterface) {
        presenter.closeView()
    }

    override fun hideProgress() {
        // Progress is hidden by calling the activity's back handling rather than by dismissing
        // LoadingDialog.
        activity?.onBackPressed()
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }
}
