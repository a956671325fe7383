/*
 * Runs the pre-payment screen as a Moxy view. A presenter built from the fragment arguments drives
 * the screen through the PrepayView callbacks: it fills a delegating list, shows the chosen pay
 * method and a pay button, opens dialogs and moves on to the payment screen or bank selection.
 * User input goes back the other way, with list clicks, toolbar and back presses, pay buttons,
 * save-card checkboxes and tooltip taps each calling one presenter method. Google Pay results come
 * back through onActivityResult under the request code that showPaymentsResult gives
 * AutoResolveHelper. onViewReady sets the adapter and the first listeners, and the pay buttons get
 * a click listener only when showPaymentSuccess runs.
 */
package ru.syredex.android.prepay

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import app.adapter.DelegatingAdapter
import app.binding.PrepayBinding
import app.debt.TransportNumber
import app.loading.LoadingDialog
import app.models.ChargeType
import app.util.getColorCompat
import app.util.getDrawableCompat
import app.util.getErrorMessage
import app.util.hideKeyboard
import app.util.positionTooltip
import app.util.showToastMessage
import basefragment.BaseViewBindingFragment
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData as WalletPaymentData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fines.payment.kit.PaymentData
import fines.payment.kit.PaymentMethod
import moxy.ktx.MoxyKtxDelegate
import prepay.PrepayTrustDialog
import prepay.PrepayView
import prepay2.AboutAccompanimentDialog
import prepay2.AboutSaveCardDialog
import profile.model.PelraNoData
import app.prepay.state.SelectPayMethodFragment
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.main.MainActivity
import ru.syredex.android.payment.PaymentFragment
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.prepay.dialog.ConfirmBigSumPaymentDialog
import ru.syredex.android.prepay.entity.PaymentInfoResponse
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.prepay.paymethod.SelectSbpBankDialog
import ru.syredex.android.profile.AboutDialog
import ru.syredex.android.uin.find.PayByUinFindActivity
import ru.rosinsurances.android.R
import spotlight.SpotlightSequence
import spotlight.SpotlightTarget
import shape.RoundedRectShape

/**
 * Implements SelectPayMethodFragment.PaymentMethodListener so that the pay-method sheet, shown as
 * a child fragment, can report the user's choice back through onPaymentMethodSelected.
 */
