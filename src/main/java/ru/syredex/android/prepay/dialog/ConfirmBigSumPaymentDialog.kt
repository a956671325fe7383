/*
 * Shows a bottom-sheet dialog that asks the user to confirm a payment, with the sum, payer, card
 * mask with icon, and item count supplied by ConfirmBigSumPaymentPresenter through the PrepayView
 * methods. The presenter is created with this fragment's argument bundle, which callers build with
 * buildArguments. Button clicks are forwarded to the presenter, which answers by calling
 * hideContent to dismiss or showPaymentInfo to navigate on to the payment screen. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package ru.syredex.android.prepay.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import app.binding.BigSumDialogBinding
import app.debt.TransportNumber
import app.util.getDrawableCompat
import fines.payment.kit.PaymentData
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.MoxyKtxDelegate
import prepay2.PrepayView
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.PaymentFragment
import ru.syredex.android.payment.PaymentFragment.PaymentType
import ru.rosinsurances.android.R

class ConfirmBigSumPaymentDialog : MvpBottomSheetDialogFragment(), PrepayView {

    private var _binding: BigSumDialogBinding? = null

    /**
     * The tag identifies the presenter in Moxy's store, so the factory lambda runs only when no
     * presenter is stored under that tag yet.
     */
    private val presenter: ConfirmBigSumPaymentPresenter by MoxyKtxDelegate(
        mvpDelegate,
        ConfirmBigSumPaymentPresenter::class.java.name + ".presenter"
    ) {
        App.appComponent().confirmBigSumPaymentPresenter().apply {
            // Arguments must reach the presenter before onFirstViewAttach reads them. Bundle.EMPTY
            // keeps its lateinit field initialized, and the dialog then shows empty values and a
            // count of 0.
            setArguments(this@ConfirmBigSumPaymentDialog.arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding: BigSumDialogBinding get() = _binding!!

    private fun onCloseClicked(v: View) {
        presenter.hideContent()
    }

    private fun onBackClicked(v: View) {
        presenter.onBackClick()
    }

    private fun onPayClicked(v: View) {
        presenter.onPayClick()
    }

    override fun showMessage(sum: String) {
        binding.sum.text = sum
    }

    override fun showErrorWithCode(cardMask: String, leftDrawableResId: Int) {
        binding.cardNumber.apply {
            text = cardMask
            // Zero means no icon. For example, buildArguments with a null cardIcon stores null,
            // the presenter's getInt returns 0, and only the text is set. A drawable set earlier
            // is left in place.
            if (leftDrawableResId != 0) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    requireContext().getDrawableCompat(leftDrawableResId),
                    null,
                    null,
                    null
                )
            }
        }
    }

    override fun showCounter(countRes: Int, count: Int) {
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so 3 gives the "3 …" form for 3.
        binding.count.text = resources.getQuantityString(countRes, count, count)
    }

    override fun showPaymentInfo(paymentData: PaymentData, numberData: TransportNumber?) {
        // Always opens the web payment type, passing the payment data and the optional transport
        // number on unchanged.
        findNavController().navigate(
            R.id.action_confirmBigSumDialog_to_paymentFragment,
            PaymentFragment.PaymentArgs.createArguments(
                paymentData,
                numberData,
                PaymentType.PAYMENT_TYPE_WEB
            )
        )
    }

    override fun showTitle(title: String) {
        binding.payerValue.text = title
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // This runs when the dialog is cancelled rather than dismissed by code. The close and
        // cancel buttons log the cancel event through the presenter instead.
        presenter.trackCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetTransparentDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = BigSumDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so this fragment no longer holds the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            closeIcon.setOnClickListener(::onCloseClicked)
            cancelButton.setOnClickListener(::onBackClicked)
            confirmButton.setOnClickListener(::onPayClicked)
        }
    }

    override fun hideContent() {
        dismiss()
    }

    companion object {
        fun buildArguments(
            paymentData: PaymentData,
            cardNumber: String,
            cardIcon: Int?,
            uinInfoNumberData: TransportNumber?
        ): Bundle {
            // These keys must match the ones read in the presenter's readArguments.
            return bundleOf(
                "payment_data" to paymentData,
                "card_number" to cardNumber,
                "card_icon" to cardIcon,
                "extra_uin_info" to uinInfoNumberData
            )
        }
    }
}
