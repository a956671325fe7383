/*
 * Drives the detail screen for a single fine as the passive view of a Moxy presenter: list item
 * actions, pay-button clicks, scrolling and back presses are forwarded to the presenter, which
 * calls back through the FineInfoView methods to fill the list, restyle the toolbar, set
 * pay-button state, show dialogs and start other activities. onViewReady must run after the
 * binding exists, wiring listeners and then creating the adapter. The adapter is null before that,
 * so earlier setData calls are dropped. The tooltip field is shared by showSbpTooltip and
 * hideSbpTooltip. The toolbar title starts fully transparent and only updateHeader raises its
 * alpha.
 */
package app.fines.info2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import moxy.ktx.moxyPresenter

import app.util.TooltipPosition
import app.util.copyToClipboard
import app.util.createTarget
import app.util.formatPaymentAmount
import app.util.getErrorMessage
import app.util.getPaymentEventRes
import app.util.showToastMessage

import app.binding.ZenneRoBinding
import app.loading.LoadingDialog
import app.models.ChargeType
import app.fines2.SortType
import app.delegates2.FadeItemAnimator
import app.delegates2.ZenneRoAdapter
import app.payment3.PaymentBottomSheetFragment
import app.phone2.PhoneNumbersDialog
import basefragment.BaseViewBindingFragment
import spotlight.SpotlightSequence

import cards.DocumentType
import fines.payment.kit.PaymentMethod
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

import ru.rosinsurances.android.R

import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.ui.photo.PhotoPagerActivity
import ru.syredex.android.common.ui.widget.PayButtonsView
import ru.syredex.android.common.ui.widget.ProgressPayButton
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.fines.MoveToPaidActivity
import ru.syredex.android.fines.details.ZenneRoPresenter
import ru.syredex.android.fines.details.adapter.LinearLayoutManagerAccurateOffset
import ru.syredex.android.fines.details.info.InfoActivity
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.syredex.android.fines.details.map.MapActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.prepay.entity.PaymentInfoResponse
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.receipt.ReceiptActivity
import ru.syredex.android.support.SupportDialogFragment

class ZenneRoFragment : BaseViewBindingFragment<ZenneRoBinding>(), FineInfoView {
    /**
     * The factory lambda runs when Moxy builds the presenter, and it hands the fragment arguments
     * to readArguments before the presenter is returned.
     */
    private val presenter: ZenneRoPresenter by moxyPresenter {
        App.component.zenneRoPresenter().apply { readArguments(arguments) }
    }

    /**
     * This stays null until setupList runs, and setData uses a safe call, so items submitted
     * before then are silently lost.
     */
    private var adapter: ZenneRoAdapter? = null

    /**
     * This holds the most recently started spotlight sequence and stays null until showSbpTooltip
     * builds one.
     */
    private var tooltip: SpotlightSequence? = null

