package app.prepay.state

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SelectPayMethodDialogBinding
import app.models.ChargeType
import fines.payment.kit.PaymentMethod
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import payment.PaymentMethodAdapter
import payment.PaymentMethodItem
import ru.syredex.android.common.app.App
import ru.syredex.android.prepay.PrepayPresenter
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.prepay.paymethod.SelectPayMethodPresenter
import ru.rosinsurances.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A bottom-sheet dialog that lists payment methods. Its Moxy presenter gets the arguments packed
 * by newInstance, and item clicks go straight to that presenter. The presenter drives loading, the
 * list, the card-deletion prompt and closing through SelectPayMethodView. A chosen method is
 * passed on to the parent fragment through PaymentMethodListener. The view binding only exists
 * between onCreateView and onDestroyView.
 */
class SelectPayMethodFragment : MvpBottomSheetDialogFragment(), SelectPayMethodView {

    private lateinit var adapter: PaymentMethodAdapter
    private var binding: SelectPayMethodDialogBinding? = null
    /**
     * This throws if it is read before onCreateView or after onDestroyView, because the binding is
     * null then.
     */
    private val requireBinding get() = binding!!
    /**
     * Stays null if the parent fragment does not implement the listener. In that case selections
     * are silently not delivered.
     */
    private var listener: PaymentMethodListener? = null

    private val presenter: SelectPayMethodPresenter by moxyPresenter {
        App.component().selectPayMethodPresenter().apply {
            // Passes the fragment's bundle, as built by newInstance, to the presenter when it is
            // created.
            setArguments(this@SelectPayMethodFragment.arguments)
        }
    }

    private fun setupRecycler() {
        adapter = PaymentMethodAdapter(presenter::onItemClick)
        requireBinding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The qualified this is needed here. Inside apply, a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@SelectPayMethodFragment.adapter
        }
    }

    override fun showLoading(isLoading: Boolean) {
        requireBinding.apply {
            // The spinner and the list are never visible at the same time.
            progressBar.isVisible = isLoading
            recyclerView.isGone = isLoading
        }
    }

    override fun selectPaymentMethod(paymentMethod: PrepayPresenter.PaymentMethod, paymentId: String?) {
        listener?.onPaymentMethodSelected(paymentMethod, paymentId)
    }

    override fun showPayMethods(payMethods: MutableList<PaymentMethodItem>) {
        adapter.setItems(payMethods)
        // Redraws the whole list, because the adapter gets the new items without per-item change
        // events.
        adapter.notifyDataSetChanged()
    }

    override fun close() {
        dismiss()
    }

    override fun showDeleteCardDialog(recurringTransactionId: String) {
        // If the fragment is detached, context is null and no dialog is shown.
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.prepay_delete_card_title)
                .setMessage(R.string.prepay_delete_card_text)
                .setPositiveButton(R.string.app_ok) { _: DialogInterface, _: Int ->
                    presenter.deleteRecurringCard(recurringTransactionId)
                }
                .setNegativeButton(R.string.app_cancel, null)
                .create()
                .apply {
                    // Touching outside does not dismiss the dialog, so the user must press OK or
                    // Cancel. Only OK calls the presenter to delete the card.
                    setCanceledOnTouchOutside(false)
                    show()
                }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null when there is no parent fragment or the parent does
        // not implement the interface.
        listener = parentFragment as? PaymentMethodListener
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = SelectPayMethodDialogBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Cleared so the destroyed view hierarchy is not kept alive by this fragment.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after onCreateView, because setupRecycler reads the binding.
        setupRecycler()
        requireBinding.closeIcon.setOnClickListener { dismiss() }
    }

    companion object Factory {

        fun newInstance(debtType: ChargeType,
                        paymentSystem: String,
                        paymentsType: List<PaymentMethod>,
                        recurringCards: MutableList<PaymentRecurringInfoResponse.BankCard>) = SelectPayMethodFragment().apply {
            // These keys form the argument contract that the presenter receives through
            // setArguments.
            arguments = bundleOf(
                "extra_debt_type" to debtType,
                "extra_payment_types" to paymentsType,
                "extra_payment_system" to paymentSystem,
                "extra_recurring_cards" to recurringCards
            )
        }
    }

    /**
     * Must be implemented by the parent fragment to receive the chosen payment method and the
     * optional payment id.
     */
    interface PaymentMethodListener {
        fun onPaymentMethodSelected(paymentMethod: PrepayPresenter.PaymentMethod, paymentId: String?)
    }
}
