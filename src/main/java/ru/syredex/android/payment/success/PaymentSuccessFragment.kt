/*
 * A post-payment screen that acts as the Moxy view for a presenter taken from App.appComponent,
 * which is given the fragment's arguments. User actions go to the presenter: the back button,
 * system back, rating changes, list clicks and the receipt dialog's send button. The presenter
 * calls back view methods that toggle the rate-app panel, move the bottom sheet, fill two lists,
 * open dialogs and start other activities. The adapters are built in onCreate before initViews
 * attaches them. bottomSheetBehavior is set only at the end of initViews. inputLayout and dialog
 * are shared between showMessage, the send click and error display.
 */
package ru.syredex.android.payment.success

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RatingBar
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import policy.list.PaymentListAdapter
import policy.list.PolicyListAdapter
import autopayment.registration.AutoPaymentRegistrationDialog
import basefragment.BaseViewBindingFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import app.binding.PaymentSuccessBinding
import app.debt.TransportNumber
import app.loading.LoadingDialog
import app.models.ChargeType
import moxy.ktx.moxyPresenter
import fines.payment.kit.PaymentData
import fines.payment.kit.PaymentMethod
import ru.syredex.android.common.app.App
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.support.SupportDialogFragment
import ru.syredex.android.uin.find.PayByUinFindActivity
import ru.rosinsurances.android.R
import app.cta.CtaView as PaymentSuccessView
import app.util.ChangeTrackingTextWatcher
import app.util.getDrawableCompat
import app.util.getErrorMessage
import app.util.getTextOrEmpty
import app.util.hideKeyboardFromView
import app.util.openAppInStore
import app.util.openUrl
import app.util.setTextWithoutHintAnimation
import app.util.showKeyboard
import app.util.showToastMessage

class PaymentSuccessFragment : BaseViewBindingFragment<PaymentSuccessBinding>(), PaymentSuccessView {

    /**
     * Created lazily by moxyPresenter; a fragment without arguments hands the presenter
     * Bundle.EMPTY instead of null.
     */
    private val presenter by moxyPresenter {
        App.appComponent.paymentSuccessPresenter()
            .apply { setArguments(arguments ?: Bundle.EMPTY) }
    }

    /**
     * Both hold the most recent receipt dialog and are replaced on every showMessage call; until
     * then they are null, so the send click and error display do nothing.
     */
    private var inputLayout: TextInputLayout? = null
    private var dialog: AlertDialog? = null