    private fun setupList() {
        // A null payload is replaced with Bundle.EMPTY, so presenter.onAction always receives a
        // non-null bundle.
        adapter = ZenneRoAdapter { id, payload -> presenter.onAction(id, payload ?: Bundle.EMPTY) }

        // The scroll listener added in setupListeners reads computeVerticalScrollOffset through
        // this layout manager.
        binding.rvList.layoutManager = LinearLayoutManagerAccurateOffset(requireContext())
        binding.rvList.itemAnimator = FadeItemAnimator(LinearInterpolator())
        binding.rvList.adapter = adapter
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call, so
     * no call permission is needed.
     */
    private fun callPhone(number: String) =
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))

    /**
     * The message is built from whatever errorMessage and errorCode setPayButtonError last stored
     * on the pay button. If neither was ever set, nulls are passed into the format arguments.
     */
    private fun showSupportMessage() {
        val message = getString(
            R.string.progress_pay_button_support_message,
            binding.progressPayButton.errorMessage,
            binding.progressPayButton.errorCode,
        )
        SupportDialogFragment.newInstance(message)
            .show(childFragmentManager, "SendEmailDialogFragment")
    }

    /**
     * This only registers listeners; every callback delegates straight to the presenter, and Retry
     * reuses presenter.onResume instead of a dedicated method.
     */
    private fun setupListeners() {
        with(binding) {
            progressPayButton.payButtonsView.onPaymentClickListener =
                object : PayButtonsView.OnPaymentClickListener {
                    override fun onPaymentClick(methodId: PaymentMethod, isPayButton: Boolean) {
                        presenter.onPayClick(methodId, isPayButton)
                    }
                }

            progressPayButton.listener =
                object : ProgressPayButton.PayButtonListener {
                    override fun onSupportClick() = presenter.onSupportClick()

                    override fun onRetryClick() = presenter.onResume()
                }

            rvList.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // The absolute vertical offset is reported on every scroll event rather
                        // than the dy delta, so the presenter always gets the full position.
                        presenter.setScrollOffset(recyclerView.computeVerticalScrollOffset())
                        super.onScrolled(recyclerView, dx, dy)
                    }
                }
            )

            toolbar.setNavigationOnClickListener { presenter.onBack() }
            // This button only becomes visible through showBackToPrepayBtn, which also hides the
            // pay button.
            btnBackToPrepay.setOnClickListener { presenter.hideProgress() }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ZenneRoBinding =
        ZenneRoBinding.inflate(inflater, container, false)

    /**
     * The title is hidden as soon as the views are initialised, before any header progress is
     * known.
     */
    override fun View.initViews() = hideToolbarTitle()

    /**
     * Listeners are attached first and the adapter second; both need the binding, which is only
     * available at this point.
     */
    override fun onViewReady() {
        setupListeners()
        setupList()
    }

    override fun hideToolbarTitle() {
        // LOADING_ALPHA is 0, so the toolbar title stays hidden until updateHeader sets
        // an alpha.
        binding.toolbar.children.find { it is TextView }?.alpha = LOADING_ALPHA
    }

    /**
     * This swaps the pay button out for the back button, and nothing in this class swaps them
     * back.
     */
    override fun showBackToPrepayBtn() {
        binding.btnBackToPrepay.isVisible = true
        binding.progressPayButton.isVisible = false
    }

    /**
     * The confirmation dialog dials only if the user taps yes; no leaves the dialog with no
     * action.
     */
    override fun showPhoneDialog(number: String) {
        AlertDialogBuilder(requireContext())
            .setTitle(R.string.fine_details_call_by_phone_title)
            .setMessage(number)
            .setPositiveButton(R.string.app_yes) { _, _ ->
                startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
            }
            .setNegativeButton(R.string.app_no, null)
            .create()
            .show()
    }

    /**
     * The loading dialog lives in the parent fragment manager, so showContent must dismiss it
     * through that same manager.
     */
    override fun showLoading() = LoadingDialog.show(parentFragmentManager)

    override fun showContent() = LoadingDialog.dismiss(parentFragmentManager)

    override fun openSupportDialog() = showSupportMessage()

    /**
     * title and buttonText are string resource ids. The dialog cannot be cancelled by back or an
     * outside tap, and its only button has no listener, so tapping it just closes the dialog.
     */
    override fun showErrorDialog(message: String, title: Int, buttonText: Int) {
        AlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText, null)
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * message is a string resource id here, unlike showErrorDialog, which takes ready text.
     */
    override fun showPayButtonError(message: Int) {
        AlertDialogBuilder(requireContext())
            .setTitle(R.string.pay_defects_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.pay_defects_dialog_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Null title or description values are passed straight to the builder.
     */
    override fun showLawPartDialog(title: String?, description: String?) {
        AlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(R.string.app_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    override fun setToolbarTitle(title: String) {
        binding.toolbar.title = title
    }

    override fun setData(data: List<Any>) {
        adapter?.submitItems(data)
    }

    /**
     * For internal errors the raw errorMessage is stored even when it is null, and the attempt
     * counter grows. Otherwise only the resource id is used, and a null id keeps the previous
     * message. errorCode is overwritten in both branches. For example, (null, R.string.x, 500,
     * false) shows the text of R.string.x with code 500, while (null, null, null, false) keeps the
     * old text but clears the code.
     */
    override fun setPayButtonError(
        errorMessage: String?,
        @StringRes errorMessageResId: Int?,
        errorCode: Int?,
        isInternalError: Boolean,
    ) {
        if (isInternalError) {
            binding.progressPayButton.errorMessage = errorMessage
            binding.progressPayButton.incrementErrorAttempts()
        } else {
            if (errorMessageResId != null) {
                binding.progressPayButton.errorMessage = getString(errorMessageResId)
            }
        }
        binding.progressPayButton.errorCode = errorCode
    }

    override fun setPayButtonType(type: ProgressPayButton.PayState) {
        binding.progressPayButton.type = type
    }

    /**
     * This always returns true, so the presenter alone decides what back does, including closing
     * the screen.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.onBack()
        return true
    }

    override fun closeScreen() {
        requireActivity().finish()
    }

    /**
     * The target needs a laid-out view because tooltipOffset is derived from view.width: a width
     * of 100 px gives an offset of 140f, while a width of 0 would give 0. If a layout is still
     * pending, creation is deferred to the next layout change. Both a click and a dismiss on the
     * target notify presenter.onDialogDismissed.
     */
    override fun showSbpTooltip() {
        val view = binding.progressPayButton.payButtonsView.sbpHighlight
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            view.isVisible = true
            // The tooltip is kept in a field so that hideSbpTooltip can dismiss it later.
            tooltip = SpotlightSequence.Builder(requireActivity())
                .setTargetArray(
                    view.createTarget(
                        context = requireContext(),
                        layoutInflater = layoutInflater,
                        title = R.string.tooltip_sbp_title,
                        text = R.string.tooltip_sbp_text,
                        radius = resources.getInteger(R.integer.tooltip_highlight_radius).toFloat(),
                        onClick = { presenter.onDialogDismissed() },
                        onDismiss = { presenter.onDialogDismissed() },
                        position = TooltipPosition.BOTTOM,
                        tooltipOffset = view.width * 1.4f,
                        delay = 0L,
                        marginRes = R.dimen.prepay_sbp_tooltip_margin,
                    ),
                )
                .setBackgroundColor(R.color.base_black_transparent)
                .setDuration(0)
                .build()
                .apply { start() }
        } else {
            view.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removing the listener first makes it fire only once, so later layout
                        // passes do not stack extra spotlight sequences.
                        view.removeOnLayoutChangeListener(this)
                        view.isVisible = true
                        tooltip = SpotlightSequence.Builder(requireActivity())
                            .setTargetArray(
                                view.createTarget(
                                    context = requireContext(),
                                    layoutInflater = layoutInflater,
                                    title = R.string.tooltip_sbp_title,
                                    text = R.string.tooltip_sbp_text,
                                    radius = resources.getInteger(R.integer.tooltip_highlight_radius).toFloat(),
                                    onClick = { presenter.onDialogDismissed() },
                                    onDismiss = { presenter.onDialogDismissed() },
                                    position = TooltipPosition.BOTTOM,
                                    tooltipOffset = view.width * 1.4f,
                                    delay = 0L,
                                    marginRes = R.dimen.prepay_sbp_tooltip_margin,
                                ),
                            )
                            .setBackgroundColor(R.color.base_black_transparent)
                            .setDuration(0)
                            .build()
                            .apply { start() }
                    }
                }
            )
        }
    }

    /**
     * The payment types are applied first and then the title, subtitle and amount, each only when
     * its argument is non-null (amount is always set). When ignoreState is true the title is
     * uppercased with Locale.ROOT, so no locale-specific casing applies. When plurals is given, a
     * null quantity counts as 0. For example, quantity 3 yields getQuantityString(plurals, 3, 3),
     * whose text then fills the subtitle's format argument.
     */
    override fun updatePayButtons(
        paymentTypes: PaymentTypesModel.PaymentTypes,
        isGooglePayReady: Boolean,
        title: Int?,
        subtitle: Int?,
        plurals: Int?,
        quantity: Int?,
        ignoreState: Boolean,
        amount: Long,
    ) {
        binding.progressPayButton.payButtonsView.apply {
            setPaymentTypes(paymentTypes, isGooglePayReady)
            setRoundButtonType(RoundedButton.ButtonType.START)
            title?.let {
                var text = getString(it)

                if (ignoreState)
                    text = text.uppercase(Locale.ROOT)

                applyTitle(text, ignoreState)
            }
            subtitle?.let {
                setSubtitle(if (plurals != null) {
                    getString(
                        it,
                        resources.getQuantityString(
                            plurals,
                            quantity ?: 0,
                            quantity ?: 0
                        )
                    )
                } else {
                    getString(it)
                })
            }
            setAmount(amount.formatPaymentAmount(requireContext()))
        }
    }


    /**
     * Before any tooltip exists, only the highlight is hidden. INVISIBLE keeps the highlight's
     * layout space, so the buttons do not shift.
     */
    override fun hideSbpTooltip() {
        tooltip?.dismiss()
        binding.progressPayButton.payButtonsView.sbpHighlight.visibility = View.INVISIBLE
    }

    /**
     * The charge type is fixed to FINE, so this screen opens receipts only for fines.
     */
    override fun openDocumentActivity(
        fineId: Long,
        url: String,
        fileType: ReceiptActivity.FileType,
    ) = startActivity(
        ReceiptActivity.createIntent(
            context = requireContext(),
            url = url,
            id = fineId,
            type = ChargeType.FINE,
            fileType = fileType,
        ),
    )

    /**
     * A null tag means the bottom sheet cannot be looked up later by tag.
     */
    override fun showNativePaymentDialog(fineId: Long, infoResponse: PaymentInfoResponse) =
        PaymentBottomSheetFragment.newInstance(fineId, infoResponse)
            .show(childFragmentManager, null)

    override fun openMoveToPaidActivity(fineId: Long, type: SortType) {
        startActivity(MoveToPaidActivity.createIntent(requireContext(), fineId, type))
    }

    /**
     * The analytics origin is fixed to the fine details screen, and the click event resource is
     * derived from the chosen payment method.
     */
    override fun openPrepayActivity(
        fineIds: List<Long>,
        orderIds: List<Long>,
        paymentType: PaymentMethod,
        stsNumber: String?,
        response: PaymentInfoResponse?,
    ) = startActivity(
        PrepayActivity.createIntent(
            context = requireContext(),
            debtType = ChargeType.FINE,
            fineIds = fineIds,
            orderIds = orderIds,
            openFrom = R.string.event_fine_details_screen,
            clickEvent = paymentType.getPaymentEventRes(),
            paymentType = paymentType,
            fineTransportSts = stsNumber,
            infoResponse = response,
        )
    )

    override fun openTransport(documentId: Long) = startActivity(
        ProfileCommonDocumentActivity.createFineIntent(
            requireContext(),
            DocumentType.TRANSPORT,
            documentId,
        )
    )

    override fun openInfoActivity(
        type: InfoPresenter.InfoScreenType,
        number: String?,
        date: String?,
        fine: Fine?,
    ) = startActivity(InfoActivity.createIntent(requireContext(), type, number, date, fine))

    override fun showSelectPhoneDialog(numbers: List<String>) {
        PhoneNumbersDialog(
            requireContext(),
            numbers,
        ) { callPhone(it) }.show()
    }

    /**
     * On yes the value is trimmed before copying, so surrounding whitespace never reaches the
     * clipboard.
     */
    override fun showCopyDialog(value: String) {
        AlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.fine_copy_dialog_title))
            .setPositiveButton(R.string.app_yes) { _, _ ->
                requireContext().copyToClipboard(value.trim())
            }
            .setNegativeButton(R.string.app_no, null)
            .create()
            .show()
    }

    /**
     * The error text is resolved from the payload bundle through getErrorMessage.
     */
    override fun showError(payload: Bundle) {
        showToastMessage(requireContext(), payload.getErrorMessage(requireContext()))
    }

    override fun openPhotosActivity(photos: List<String>, position: Int) = startActivity(
        PhotoPagerActivity.createIntent(requireContext(), photos, R.string.title_photos, position),
    )

    /**
     * progress is applied directly as the title's alpha, so values from 0 to 1 fade it from hidden
     * to opaque. The same text colour tints the navigation icon and every menu icon, so they stay
     * consistent with each other.
     */
    override fun updateHeader(
        progress: Float,
        progressTextColor: Int,
        progressBackground: Int,
        layoutElevation: Float,
    ) {
        binding.toolbar.children.find { it is TextView }?.alpha = progress

        val navigationIcon = binding.toolbar.navigationIcon
        navigationIcon?.setTint(progressTextColor)
        binding.toolbar.setBackgroundColor(progressBackground)
        binding.toolbar.menu.forEach { it.icon?.setTint(progressTextColor) }
        ViewCompat.setElevation(binding.toolbar, layoutElevation)
    }

    override fun openMapActivity(fine: Fine) = startActivity(
        MapActivity.createIntent(requireContext(), fine)
    )

    /**
     * The host activity finishes right after starting the main screen, so back does not return to
     * this fine.
     */
    override fun openMainActivity() {
        startActivity(
            MainActivity.createIntent(
                context = requireContext(),
                tag = "tag_fines",
            ),
        )
        requireActivity().finish()
    }

    /**
     * keyUserId becomes the query parameter name and id its value. For example, a url with no
     * query, keyUserId "uid" and id 7 ends up with ?uid=7 appended. When no app can handle the
     * intent, a toast is shown instead of crashing.
     */
    override fun tryToOpenBrowser(url: String, keyUserId: String, id: Int) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                        .buildUpon()
                        .appendQueryParameter(keyUserId, id.toString())
                        .build(),
                )
            )
        } catch (e: ActivityNotFoundException) {
            showToastMessage(requireContext(), getText(R.string.fine_button_buy_galmelor_error_browser))
        }
    }

    /**
     * The current visibility of four pay buttons is read from the buttons view and reported to the
     * presenter, one tracking call each.
     */
    override fun checkButtonVisibility() {
        with(binding.progressPayButton.payButtonsView) {
            presenter.trackCardButtonShown(isRoundButtonVisible())
            presenter.trackGooglePayButtonShown(isGooglePayVisible())
            presenter.trackSbpButtonShown(isSbpVisible())
            presenter.trackSberButtonShown(isSberVisible())
        }
    }

    companion object {
        private const val LOADING_ALPHA = 0f
    }
}
