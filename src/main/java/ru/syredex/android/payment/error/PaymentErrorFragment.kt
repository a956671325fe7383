/*
 * Shows the failed-payment screen: the amount, an optional transaction number, and the error name
 * and message, with back, retry and support buttons. ArgsFactory packs the arguments under fixed
 * keys. PaymentErrorPresenter reads them when Moxy creates it, then sends text back through the
 * PolicyNoticeView methods below. Each button only forwards to the presenter, which decides
 * whether to open the UIN search or close the screen. closeScreen chooses between popping the
 * navigation graph and removing the fragment, depending on the hosting activity.
 */
package ru.syredex.android.payment.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.navigation.fragment.findNavController
import basefragment.BaseViewBindingFragment
import app.binding.PaymentErrorBinding
import app.debt.TransportNumber
import app.models.ChargeType
import moxy.ktx.MoxyKtxDelegate
import fines.payment.kit.PaymentData
import app.payment2.PolicyNoticeView
import ru.syredex.android.common.app.App
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.support.SupportDialogFragment
import ru.syredex.android.uin.find.PayByUinFindActivity
import ru.rosinsurances.android.R

class PaymentErrorFragment : BaseViewBindingFragment<PaymentErrorBinding>(), PolicyNoticeView {
    companion object ArgsFactory {

        /**
         * Builds the bundle used by newInstance and by navigation actions from other screens. The
         * keys must match the ones PaymentErrorPresenter.restoreArguments reads, and null values
         * are stored as null so the presenter falls back to its defaults.
         */
        fun buildArguments(
            paymentData: PaymentData,
            transactionId: String?,
            errorName: String?,
            errorMessage: String?,
            uinInfoNumberData: TransportNumber?
        ) = bundleOf(
            "extra_payment_data" to paymentData,
            "extra_payment_transaction_id" to transactionId,
            "extra_payment_number_info" to uinInfoNumberData,
            "extra_payment_error_name" to errorName,
            "extra_payment_error_message" to errorMessage
        )

        fun newInstance(
            paymentData: PaymentData,
            transactionId: String?,
            errorName: String?,
            errorMessage: String?,
            uinInfoNumberData: TransportNumber? = null
        ) = PaymentErrorFragment().apply {
            arguments = buildArguments(paymentData, transactionId, errorName, errorMessage, uinInfoNumberData)
        }
    }

    /**
     * Moxy keys the presenter by this tag and runs the block when it creates one. Arguments are
     * therefore loaded right after construction and before onFirstViewAttach reads the lateinit
     * fields. A missing bundle is replaced by Bundle.EMPTY.
     */
    private val presenterDelegate = MoxyKtxDelegate(mvpDelegate, PaymentErrorPresenter::class.java.name + ".presenter") {
        App.appComponent.providePaymentErrorPresenter().apply { restoreArguments(arguments ?: Bundle.EMPTY) }
    }
    private val presenter by presenterDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivArrowBack.setOnClickListener(::onBackClick)
        binding.btnRetryPayment.setOnClickListener(::onTryAgainClick)
        binding.btnSupport.setOnClickListener(::onSupportClick)
    }

    // Back navigation is decided by the presenter
    override fun shouldInterceptBack(): Boolean {
        presenter.onGoBackClick()
        return true
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onTryAgainClick(view: View) {
        presenter.onTryAgainClick()
    }

    private fun onSupportClick(view: View) {
        presenter.onSupportClick()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PaymentErrorBinding.inflate(inflater, container, false)

    override fun showErrorDetails(name: String, message: String) {
        // Blank values keep whatever text the layout already shows. The presenter turns absent or
        // null arguments into empty strings, so a null errorName passed to buildArguments leaves
        // tvErrorName unchanged.
        if (name.isNotEmpty()) binding.tvErrorName.text = name
        if (message.isNotEmpty()) binding.tvErrorMessage.text = message
    }

    override fun showTransactionNumber(transactionId: String) {
        binding.tvTransactionId.text = getString(R.string.payment_transaction_number, transactionId)
    }

    override fun showSupportDialog(message: String) {
        SupportDialogFragment.newInstance(message).show(childFragmentManager, "SendEmailDialogFragment")
    }

    override fun showAmount(amount: String) {
        binding.tvAmount.text = amount
    }

    override fun openUinFind(numberInfo: TransportNumber, debtType: ChargeType) {
        startActivity(PayByUinFindActivity.createIntent(requireContext(), numberInfo, debtType))
    }

    override fun closeScreen() {
        // Inside PrepayActivity it pops the navigation back stack to prepayFragment and keeps that
        // fragment. Elsewhere it removes this fragment from its parent manager in a transaction
        // and then pops the parent's back stack.
        if (requireActivity() is PrepayActivity) {
            findNavController().popBackStack(R.id.prepayFragment, false)
        } else {
            parentFragmentManager.commit { remove(this@PaymentErrorFragment) }
            parentFragmentManager.popBackStack()
        }
    }
}
