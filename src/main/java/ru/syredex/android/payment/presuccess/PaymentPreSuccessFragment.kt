/*
 * Runs the screen shown once a payment is accepted but not yet complete, as the BaseView that
 * PaymentPreSuccessPresenter drives. The fragment stores its inputs in an argument bundle, and the
 * presenter receives that bundle when it is first created. The presenter then pushes data back
 * through the overridden view methods: the two lists, the amount and transaction id, the
 * bottom-sheet state, loading and errors, and navigation to web, deep-link, search or main
 * screens. Adapters are built in onCreate, before any view exists, and attached in initViews,
 * which also creates the bottom-sheet behavior.
 */
package ru.syredex.android.payment.presuccess

import ui.adapters.ItemsAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import basefragment.BaseViewBindingFragment
import app.binding.PaymentPreSuccessBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.debt.TransportNumber
import app.loading.LoadingDialog
import app.models.ChargeType
import moxy.ktx.MoxyKtxDelegate
import fines.payment.kit.PaymentData
import fines.payment.kit.PaymentMethod
import app.ui.payment.BaseView
import policy.list.PolicyListAdapter
import ru.syredex.android.common.app.App
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.uin.find.PayByUinFindActivity
import app.util.getDrawableCompat
import app.util.getErrorMessage
import app.util.openUrl
import app.util.showToastMessage

class PaymentPreSuccessFragment : BaseViewBindingFragment<PaymentPreSuccessBinding>(), BaseView {

    companion object {

        /**
         * Used when creating a new fragment, so the presenter can later read the arguments from
         * the bundle that createArguments builds.
         */
        fun newInstance(
            paymentData: PaymentData,
            transactionId: String,
            uinInfoNumberData: TransportNumber?,
            paymentType: PaymentMethod?
        ): PaymentPreSuccessFragment {
            return PaymentPreSuccessFragment().apply {
                arguments = createArguments(
                    paymentData,
                    transactionId,
                    uinInfoNumberData,
                    paymentType
                )
            }
        }

        /**
         * A null number info or payment type is stored in the bundle as null rather than left out.
         */
        fun createArguments(
            paymentData: PaymentData,
            transactionId: String,
            uinInfoNumberData: TransportNumber?,
            paymentType: PaymentMethod?
        ): Bundle = bundleOf(
            "extra_payment_data" to paymentData,
            "extra_payment_number_info" to uinInfoNumberData,
            "extra_payment_transaction_id" to transactionId,
            "extra_payment_type" to paymentType
        )
    }

    /**
     * The presenter is keyed by its class name plus ".presenter" in the Moxy delegate; a fragment
     * created without arguments passes Bundle.EMPTY to setArguments instead of null.
     */
    private val presenter by MoxyKtxDelegate(mvpDelegate, PaymentPreSuccessPresenter::class.java.name + ".presenter") {
        App.appComponent.getPaymentPreSuccessPresenter().apply {
            setArguments(this@PaymentPreSuccessFragment.arguments ?: Bundle.EMPTY)
        }
    }

    private lateinit var adapter: ItemsAdapter
    private lateinit var ctaAdapter: PolicyListAdapter
    /**
     * Assigned only in setupBottomSheet, so expandBottomSheet or collapseBottomSheet called before
     * initViews throws UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null click bundle becomes Bundle.EMPTY, so the presenter's click handlers always get a
        // non-null bundle.
        adapter = ItemsAdapter { item, params -> presenter.onGroupClick(item, params ?: Bundle.EMPTY) }
        ctaAdapter = PolicyListAdapter { item, params -> presenter.onItemClick(item, params ?: Bundle.EMPTY) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PaymentPreSuccessBinding {
        return PaymentPreSuccessBinding.inflate(inflater, container, false)
    }

    override fun View.initViews() {
        // Sets a transparent status bar and a background on the host activity's window, so the
        // change reaches beyond this fragment's views.
        setWindowBackground(ru.rosinsurances.android.R.drawable.bg_payment_pre_success)

        binding.apply {
            // The back button does not navigate by itself; the presenter decides what happens
            // through showPaymentNumber.
            btnBack.setOnClickListener { presenter.showPaymentNumber() }
            rvPayments.adapter = adapter
            rvActions.adapter = ctaAdapter
        }

        setupBottomSheet()
    }

    override fun expandBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun collapseBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun setBackButtonName(resId: Int) {
        binding.btnBack.setText(resId)
    }

    override fun updateList(items: List<Any>) {
        adapter.updateItems(items)
    }

    override fun openWebUrl(url: String) {
        // If the fragment is detached, activity is null and the URL is silently not opened.
        activity?.let { it.openUrl(url) }
    }

    override fun openDeeplink(link: String) {
        startActivity(DeepLinkActivity.createIntent(requireContext(), link))
    }

    override fun showCta(items: List<Any>) {
        ctaAdapter.updateItems(items)
    }

    override fun showFindNumberScreen(numberInfo: TransportNumber, debtType: ChargeType) {
        startActivity(PayByUinFindActivity.createIntent(requireContext(), numberInfo, debtType))
    }

    override fun showTransactionId(transactionId: String) {
        binding.tvTransactionId.text = getString(ru.rosinsurances.android.R.string.payment_transaction_number, transactionId)
    }

    /**
     * Returning true consumes the system back press, so leaving the screen depends on what the
     * presenter does in showPaymentNumber.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.showPaymentNumber()
        return true
    }

    override fun returnToList(debtType: ChargeType) {
        // Only TAX opens the "tag_taxes" tab; every other ChargeType opens "tag_fines".
        val tab = if (debtType == ChargeType.TAX) "tag_taxes" else "tag_fines"
        val intent = MainActivity.createIntent(requireContext(), tab)
        startActivity(intent)
    }

    override fun showAmount(amount: String) {
        binding.tvAmount.text = amount
    }

    override fun showError(payload: Bundle) {
        // The toast text is taken from the payload bundle by getErrorMessage.
        requireContext().showToastMessage(payload.getErrorMessage(requireContext()))
    }

    override fun showLoading() {
        // The dialog is attached to the parent fragment manager; showContent dismisses it through
        // the same manager.
        LoadingDialog.show(parentFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    private fun setWindowBackground(@DrawableRes backgroundRes: Int) {
        requireActivity().window.apply {
            statusBarColor = Color.TRANSPARENT
            setBackgroundDrawable(requireContext().getDrawableCompat(backgroundRes))
        }
    }

    private fun setupBottomSheet() {
        // With dragging off, the sheet moves only when the presenter calls expandBottomSheet or
        // collapseBottomSheet.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetPaymentInfo).apply {
            isDraggable = false
        }
    }
}
