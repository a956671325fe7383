/*
 * Bottom-sheet dialog that shows a fine's payment breakdown, driven by a Moxy presenter through
 * NativePaymentInfoView. The presenter is created lazily from the app component and reads the
 * fragment arguments, which newInstance stores under "extra_data". The view binding exists only
 * between onCreateView and onDestroyView. The show callbacks write straight into the binding, so
 * they need the view to be alive when the presenter calls them.
 */
package payment.info

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.binding.PaymentInfoDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.test.info.NativePaymentInfoPresenter
import ru.rosinsurances.android.R

class NativePaymentInfoDialog : MvpBottomSheetDialogFragment(), NativePaymentInfoView {

    /**
     * The tag gives the presenter its identity in Moxy, and readArguments runs when the presenter
     * is built. With no arguments set, it receives Bundle.EMPTY.
     */
    private val presenter by MoxyKtxDelegate(mvpDelegate, NativePaymentInfoPresenter::class.java.name + ".presenter") {
        App.appComponent.nativePaymentInfoPresenter()
            .apply {
                readArguments(arguments ?: Bundle.EMPTY)
            }
    }

    private var binding: PaymentInfoDialogBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme).apply {
            // Taps outside the sheet do not dismiss it, so the close image is the visible way out.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentInfoDialogBinding.inflate(inflater, container,false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is non-null here because onCreateView has already inflated it.
        binding!!.closeImage.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        // Cleared before super so the binding never outlives the destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun showDetails(date: String, fullFineAmount: String?, info: String, amount: String) {
        binding!!.apply {
            dateText.text = date
            fullAmountText.run {
                // With no full fine amount, the struck-through line is hidden entirely.
                isVisible = fullFineAmount != null
                text = fullFineAmount
                // The strike-through marks the full fine amount as the price before the discount.
                setPaintFlags(paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
            }
            offenceDescriptionText.text = info
            amountText.text = amount
        }
    }

    override fun showTotal(amount: String) {
        binding!!.feeAmountText.text = amount
    }

    override fun showAmount(amount: String) {
        binding!!.summaryAmountText.text = amount
    }

    override fun showDiscount(discount: String?) {
        binding!!.apply {
            // A null discount hides the whole discount row, not just its text.
            discountLayout.isVisible = discount != null
            discountAmountText.text = discount

        }
    }

    companion object NativePaymentInfoDialogFactory {
        fun newInstance(nativePaymentInfo: NativePaymentInfo) =
            NativePaymentInfoDialog().apply {
                // The key must match what the presenter's readArguments looks up.
                arguments = bundleOf(
                    "extra_data" to nativePaymentInfo
                )
            }
    }
}