    /**
     * Assigned in onCreate, which runs before initViews reads them.
     */
    private lateinit var adapter: PaymentListAdapter
    private lateinit var ctaAdapter: PolicyListAdapter
    /**
     * Assigned at the end of initViews; expandBottomSheet or collapseBottomSheet called before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    private fun setWindowBackground(@DrawableRes backgroundRes: Int) {
        val window = requireActivity().window
        // The transparent status bar lets the window background drawable show beneath it.
        window.statusBarColor = Color.TRANSPARENT
        window.setBackgroundDrawable(requireContext().getDrawableCompat(backgroundRes))
    }

    private fun onCloseClicked(v: View) {
        // Same presenter call as system back in shouldInterceptBack.
        presenter.showPaymentNumber()
    }

    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet).apply {
            // With dragging off, the sheet only changes state through expandBottomSheet and
            // collapseBottomSheet.
            isDraggable = false
        }
    }

    private fun setupAdapters() {
        // A null params bundle is replaced with Bundle.EMPTY, so the presenter never receives
        // null.
        adapter = PaymentListAdapter { item, params -> presenter.onGroupClick(item, params ?: Bundle.EMPTY) }
        ctaAdapter = PolicyListAdapter { item, params -> presenter.onItemClick(item, params ?: Bundle.EMPTY) }
    }

    private fun registerReportListener() {
        // Any result under this key hides the rate-app panel; the key and bundle passed in are
        // ignored.
        setFragmentResultListener("request_sending_report") { _, _ ->
            showContent()
        }
    }

    private fun onSendReceiptClicked(v: View) {
        // Sends the current text (empty string when there is none); the dialog stays open because
        // its positive button listener was replaced in showMessage.
        inputLayout?.let { presenter.sendReceipt(it.getTextOrEmpty()) }
    }

    fun makeRateAppInvisible() {
        // INVISIBLE keeps the panel's layout space, unlike the GONE set by showContent.
        binding.rateAppLayout.root.isInvisible = true
    }

    private fun onRateAppCloseClicked(v: View) {
        showContent()
    }

    private fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // The rating is truncated toward zero, so 3.5 stars gives 3 and 0.5 gives 0; fromUser is
        // ignored, so programmatic changes are forwarded too.
        presenter.showStatusDialog(rating.toInt())
    }

    private fun showSoftKeyboard(editText: EditText) {
        requireActivity().apply {
            // ADJUST_PAN pans the window to keep the field visible instead of resizing the layout.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            showKeyboard(editText)
        }
    }

    override fun setBackButtonName(@StringRes titleRes: Int) {
        binding.backButton.setText(titleRes)
    }

    override fun showTransactionId(transactionId: String) {
        binding.transactionId.setText(getString(R.string.payment_transaction_number, transactionId))
    }

    override fun showDataLoaded() {
        binding.rateAppLayout.ivRateImage.setImageResource(R.drawable.ic_sad_rate)
    }

    override fun showEmptyState() {
        dialog?.dismiss()
    }

    override fun showErrorResId(errorResId: Int?) {
        // Errors are shown only while the dialog is open; a null id clears the error, which the
        // text watcher does on every edit.
        if (dialog?.isShowing == true) {
            inputLayout?.error = errorResId?.let { getString(it) }
        }
    }

    override fun returnToList(debtType: ChargeType) {
        // TAX opens the "tag_taxes" tab; every other charge type opens "tag_fines".
        val tab = if (debtType == ChargeType.TAX) "tag_taxes" else "tag_fines"
        startActivity(MainActivity.createIntent(requireContext(), tab))
    }

    override fun showFindNumberScreen(numberInfo: TransportNumber, debtType: ChargeType) {
        startActivity(PayByUinFindActivity.createIntent(requireContext(), numberInfo, debtType))
    }

    override fun hideContent() {
        // Not cancelable, so the user cannot dismiss it by back or outside touch; it is added to
        // the child manager without a tag.
        AutoPaymentRegistrationDialog().apply { isCancelable = false }.show(childFragmentManager, null)
    }

    override fun showContent() {
        // GONE here means collapseBottomSheet will not restore the panel, since it only reacts to
        // INVISIBLE.
        binding.rateAppLayout.root.isGone = true
    }

    override fun showMessage(email: String) {
        // Inflated without a parent because the dialog becomes the view's host.
        val dialogView = layoutInflater.inflate(R.layout.dialog_setting_data, null)
        inputLayout = dialogView.findViewById(R.id.tilDialogInput)
        inputLayout?.let { layout ->
            layout.setTextWithoutHintAnimation(email)
            layout.setHint(R.string.settings_email_hint)
            layout.editText?.let { editText ->
                editText.setSelection(editText.text.length)
                ChangeTrackingTextWatcher.addTextChangedListener(editText) { _, _, _, _ -> showErrorResId(null) }
                // Posted so the keyboard request runs once the field is attached and can take
                // focus.
                editText.post { showSoftKeyboard(editText) }
            }
            // The positive button starts with a null listener and is overridden after show(),
            // since getButton returns it only then; this stops the button from auto-dismissing, so
            // errors can be shown and showEmptyState does the dismissal.
            dialog = MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.payment_success_send_receipt_title)
                .setMessage(R.string.payment_success_send_receipt_message)
                .setView(dialogView)
                .setNegativeButton(R.string.app_cancel, null)
                .setPositiveButton(R.string.app_send, null)
                .show()
                .apply {
                    getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { onSendReceiptClicked(it) }
                }
        }
    }

    override fun showAmount(amount: String) {
        binding.amount.setText(amount)
    }

    override fun showMessageRes(rate: Int) {
        // The integer rating is formatted into the support template and passed as the dialog's
        // arguments.
        findNavController().navigate(
            R.id.action_paymentSuccessFragment_to_supportDialogFragment,
            SupportDialogFragment.createArguments(getString(R.string.app_rate_support_template, rate), true)
        )
    }

    override fun showLoading() {
        // Skipped when the view no longer exists.
        view?.let { requireContext().hideKeyboardFromView(it) }
    }

    override fun showError(payload: Bundle) {
        requireContext().showToastMessage(payload.getErrorMessage(requireContext()))
    }

    override fun openDeeplink(link: String) {
        startActivity(DeepLinkActivity.createIntent(requireContext(), link))
    }

    override fun openWebUrl(url: String) {
        // Does nothing if the fragment is detached from its activity.
        activity?.openUrl(url)
    }

    override fun hideLoading() {
        requireContext().openAppInStore()
    }

    override fun expandBottomSheet() {
        // Hides the panel with INVISIBLE while keeping its space, so collapsing can bring it back.
        if (binding.rateAppLayout.root.isVisible) makeRateAppInvisible()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun collapseBottomSheet() {
        // Restores the panel only if expanding hid it; a panel made GONE by showContent stays
        // hidden.
        if (binding.rateAppLayout.root.isInvisible) showSuccess()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun showProgress() {
        // Shown on the parent manager, so hiding must use the same manager, as showMainContent
        // does.
        LoadingDialog.show(parentFragmentManager)
    }

    override fun showMainContent() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun updateList(items: List<Any>) {
        adapter.updateItems(items)
    }

    override fun showCta(items: List<Any>) {
        ctaAdapter.updateItems(items)
    }

    override fun showRetry() {
        binding.receiptInfo.isVisible = true
    }

    override fun showSuccess() {
        binding.rateAppLayout.root.isVisible = true
    }

    /**
     * Adapters are created before the view exists so initViews can attach them, and the result
     * listener is registered once per fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAdapters()
        registerReportListener()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PaymentSuccessBinding.inflate(inflater, container, false)

    /**
     * Always consumes back, after asking the presenter to show the payment number.
     */
    override fun shouldInterceptBack(): Boolean = true.also { presenter.showPaymentNumber() }