class PrepayFragment : BaseViewBindingFragment<PrepayBinding>(), PrepayView,
    SelectPayMethodFragment.PaymentMethodListener {

    companion object {
        /**
         * Packs the screen inputs into the Bundle that the presenter later receives through
         * setArguments. The id lists become long arrays and paymentType is stored by its enum
         * name. The zero-fee flag is kept only when exactly one fine id is given: isZeroFee true
         * with two fine ids stores false. Nullable values such as partialAmount, taxDocument or
         * infoResponse go in as null entries.
         */
        fun createArguments(
            debtType: ChargeType,
            fineIds: List<Long>,
            orderIds: List<Long>,
            taxIds: List<Long>,
            uinInfoNumberData: TransportNumber?,
            notificationId: Int,
            trackingId: String,
            openFrom: Int,
            clickEvent: Int,
            paymentType: PaymentMethod,
            isTaxIpFssp: Boolean,
            partialAmount: Long?,
            taxDocument: Tax.Document?,
            isPayAllTaxes: Boolean,
            fineTransportSts: String?,
            infoResponse: PaymentInfoResponse?,
            isZeroFee: Boolean,
            isFromFinesPreloadScreen: Boolean,
        ) = bundleOf(
            "extra_payment_ids" to fineIds.toLongArray(),
            "extra_order_ids" to orderIds.toLongArray(),
            "extra_tax_ids" to taxIds.toLongArray(),
            "extra_type" to debtType,
            "extra_from" to openFrom,
            "extra_zero_fee" to (isZeroFee && fineIds.size == 1),
            "extra_click_event" to clickEvent,
            "extra_uin_info" to uinInfoNumberData,
            "EXTRA_NOTIFICATION_ID" to notificationId,
            "EXTRA_NOTIFICATION_TRACKING_ID" to trackingId,
            "extra_payment" to paymentType.name,
            "extra_tax_ip_fssp" to isTaxIpFssp,
            "extra_partial_amount" to partialAmount,
            "extra_fine_transport_sts" to fineTransportSts,
            "extra_tax_document" to taxDocument,
            "extra_pay_all_taxes" to isPayAllTaxes,
            "extra_fine_info_response" to infoResponse,
            "extra_is_from_fines_preload_screen" to isFromFinesPreloadScreen,
        )
    }

    /**
     * Moxy creates the presenter under a fixed tag. The factory takes it from the app component
     * and passes it the fragment arguments, or an empty bundle when no arguments were set, before
     * returning it.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        PrepayPresenter::class.java.name + ".presenter"
    ) {
        val prepayPresenter = App.appComponent.prepayPresenter()
        prepayPresenter.setArguments(arguments ?: Bundle.EMPTY)
        return@MoxyKtxDelegate prepayPresenter
    }

    private val presenter: PrepayPresenter by presenterDelegate

    /**
     * Assigned in setupAdapter from onViewReady. showItemsAt, showRange and addItems read it, so
     * they need that setup to have run first.
     */
    private lateinit var adapter: DelegatingAdapter

    /**
     * Builds a one-target spotlight over the save-card highlight view and starts it with zero
     * duration. The sequence is kept in tooltip so that dismissDialog can close it.
     */
    private fun showTooltipOverlay() {
        tooltip = SpotlightSequence.Builder(requireActivity())
            .setTargets(arrayListOf(buildTooltip()))
            .setBackgroundColor(R.color.base_black_transparent)
            .setDuration(0L)
            .setInterpolator(DecelerateInterpolator(2F))
            .build()
        tooltip?.start()
    }

    private fun buildTooltip(): SpotlightTarget {
        val radius = resources.getInteger(R.integer.tooltip_highlight_radius).toFloat()
        val tooltipBuilder = SpotlightTarget.SpotlightTargetBuilder()

        // The highlight shape copies the view's height and width at call time, so a view that has
        // not been laid out yet gives a zero-sized highlight.
        val target =
            tooltipBuilder.setAnchorToView(binding.saveCard.highlightView)
                .setShape(
                    RoundedRectShape(
                        binding.saveCard.highlightView.height,
                        binding.saveCard.highlightView.width,
                        radius,
                        0L
                    )
                )
        // inflate with a non-null root attaches the layout to that new FrameLayout and returns the
        // FrameLayout. A tap anywhere on the overlay therefore reaches onTooltipClick, while the
        // bubble's close and OK buttons get their own handlers below.
        val tooltipView = layoutInflater.inflate(
            R.layout.tooltip_prepay_save_card,
            FrameLayout(requireContext())
        ).apply { setOnClickListener { onTooltipClick(it) } }
        tooltipView.requireViewById<BubbleLayout>(R.id.bbTip).apply {
            requireViewById<ImageView>(R.id.ivClose).setOnClickListener(::onTooltipCloseClick)
            requireViewById<View>(R.id.btnOk).setOnClickListener(::onTooltipOkClick)
            // Places the bubble relative to the highlighted view, with an arrow margin taken from
            // the size_xxl dimension, and then points the arrow bottom-centre.
            positionTooltip(
                this,
                binding.saveCard.highlightView,
                arrowMargin = this@PrepayFragment.resources.getDimensionPixelSize(R.dimen.size_xxl)
            )
            setArrowDirection(ArrowDirection.BOTTOM_CENTER)
            visibility = View.VISIBLE
        }
        // The sequence holds only this one target, with id 1, and it uses the inflated view as its
        // overlay.
        target.setId(1).setOverlay(tooltipView)
        return target.build()
    }

    /**
     * A tap on the overlay, the close icon or the OK button leads to the same presenter call,
     * hideSaveCardInfo.
     */
    private fun onTooltipClick(view: View) {
        presenter.hideSaveCardInfo()
    }

    private fun onTooltipCloseClick(view: View) {
        presenter.hideSaveCardInfo()
    }

    private fun onTooltipOkClick(view: View) {
        presenter.hideSaveCardInfo()
    }


    /**
     * Used by showDocument to hand a payment link to one app package, so the link does not go
     * through the system app chooser.
     */
    private fun openUrlInPackage(url: String, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // Restricts the link to a single app. If no activity in that package handles it,
        // nothing is opened and the failure is logged.
        intent.setPackage(packageName)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("PREPAY", "No activity to open payment link in $packageName", e)
        }
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PrepayBinding {
        return PrepayBinding.inflate(inflater, container, false)
    }

    /**
     * Only request code 323 is handled, the code showPaymentsResult passes to resolveTask. Other
     * codes reach only the superclass. With RESULT_OK or RESULT_ERROR and no intent data, the
     * method returns and leaves the loading view as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Google Pay payment data request
            323 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (data == null) {
                            return
                        }
                        val paymentData = WalletPaymentData.getFromIntent(data)
                        // The wallet payment data is turned into its JSON string and passed to the
                        // presenter as the token.
                        val googlePayResult =
                            paymentData?.let { it -> it.toJson() }
                                ?.let { token -> presenter.onGooglePayResult(token) }

                        // Null when no payment data or no JSON could be read. The
                        // loading view is hidden here because no payment request is started.
                        if (googlePayResult == null) {
                            presenter.hideLoadingView()
                        }
                    }

                    AutoResolveHelper.RESULT_ERROR -> {
                        if (data == null) {
                            return
                        }
                        val status = AutoResolveHelper.getStatusFromIntent(data)
                        if (status != null) {
                            // The loading view is hidden only when the payment was canceled. The
                            // failure is logged for every status, including null.
                            if (status == Status.RESULT_CANCELED) presenter.hideLoadingView()
                        }
                        Log.e("GOOGLE PAY", "Load payment data has failed with status: $status")
                    }

                    // The user closed the payment sheet, so no payment started and the loading
                    // view is hidden.
                    Activity.RESULT_CANCELED -> {
                        presenter.hideLoadingView()
                    }
                }
            }
        }
    }

    /**
     * Sets the list adapter and the toolbar, pay-method and info-icon listeners. The pay buttons
     * and save-card checkboxes get their listeners later, in showPaymentSuccess.
     */
    override fun onViewReady() {
        setupAdapter()
        setupListeners()
    }

    private fun setupListeners() {
        binding.toolbar.toolbar.setNavigationOnClickListener(::onNavigationClick)
        binding.selectedPayMethodText.setOnClickListener(::onSecondaryClick)
        // The save-card info icon is wired to onPayClick, whose only action is
        // presenter.onSaveCardInfoClick.
        binding.saveCard.infoIcon.setOnClickListener(::onPayClick)
    }

    /**
     * Back is always consumed by returning true, and the presenter shows the initial screen, the
     * same as the toolbar navigation icon.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.showInitialScreen()
        return true
    }

    /**
     * Stays null until showTooltipOverlay runs, and dismissDialog uses a safe call, so dismissing
     * before then only hides the mask.
     */
    private var tooltip: SpotlightSequence? = null

    private fun onNavigationClick(view: View) {
        presenter.showInitialScreen()
    }

    private fun onSecondaryClick(view: View) {
        presenter.showSavedCards()
    }

    private fun onPayClick(view: View) {
        presenter.onSaveCardInfoClick()
    }

    /**
     * Shows the pay-method sheet as a child fragment with no title and a transparent bottom-sheet
     * theme. The recurring cards are passed as a mutable list, and the choice returns through
     * onPaymentMethodSelected.
     */
    override fun showPaymentMethods(
        debtType: ChargeType,
        paymentSystem: String,
        paymentTypes: List<PaymentMethod>,
        recurringCards: List<PaymentRecurringInfoResponse.BankCard>,
    ) {
        SelectPayMethodFragment.newInstance(
            debtType,
            paymentSystem,
            paymentTypes,
            recurringCards.toMutableList()
        ).apply {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetTransparentDialogTheme)
        }.show(childFragmentManager, null)
    }

    /**
     * Forwards the chosen method and the optional payment id to the presenter unchanged.
     */
    override fun onPaymentMethodSelected(
        paymentMethod: PrepayPresenter.PaymentMethod,
        paymentId: String?
    ) {
        presenter.onPaymentMethodSelected(paymentMethod, paymentId)
    }

    /**
     * Opens the Google Pay sheet against the host activity with request code 323, and
     * onActivityResult matches the result by that same code.
     */
    override fun showPaymentsResult(paymentData: Task<WalletPaymentData>) {
        AutoResolveHelper.resolveTask(paymentData, requireActivity(), 323)
    }

    override fun showErrorCode(title: Int) {
        // title is a string resource id, not a numeric error code.
        binding.toolbar.toolbar.setTitle(title)
    }

    /**
     * All three pay buttons share one listener, so each of them calls presenter.onPayClick
     * whatever its type. Both save-card checkboxes report to onSaveCardChanged. Until this runs,
     * the buttons have no click listener.
     */
    override fun showPaymentSuccess() {
        val clickListener = View.OnClickListener(::onPaymentButtonClick)
        binding.payButton.setOnClickListener(clickListener)
        binding.googlePayButton.setOnClickListener(clickListener)
        binding.sbpButton.setOnClickListener(clickListener)
        binding.saveCard.saveCardCheckBox.setOnCheckedChangeListener(
            ::onSaveCardChecked)
        binding.saveCardNew.checkbox.setOnCheckedChangeListener(
            ::onNewSaveCardChecked)
    }

    private fun onPaymentButtonClick(view: View) {
        presenter.onPayClick()
    }

    /**
     * Both checkboxes feed the same presenter call, and showPrepayResult keeps their checked
     * states equal.
     */
    private fun onSaveCardChecked(button: CompoundButton, checked: Boolean) {
        presenter.onSaveCardChanged(checked)
    }

    private fun onNewSaveCardChecked(button: CompoundButton, checked: Boolean) {
        presenter.onSaveCardChanged(checked)
    }

    private fun setupAdapter() {
        // A null click payload is replaced with Bundle.EMPTY, so clickItem always gets a bundle.
        // onPayNowClicked sends is_from_dialog instead.
        adapter = DelegatingAdapter { item, payload -> presenter.clickItem(item, payload ?: Bundle.EMPTY) }
        binding.itemsList.adapter = adapter
    }

    /**
     * Scrolls the list smoothly to the given position and hides the soft keyboard.
     */
    override fun showTitleRes(position: Int) {
        binding.itemsList.smoothScrollToPosition(position)
        hideKeyboard(requireActivity())
    }

    /**
     * Dismisses the dialog that showLoading opened, through the same parentFragmentManager.
     */
    override fun showContent() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun showInfoMessage(description: String) {
        AboutDialog.newInstance(AboutDialog.AboutType.PREPAY_COMMISSION_DESCRIPTION, description)
            .show(parentFragmentManager, null)
    }

    /**
     * Starts the UIN search activity for the number and finishes the host activity, so this screen
     * is not returned to.
     */
    override fun showUinInfo(number: TransportNumber) {
        startActivity(PayByUinFindActivity.createIntent(requireContext(), number))
        requireActivity().finish()
    }

    override fun showPaymentDataWithUin(
        paymentData: PaymentData,
        uinInfo: TransportNumber?,
    ) {
        // The same navigation as showPaymentDetails, but with the Google Pay payment type.
        val data = PaymentFragment.createArguments(
            paymentData,
            uinInfo,
            PaymentFragment.PaymentType.PAYMENT_TYPE_GOOGLE_PAY
        )
        findNavController().navigate(R.id.action_prepayFragment_to_paymentFragment, data)
    }

    /**
     * The dialog shows the given string resource under a warning title and cannot be closed by
     * back or an outside tap. OK only dismisses it.
     */
    override fun showProgressPercent(text: Int) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.prepay_warning_title)
            .setMessage(text)
            .setPositiveButton(R.string.app_ok, ::dismissDialog)
            .setCancelable(false)
            .create()
            .apply { setCanceledOnTouchOutside(false) }
            .show()
    }

    private fun dismissDialog(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    override fun showEmptyPayments() {
        PrepayTrustDialog().show(parentFragmentManager, null)
    }

    override fun showCardPayment(
        paymentData: PaymentData,
        cardNumber: String,
        cardIcon: Int?,
        uinInfo: TransportNumber?
    ) {
        // Navigates to the large-sum confirmation dialog destination, passing the card number and
        // the optional card icon along with the payment data.
        findNavController().navigate(
            R.id.action_prepayFragment_to_confirmBigSumDialog,
            ConfirmBigSumPaymentDialog.buildArguments(
                paymentData,
                cardNumber,
                cardIcon,
                uinInfo
            )
        )
    }

    /**
     * Reopens the main activity on the tab tagged tag_fines with the no-connection flag and then
     * finishes this activity.
     */
    override fun showNoConnection() {
        startActivity(
            MainActivity.createIntent(
                requireActivity(),
                tag = "tag_fines",
                isNoConnection = true
            )
        )
        requireActivity().finish()
    }

    override fun finish() {
        requireActivity().finish()
        hideKeyboard(requireActivity())
    }

    override fun showPaymentDetails(paymentData: PaymentData, data: TransportNumber?) {
        // Goes to the payment screen with the web payment type. showPaymentDataWithUin and
        // showDocument use the same destination with other types.
        val arguments = PaymentFragment.createArguments(
            paymentData = paymentData,
            uinInfoNumberData = data,
            paymentType = PaymentFragment.PaymentType.PAYMENT_TYPE_WEB
        )
        findNavController().navigate(R.id.action_prepayFragment_to_paymentFragment, arguments)
    }

    /**
     * Replaces the whole item list but notifies only one changed position, so the other rows are
     * not rebound. showRange does the same for a range, and addItems diffs the full list.
     */
    override fun showItemsAt(items: List<Any>, position: Int) {
        adapter.setItems(items)
        adapter.notifyItemChanged(position)
    }

    /**
     * Only turns the list's change animations on or off. The cast requires the RecyclerView's item
     * animator to be a SimpleItemAnimator, and any other animator throws ClassCastException.
     */
    override fun setButtonEnabled(enable: Boolean) {
        (binding.itemsList.itemAnimator as SimpleItemAnimator).apply {
            supportsChangeAnimations = enable
        }
    }

    /**
     * The OK handler for showTitle: the presenter decides what happens after the error.
     */
    private fun onErrorConfirmed(dialogInterface: DialogInterface, i: Int) {
        presenter.onErrorConfirmed()
    }

    /**
     * The OK handler for showPayUrl: it closes the dialog and finishes the whole activity.
     */
    private fun onErrorDismissed(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        requireActivity().finish()
    }

    override fun showError(payload: Bundle) {
        // Shows the error message taken from the payload as a toast.
        showToastMessage(requireContext(), payload.getErrorMessage(requireContext()))
    }

    /**
     * Builds the overlay 10 ms later on the main looper, after the current message, because
     * buildTooltip reads the highlight view's size at that moment.
     */
    override fun showSaveCardTooltip() {
        Handler(Looper.getMainLooper()).postDelayed(
            { showTooltipOverlay() },
            10L
        )
    }

    /**
     * Closes the spotlight if one exists and always hides the clickable mask.
     */
    override fun dismissDialog() {
        tooltip?.dismiss()
        binding.clickableMask.visibility = View.GONE
    }

    /**
     * Warns before paying. Pay now sends the same item back to clickItem with is_from_dialog set
     * to true, so the presenter can tell it apart from a plain list click. Pay after only closes
     * the dialog.
     */
    override fun showPayment(item: Any) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.prepay_attention)
            .setMessage(R.string.prepay_penalty_caution)
            .setPositiveButton(R.string.prepay_pay_now) { dialog, _ ->
                onPayNowClicked(item, dialog)
            }
            .setNegativeButton(R.string.prepay_pay_after, null)
            .create()
            .apply { setCanceledOnTouchOutside(false) }
            .show()
    }

    private fun onPayNowClicked(item: Any, dialog: DialogInterface) {
        presenter.clickItem(item, bundleOf("is_from_dialog" to true))
    }

    /**
     * The error dialog cannot be cancelled, and its only button calls onErrorDismissed, so leaving
     * it always finishes the activity.
     */
    override fun showPayUrl(message: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.app_error)
            .setMessage(message)
            .setPositiveButton(R.string.pay_defects_dialog_ok, ::onErrorDismissed)
            .setCancelable(false)
            .create()
            .apply { setCanceledOnTouchOutside(false) }
            .show()
    }

    /**
     * The caution text is the prepay_available_caution string formatted with statusMessage, and OK
     * only closes the dialog.
     */
    override fun showPhoneNumber(statusMessage: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.prepay_attention)
            .setMessage(getString(R.string.prepay_available_caution, statusMessage))
            .setPositiveButton(R.string.app_ok, null)
            .create()
            .apply { setCanceledOnTouchOutside(false) }
            .show()
    }

    /**
     * With a name, the row shows the text, a start icon when iconId is given and a down arrow at
     * the end, and the title turns gray. With a null name, the earlier text and icon stay and the
     * title turns red: addPayMethod(null, 5) ignores the 5. In both cases the row is made visible.
     */
    override fun addPayMethod(payMethod: String?, iconId: Int?) {
        if (payMethod != null) {
            binding.selectedPayMethodText.apply {
                text = payMethod
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    iconId?.toInt()?.let { icon ->
                        requireContext().getDrawableCompat(
                            icon
                        )
                    },
                    null,
                    requireContext().getDrawableCompat(
                        R.drawable.ic_arrow_down
                    ),
                    null
                )
            }
            binding.selectedPayMethodTitleText.apply {
                setTextColor(requireContext().getColorCompat(R.color.base_gray))
            }
        } else {
            binding.selectedPayMethodTitleText.apply {
                setTextColor(requireContext().getColorCompat(R.color.base_red))
            }
        }
        binding.selectPayMethodLayout.visibility = View.VISIBLE
    }

    /**
     * Shows one button for the current method and marks it active only if that method is in
     * activePaymentTypes. SBP_SBER shows payButton without changing its active state or error
     * text. Any other method leaves the visibility of all three buttons unchanged.
     */
    override fun addPaymentType(
        currentType: PaymentMethod,
        paymentTypes: PaymentTypesModel.PaymentTypes,
    ) {
        with(binding) {
            when (currentType) {
                PaymentMethod.GOOGLEPAY -> {
                    googlePayButton.setActive(paymentTypes.activePaymentTypes.contains<PaymentMethod>(
                        PaymentMethod.GOOGLEPAY))
                    googlePayButton.visibility = View.VISIBLE
                    payButton.visibility = View.GONE
                    sbpButton.visibility = View.GONE
                }

                PaymentMethod.CARD -> {
                    payButton.setActive(paymentTypes.activePaymentTypes.contains<PaymentMethod>(
                        PaymentMethod.CARD))
                    payButton.setErrorText(R.string.pay_button_view_card_pay_not_available)
                    payButton.visibility = View.VISIBLE
                    googlePayButton.visibility = View.GONE
                    sbpButton.visibility = View.GONE
                }

                PaymentMethod.SBP_SBER -> {
                    payButton.visibility = View.VISIBLE
                    sbpButton.visibility = View.GONE
                    googlePayButton.visibility = View.GONE
                }

                PaymentMethod.SBP -> {
                    sbpButton.setActive(paymentTypes.activePaymentTypes.contains<PaymentMethod>(
                        PaymentMethod.SBP))
                    sbpButton.visibility = View.VISIBLE
                    payButton.visibility = View.GONE
                    googlePayButton.visibility = View.GONE
                }

                else -> {}
            }
        }
    }

    override fun addItems(items: List<Any>) {
        // Unlike showItemsAt and showRange, lets the adapter work out the changes from a diff
        // against the current list.
        adapter.setItemsWithDiff(items)
    }

    override fun showDocument(paymentData: PelraNoData) {
        // Opens the payment screen first, with the SBP type and the payment and transaction ids.
        // If a payment link exists, it is then opened in the package named by the
        // sber_package_name string, and failure to open it is only logged.
        findNavController().navigate(
            R.id.action_prepayFragment_to_paymentFragment,
            PaymentFragment.createArguments(
                paymentData = paymentData.paymentData,
                uinInfoNumberData = paymentData.number,
                paymentType = PaymentFragment.PaymentType.PAYMENT_TYPE_SBP,
                paymentId = paymentData.paymentId,
                transactionId = paymentData.transactionId
            )
        )
        paymentData.paymentLink?.let { link ->
            openUrlInPackage(
                link,
                getString(R.string.sber_package_name)
            )
        }
    }

    override fun hideDocuments() {
        AboutAccompanimentDialog().show(parentFragmentManager, null)
    }

    /**
     * Shows the save-card explanation dialog. hideDocuments shows the accompaniment dialog in the
     * same way.
     */
    override fun showAboutSaveCardDialog() {
        AboutSaveCardDialog().show(parentFragmentManager, null)
    }

    /**
     * Replaces the items and notifies only first to first + count - 1: showRange(items, 2, 3)
     * rebinds positions 2, 3 and 4.
     */
    override fun showRange(items: List<Any>, first: Int, count: Int) {
        adapter.setItems(items)
        adapter.notifyItemRangeChanged(first, count)
    }

    override fun showEmpty() {
        hideKeyboard(requireActivity())
    }

    override fun showDocumentDetail(paymentData: PelraNoData) {
        // Navigates to bank selection only when there is at least one bank. With an empty list,
        // nothing happens.
        if (paymentData.banks.isNotEmpty()) {
            findNavController().navigate(
                R.id.action_prepayFragment_to_selectBankDialog,
                SelectSbpBankDialog.createArguments(paymentData)
            )
        }
    }

    override fun showLoading() {
        // hideLoadingDialog dismisses it through the same parentFragmentManager.
        LoadingDialog.show(
            parentFragmentManager,
            title = getString(R.string.loading_all_right_title_prepay)
        )
    }

    /**
     * The error dialog cannot be cancelled, so its OK button, which calls onErrorConfirmed, is the
     * only way out.
     */
    override fun showTitle(message: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.app_error)
            .setMessage(message)
            .setPositiveButton(R.string.app_ok, ::onErrorConfirmed)
            .setCancelable(false)
            .create()
            .apply { setCanceledOnTouchOutside(false) }
            .show()
    }

    /**
     * The two save-card layouts never show together. saveCard shows when there is no recurring
     * card, saveCardNew when there is one, and both are hidden when isShowCheckbox is false. For
     * example, showCheckbox true and hasRecurringCard true show saveCardNew and hide saveCard.
     */
    override fun showPrepayResult(
        saveCardData: PrepayPresenter.SaveCardState,
        hasRecurringCard: Boolean,
    ) {
        val showCheckbox = saveCardData.isShowCheckbox
        binding.saveCard.root.setVisibility(if (showCheckbox && !hasRecurringCard) View.VISIBLE else View.GONE)
        binding.saveCardNew.root.setVisibility(if (showCheckbox && hasRecurringCard) View.VISIBLE else View.GONE)
        saveCardData.apply {
            with(binding) {
                // Once showPaymentSuccess has attached the listeners, setting isChecked to a
                // different value here also calls onSaveCardChanged, and it does so once for each
                // checkbox that changes.
                saveCard.saveCardCheckBox.isChecked = isChecked
                saveCardNew.checkbox.isChecked = isChecked
            }
        }
    }
}
