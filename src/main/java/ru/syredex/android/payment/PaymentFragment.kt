/*
 * Opens the payment screen for a chosen method by reading back the arguments that createArguments
 * packs into a Bundle. The Bundle keys are written in createArguments and read in
 * navigateToPayment, so the two must use the same keys. onCreate runs the navigation only on a
 * fresh start, never on recreation.
 */
package ru.syredex.android.payment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.debt.TransportNumber
import fines.payment.kit.PaymentData
import ru.syredex.android.payment.googlepay.PaymentGoogleFragment
import ru.syredex.android.payment.sbp.PaymentSbpFragment
import ru.syredex.android.payment.web.PaymentWebFragment
import ru.rosinsurances.android.R

/**
 * Запуск выбранного способа оплаты - web, Google Pay или sbp
 */
class PaymentFragment : Fragment() {

    companion object PaymentArgs {

        /**
         * Null optional values are stored as null entries rather than left out. paymentId and
         * transactionId are only passed on when the SBP type is chosen.
         */
        fun createArguments(
            paymentData: PaymentData,
            uinInfoNumberData: TransportNumber? = null,
            paymentType: PaymentType,
            paymentId: Int? = null,
            transactionId: String? = null
        ): Bundle = bundleOf(
            "extra_payment_data" to paymentData,
            "extra_payment_uin" to uinInfoNumberData,
            "extra_payment_type" to paymentType,
            "extra_payment_id" to paymentId,
            "extra_payment_transaction_id" to transactionId
        )
    }

    enum class PaymentType {
        PAYMENT_TYPE_WEB, PAYMENT_TYPE_GOOGLE_PAY, PAYMENT_TYPE_SBP
    }

    private fun navigateToPayment() {
        // A fragment created without arguments throws here as soon as onCreate runs.
        val currentArguments =
            arguments ?: throw IllegalArgumentException()
        val paymentData: PaymentData? = currentArguments.getParcelable("extra_payment_data")
        val transportNumber: TransportNumber? = currentArguments.getParcelable("extra_payment_uin")
        // The type is required: if the entry is missing, casting null to the non-null PaymentType
        // throws.
        val paymentType: PaymentType =
            currentArguments.getSerializable("extra_payment_type") as PaymentType
        // An id omitted or passed as null stays null.
        val paymentId = currentArguments.get("extra_payment_id") as? Int
        val transactionId: String? = currentArguments.getString("extra_payment_transaction_id")


        // If paymentData is missing or person payment is not allowed, no navigation happens and
        // this fragment stays on screen.
        if (paymentData != null && paymentData.isPersonPaymentAllowed()) {
            when (paymentType) {
                PaymentType.PAYMENT_TYPE_WEB -> {
                    findNavController().navigate(
                        R.id.action_paymentFragment_to_paymentWebFragment,
                        PaymentWebFragment.buildArguments(
                            paymentData,
                            transportNumber
                        )
                    )
                }
                PaymentType.PAYMENT_TYPE_GOOGLE_PAY -> {
                    findNavController().navigate(
                        R.id.action_paymentFragment_to_paymentGoogleFragment,
                        PaymentGoogleFragment.buildArguments(
                            paymentData,
                            transportNumber
                        )
                    )
                }
                // Only this route passes paymentId and transactionId; the web and Google Pay
                // routes get just paymentData and transportNumber.
                PaymentType.PAYMENT_TYPE_SBP -> {
                    findNavController().navigate(
                        R.id.action_paymentFragment_to_paymentSbpFragment,
                        PaymentSbpFragment.createArguments(
                            paymentData,
                            transportNumber,
                            paymentId,
                            transactionId
                        )
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the fragment was recreated after it had already navigated, so
        // skipping avoids opening the payment screen a second time.
        if (savedInstanceState == null) {
            navigateToPayment()
        }
    }
}