    /**
     * The adapters must already exist from onCreate; the bottom sheet is set up last, after the
     * binding listeners.
     */
    override fun View.initViews() {
        setWindowBackground(R.drawable.bg_payment_success)
        binding.apply {
            backButton.setOnClickListener(::onCloseClicked)
            rateAppLayout.apply {
                ratingBar.setOnRatingBarChangeListener(::onRatingChanged)
                ivClose.setOnClickListener(::onRateAppCloseClicked)
            }
            paymentsList.adapter = adapter
            actionsList.adapter = ctaAdapter
        }
        setupBottomSheet()
    }

    companion object {

        /**
         * Arguments bundle keys, written only by createArguments.
         */
        private const val EXTRA_PAYMENT_DATA = "extra_payment_data"
        private const val EXTRA_PAYMENT_NUMBER_INFO = "extra_payment_number_info"
        private const val EXTRA_PAYMENT_TRANSACTION_ID = "extra_payment_transaction_id"
        private const val EXTRA_PAYMENT_TYPE = "extra_payment_type"

        /**
         * Builds the fragment with its arguments in place before the presenter reads them.
         */
        fun newInstance(
            paymentData: PaymentData,
            transactionId: String,
            uinInfoNumberData: TransportNumber?,
            paymentType: PaymentMethod?,
        ): PaymentSuccessFragment {
            return PaymentSuccessFragment().apply {
                arguments = createArguments(paymentData, transactionId, uinInfoNumberData, paymentType)
            }
        }

        /**
         * A null number info or payment type is stored as a null entry; bundleOf throws
         * IllegalArgumentException for any value type a Bundle cannot hold.
         */
        fun createArguments(
            paymentData: PaymentData,
            transactionId: String,
            uinInfoNumberData: TransportNumber?,
            paymentType: PaymentMethod?,
        ): Bundle {
            return bundleOf(
                EXTRA_PAYMENT_DATA to paymentData,
                EXTRA_PAYMENT_NUMBER_INFO to uinInfoNumberData,
                EXTRA_PAYMENT_TRANSACTION_ID to transactionId,
                EXTRA_PAYMENT_TYPE to paymentType,
            )
        }
    }
}
