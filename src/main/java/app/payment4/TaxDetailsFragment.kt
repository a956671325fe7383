/*
 * Runs the details screen for one tax. It shows detail rows, a horizontal list of status items and
 * a pay-buttons panel, under a toolbar whose color, shadow and title fade as the content scrolls.
 * The presenter is built with the fragment's arguments and drives the screen through the
 * TaxPaymentView methods. Adapter clicks, buttons, menu items and dialog answers all go back to
 * presenter methods. Payments leave for PrepayActivity and invoices for ReceiptActivity. initViews
 * must run before the other view methods, because it creates both adapters and assigns the
 * partial-payment tooltip that several methods touch.
 */
package app.payment4

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DetailsAdapter
import app.adapters.PaymentTypesAdapter
import app.binding.TaxDetailsBinding
import app.loading.LoadingDialog
import app.models.ChargeType
import soltazo.SoltaZoDialogFragment
import app.payment6.PartialPayInfoDialog
import app.taxinfo.TaxDetailsDialog
import ao.AboutTaxStatusDialog
import app.util.ErrorHelper
import app.util.GravityPriority
import app.util.copyToClipboard
import app.util.buildTooltip
import app.util.formatAmount
import app.util.getColorCompat
import app.util.getPaymentEventRes
import app.util.positionHorizontally
import app.util.rotateView
import app.util.positionVertically
import app.util.tintDrawable
import app.util.tintWithColorRes
import basefragment.BaseViewBindingFragment
import com.daasuu.bl.ArrowDirection
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import spotlight.SpotlightSequence
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.daasuu.bl.BubbleLayout
import fines.payment.kit.PaymentMethod
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.ui.widget.PayButtonsView
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.main.MainActivity
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.receipt.ReceiptActivity
import ru.syredex.android.taxes.details.TaxDetailsPresenter
import ru.rosinsurances.android.R

class TaxDetailsFragment : BaseViewBindingFragment<TaxDetailsBinding>(),
    TaxPaymentView {

    /**
     * The presenter is taken from App.component on first access, and it reads this fragment's
     * arguments (the bundle built by newInstance) before anything else uses it.
     */
    private val presenter by moxyPresenter {
        App.component.taxDetailsPresenter
            .also { it.readArguments(arguments) }
    }

    /**
     * Both adapters stay null until initViews creates them, and the show methods reach them
     * through safe calls, so any list update sent before that is dropped.
     */
    private var detailsAdapter: DetailsAdapter? = null
    /**
     * Assigned in initViews from the inflated root view; showPartialPaymentTooltip,
     * setupScrollListener and onTryClick would throw if they ran before that.
     */
    private lateinit var partialPaymentTooltip: BubbleLayout
    private var paymentTypesAdapter: PaymentTypesAdapter? = null
    /**
     * Kept so showPending can dismiss the running spotlight; each call to showSbpHighlightTooltip
     * overwrites it.
     */
    private var sbpHighlightTooltip: SpotlightSequence? = null

    companion object {
        fun newInstance(
            taxId: Long,
            isOpenPartialPayment: Boolean,
            isFromPrepay: Boolean?
        ): TaxDetailsFragment =
            TaxDetailsFragment().apply {
                // These keys are the contract with presenter.readArguments; isFromPrepay may be
                // null and is stored as a null value under "from_prepay".
                arguments = bundleOf(
                    "tax_id" to taxId,
                    "is_open_partial_payment" to isOpenPartialPayment,
                    "from_prepay" to isFromPrepay
                )
            }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TaxDetailsBinding {
        return TaxDetailsBinding.inflate(inflater, container, false)
    }

    /**
     * Runs against the inflated root view, which is captured as toolbarContent because inside
     * with(binding) the receiver is the binding; the toolbar's back and menu taps go to
     * onBackClick and onOptionsItemSelected.
     */
    override fun View.initViews() = with(binding) {
        val toolbarContent = this@initViews
        toolbar.apply {
            setTitle(R.string.tax_details_title)
            setNavigationOnClickListener(::onBackClick)
            inflateMenu(R.menu.menu_tax_details)
            setOnMenuItemClickListener(::onOptionsItemSelected)

            setTitleTextColor(context.getColorCompat(R.color.text_toolbar))
            navigationIcon?.tintWithColorRes(toolbar.context, R.color.base_black)
            // mutate() gives this toolbar's background its own drawable state, so the color
            // changes made while scrolling don't spread to other views that use the same drawable
            // resource.
            background.mutate()
        }

        // The presenter receives both the payment method and whether the round button was the one
        // pressed.
        viewPayButtons.onPaymentClickListener = object : PayButtonsView.OnPaymentClickListener {
            override fun onPaymentClick(type: PaymentMethod, isRoundButton: Boolean) {
                presenter.onPaymentTypeSelected(type, isRoundButton)
            }
        }

        rvDetails.layoutManager = LinearLayoutManager(toolbarContent.context)
        // Taps on detail rows go to presenter.onItemClick, and taps on status items (below) go to
        // presenter.onStatusClick.
        detailsAdapter = DetailsAdapter(presenter::onItemClick)
        rvDetails.adapter = detailsAdapter

        rvStatuses.layoutManager =
            LinearLayoutManager(toolbarContent.context, LinearLayoutManager.HORIZONTAL, false)
        paymentTypesAdapter = PaymentTypesAdapter(presenter::onStatusClick)
        rvStatuses.adapter = paymentTypesAdapter

        // The bubble is looked up in the root view rather than through the binding; tapping the
        // bubble hides it, and its optional btnTry opens the retry dialog.
        this@TaxDetailsFragment.partialPaymentTooltip = toolbarContent.findViewById(R.id.blPartialPaymentTooltip)
        this@TaxDetailsFragment.partialPaymentTooltip.setOnClickListener(::hideTooltip)
        this@TaxDetailsFragment.partialPaymentTooltip.findViewById<View>(R.id.btnTry)?.setOnClickListener(::onTryClick)

        // Tapping btnBackToPrepay calls presenter.onCloseClick, and tapping the paid-by-service
        // card asks the presenter to toggle its expanded state.
        btnBackToPrepay.setOnClickListener(::onPayClick)
        cvPaidByService.setOnClickListener(::onFineClick)
    }

    /**
     * The scroll fade uses tvType as the reference text whose position controls the toolbar
     * title's alpha.
     */
    override fun onViewReady() {
        view?.let { setupToolbarFade(it, binding.tvType) }
    }

    /**
     * Neither back nor an outside tap closes this dialog; only the positive button does, through
     * dismissDialog.
     */
    override fun showProgressStep(stepTextRes: Int) {
        activity?.let { activity ->
            MaterialAlertDialogBuilder(activity).setTitle(R.string.pay_defects_dialog_title)
                .setMessage(stepTextRes)
                .setPositiveButton(R.string.pay_defects_dialog_ok, ::dismissDialog)
                .setCancelable(false)
                .create()
                .apply {
                    setCanceledOnTouchOutside(false)
                }.show()
        }
    }

    /**
     * Positive-button handler for the progress-step dialog; it only closes the dialog.
     */
    private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    override fun showCardSelected(
        paymentType: PaymentMethod,
        taxId: Long,
        isIpFssp: Boolean
    ) {
        // Starts a full payment in PrepayActivity for this single tax;
        // overridePendingTransition(0, 0) turns off the switch animation.
        context?.let { context ->
            activity?.startActivity(
                PrepayActivity.createIntent(
                    context = context,
                    debtType = ChargeType.TAX,
                    taxIds = listOf(taxId),
                    openFrom = R.string.event_tax_details_screen,
                    clickEvent = paymentType.getPaymentEventRes(),
                    paymentType = paymentType,
                    isTaxIpFssp = isIpFssp
                )
            )
            activity?.overridePendingTransition(0, 0)
        }
    }

    /**
     * Request code 100 marks this dialog, just as 101 and 103 mark the amount-range and status
     * dialogs; any result a dialog returns to its target arrives in onActivityResult and goes to
     * the presenter.
     */
    override fun showTax(tax: Tax) {
        activity?.supportFragmentManager?.let { fragmentManager ->
            val dialog = TaxDetailsDialog.newInstance(tax)
            dialog.setTargetFragment(this, 100)
            dialog.show(fragmentManager, null)
        }
    }

    /**
     * Opens the dialog for choosing a partial amount, built from the full and minimum amounts.
     */
    override fun showAmountRange(fullAmount: Long, minAmount: Long) {
        activity?.supportFragmentManager?.let { fragmentManager ->
            val dialog = SoltaZoDialogFragment.newInstance(fullAmount, minAmount)
            dialog.setTargetFragment(this, 101)
            dialog.show(fragmentManager, null)
        }
    }

    /**
     * Same route as showCardSelected, but it passes partialAmount, uses a fixed partial-payment
     * click event and starts the activity from the fragment.
     */
    override fun showPaymentResult(
        paymentType: PaymentMethod,
        taxId: Long,
        isIpFssp: Boolean,
        amount: Long
    ) {
        context?.let { context ->
            startActivity(
                PrepayActivity.createIntent(
                    context = context,
                    debtType = ChargeType.TAX,
                    taxIds = listOf(taxId),
                    openFrom = R.string.event_tax_details_screen,
                    clickEvent = R.string.event_tax_details_partial_payment_pay_button_click,
                    paymentType = paymentType,
                    isTaxIpFssp = isIpFssp,
                    partialAmount = amount
                )
            )
            activity?.overridePendingTransition(0, 0)
        }
    }

    /**
     * The analytics event is sent even when there is no activity to show the dialog in; the status
     * value is sent as the event attribute.
     */
    override fun showTaxStatus(tax: Tax, status: Tax.Status) {
        activity?.supportFragmentManager?.let { fragmentManager ->
            val dialog = AboutTaxStatusDialog.create(tax, status)
            dialog.setTargetFragment(this, 103)
            dialog.show(fragmentManager, null)
        }
        App.component.analyticsManager.trackTaxEvent(
            R.string.event_taxes_status_hint,
            null,
            mapOf(getString(R.string.event_taxes_status_hint_attribute) to status.value)
        )
    }

    /**
     * Waits for the next global layout so the list's view holders exist. The listener removes
     * itself after one call, so the bubble is placed only once per request.
     */
    override fun showTaxCount(position: Int) {
        binding.rvDetails.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                showPartialPaymentTooltip(position)
                binding.rvDetails.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * If the row at position is not laid out (for example, it is scrolled off screen),
     * findViewHolderForAdapterPosition returns null and no bubble is shown.
     */
    private fun showPartialPaymentTooltip(position: Int) {
        val viewHolder = binding.rvDetails.findViewHolderForAdapterPosition(position)
        val infoIcon = viewHolder?.itemView?.findViewById<View>(R.id.ivInfo)
        infoIcon?.let { view ->
            partialPaymentTooltip.positionVertically(
                view,
                gravityPriority = GravityPriority.TOP
            )
            // The bubble sits above the row's info icon when it can, is shifted horizontally by
            // size_xs, and then hides on the next touch of the list.
            partialPaymentTooltip.positionHorizontally(
                view,
                partialPaymentTooltip.resources.getDimensionPixelSize(R.dimen.size_xs)
            )
            partialPaymentTooltip.isVisible = true
            setupScrollListener()
        }
    }

    /**
     * Leaves the screen through the activity's back handling; requireActivity throws if the
     * fragment is detached.
     */
    override fun showDialog() {
        requireActivity().onBackPressed()
    }

    /**
     * Asks for confirmation first; the value is copied only on "yes", and "no" just closes the
     * dialog.
     */
    override fun showMessage(valueToCopy: String) {
        activity?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(getString(R.string.fine_copy_dialog_title))
                .setPositiveButton(R.string.app_yes) { _, _ ->
                    copyValue(
                        it,
                        valueToCopy
                    )
                }
                .setNegativeButton(R.string.app_no, null)
                .create()
                .show()
        }
    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    override fun hideProgress() {
        activity?.finish()
    }

    private fun copyValue(context: Context, value: String) {
        // Strips leading and trailing characters up to and including the space character
        context.copyToClipboard(value.trim { it <= ' ' })
    }

    /**
     * Closes any loading dialog opened by hideDialog before the error is reported.
     */
    override fun showError(error: Error) {
        LoadingDialog.dismiss(childFragmentManager)
        context?.let { context ->
            ErrorHelper.showError(context, error)
        }
    }

    /**
     * Replaces the rows and redraws the whole list; there is no diffing.
     */
    override fun showTaxList(items: List<Any>) {
        detailsAdapter?.setItems(items)
        detailsAdapter?.notifyDataSetChanged()
    }

    /**
     * Makes the delete action in the toolbar menu visible.
     */
    override fun hideContent() {
        binding.toolbar.menu?.findItem(R.id.action_delete)?.isVisible = true
    }

    /**
     * Closes the loader, then opens MainActivity on the "tag_taxes" tab.
     */
    override fun showCancelled() {
        LoadingDialog.dismiss(childFragmentManager)
        context?.let { context ->
            startActivity(MainActivity.createIntent(context, "tag_taxes"))
        }
    }

    /**
     * The title is fixed and only the message varies; "yes" leads through onDeleteConfirmed to
     * presenter.onDeleteClick.
     */
    override fun showTaxPeriod(@StringRes message: Int) {
        context?.let { context ->
            MaterialAlertDialogBuilder(context).setTitle(R.string.tax_delete_title)
                .setMessage(message)
                .setPositiveButton(
                    R.string.app_yes,
                    ::onDeleteConfirmed
                ).setNegativeButton(R.string.app_no, null).show()
        }
    }

    private fun onDeleteConfirmed(dialogInterface: DialogInterface, which: Int) {
        presenter.onDeleteClick()
    }

    /**
     * One-shot listener: the first intercepted touch hides the bubble and removes the listener. It
     * returns false, so the touch still reaches the list and scrolling works as usual.
     */
    private fun setupScrollListener() {
        binding.rvDetails.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (partialPaymentTooltip.isVisible) {
                    partialPaymentTooltip.isGone = true
                }
                binding.rvDetails.removeOnItemTouchListener(this)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
        })
    }

    /**
     * Computes the colors and the evaluator once, and starts the toolbar's title at alpha 0. Every
     * later scroll of nsvContainer passes them, with the new scrollY, to onToolbarScroll.
     */
    private fun setupToolbarFade(
        toolbarContent: View,
        boundTv: TextView
    ) = with(binding) {
        val lineHeight = toolbarContent.resources.getDimensionPixelSize(R.dimen.size_line)
        val argbEvaluator =  ArgbEvaluator()
        val startColor = toolbarContent.context.getColorCompat(R.color.base_white_gray)
        val endColor = toolbarContent.context.getColorCompat(R.color.colorPrimary)
        val startIconColor = toolbarContent.context.getColorCompat(R.color.base_black)
        val endIconColor = toolbarContent.context.getColorCompat(R.color.text_toolbar)
        // The first TextView child of the toolbar is taken as its title; if there is none, tvTitle
        // is null and updateTitleAlpha does nothing.
        val tvTitle = toolbar.children.find { it is TextView }?.apply { alpha = 0f }
        toolbar.setOutline(lineHeight)
        nsvContainer.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener
            { _, _, scrollY, _, _ ->
                onToolbarScroll(
                    boundTv,
                    tvTitle,
                    argbEvaluator,
                    startColor,
                    endColor,
                    startIconColor,
                    endIconColor,
                    lineHeight,
                    scrollY
                )
            }
        )
    }

    /**
     * The elevation applied in updateToolbarColors casts its shadow from this outline.
     */
    private fun View.setOutline(lineHeight: Int) {
        this.outlineProvider = RoundedOutlineProvider(lineHeight)
    }

    /**
     * Title alpha and toolbar colors are updated separately on every scroll event, with the same
     * scrollY.
     */
    private fun onToolbarScroll(
        boundTv: TextView,
        tvTitle: View?,
        argbEvaluator: ArgbEvaluator,
        startColor: Int,
        endColor: Int,
        startIconColor: Int,
        endIconColor: Int,
        lineHeight: Int,
        scrollY: Int
    ) {
        updateTitleAlpha(
            scrollY,
            boundTv,
            tvTitle
        )

        updateToolbarColors(
            argbEvaluator,
            startColor,
            endColor,
            startIconColor,
            endIconColor,
            lineHeight,
            scrollY
        )
    }

    /**
     * The title fades in while tvType scrolls past its own height. With top 200 and bottom 260
     * (height 60), scrollY 230 gives 30/60 = alpha 0.5, scrollY 100 gives 0, and scrollY 400 gives
     * 1. The height check avoids dividing by zero before layout.
     */
    private fun updateTitleAlpha(
        scrollY: Int,
        boundTv: TextView,
        tvTitle: View?
    ) {
        if (boundTv.height != 0 && tvTitle != null) {
            val top = boundTv.top
            val bottom = boundTv.bottom
            val start = scrollY.coerceIn(top, bottom) - top
            tvTitle.alpha = start / boundTv.height.toFloat()
        }
    }

    /**
     * The top of rvDetails is the scroll distance at which the toolbar reaches its final look. A
     * top of 0 means no layout yet, so nothing changes. With top 400 and scrollY 100, the
     * coefficient is 0.25, which puts both colors a quarter of the way to their end values with no
     * shadow. From scrollY 400 on, the end colors apply with elevation equal to lineHeight.
     */
    private fun updateToolbarColors(
        argbEvaluator: ArgbEvaluator,
        startColor: Int,
        endColor: Int,
        startIconColor: Int,
        endIconColor: Int,
        lineHeight: Int,
        scrollY: Int
    ) = with(binding) {
        if (rvDetails.top != 0) {
            val topScrollOffset = rvDetails.top
            val toolbarColor: Int
            val toolbarIconColor: Int

            if (scrollY < topScrollOffset) {
                ViewCompat.setElevation(toolbar, 0f)
                val coefficient = scrollY.toFloat() / topScrollOffset

                toolbarColor = argbEvaluator.evaluate(coefficient, startColor, endColor) as Int

                toolbarIconColor =
                    argbEvaluator.evaluate(coefficient, startIconColor, endIconColor) as Int
            } else {
                ViewCompat.setElevation(toolbar, lineHeight.toFloat())

                toolbarColor = endColor
                toolbarIconColor = endIconColor
            }

            toolbar.setBackgroundColor(toolbarColor)

            toolbar.navigationIcon?.tintDrawable(toolbarIconColor)
        }
    }

    /**
     * Outline for the toolbar: a strip just below its bottom edge, half of lineHeight tall.
     */
    private class RoundedOutlineProvider(private val lineHeight: Int) : ViewOutlineProvider() {

        override fun getOutline(view: View, outline: Outline) {
            // Integer division applies here: a view 56 high with lineHeight 4 gets rows 56 to 58,
            // and lineHeight 3 gives a strip 1 pixel tall.
            outline.setRect(0, view.height, view.width, view.height + lineHeight / 2)
        }
    }

    /**
     * Replaces the status items and redraws the whole horizontal list.
     */
    override fun showPaymentTypes(items: List<Any>) {
        paymentTypesAdapter?.setItems(items)
        paymentTypesAdapter?.notifyDataSetChanged()
    }

    /**
     * The dialog goes to the activity's fragment manager. Its answers reach the listener set up in
     * onCreate only if it posts them under PARTIAL_PAY_INFO_REQUEST_KEY to the manager this
     * fragment belongs to.
     */
    override fun showRetry() {
        activity?.supportFragmentManager?.let {
            PartialPayInfoDialog().show(
                it,
                null
            )
        }
    }

    /**
     * Shows the back-to-prepay button and hides the pay panel through showEmptyState, which also
     * removes the list's bottom padding.
     */
    override fun showLoader() {
        binding.btnBackToPrepay.isVisible = true
        showEmptyState()
    }

    /**
     * Opens ReceiptActivity for this tax's invoice file.
     */
    override fun showInvoice(taxId: Long, fileUrl: String) {
        context?.let { context ->
            context.startActivity(
                ReceiptActivity.createIntent(
                    context = context,
                    url = fileUrl,
                    id = taxId,
                    type = ChargeType.TAX
                )
            )
        }
    }

    /**
     * The four log calls run after setPaymentTypes, so they record which buttons the chosen
     * payment types actually made visible. The bottom padding equal to the panel height lets the
     * last rows scroll clear of the panel; showEmptyState sets it back to 0.
     */
    override fun showPaymentOptions(
        @StringRes title: Int,
        amount: Long,
        paymentTypes: PaymentTypesModel.PaymentTypes,
        isGooglePayAllowed: Boolean
    ) = with(binding) {
        viewPayButtons.isVisible = true
        viewPayButtons.setPaymentTypes(paymentTypes, isGooglePayAllowed)
        viewPayButtons.applyTitle(getString(title).uppercase())
        viewPayButtons.setAmount(amount.formatAmount(viewPayButtons.context))
        viewPayButtons.setRoundButtonType(RoundedButton.ButtonType.START)
        viewPayButtons.setIcon(R.drawable.ic_app_payment_card)
        presenter.logCardButtonShown(viewPayButtons.isRoundButtonVisible())
        presenter.logGooglePayButtonShown(viewPayButtons.isGooglePayVisible())
        presenter.logSbpButtonShown(viewPayButtons.isSbpVisible())
        presenter.logSberButtonShown(viewPayButtons.isSberVisible())
        rvDetails.updatePadding(bottom = resources.getDimensionPixelSize(R.dimen.payment_buttons_height))
    }

    /**
     * The delayed transition animates the show or hide of the expanded text. The arrow is first
     * set straight to 0° when expanded or 180° when collapsed, and then rotateView runs.
     */
    override fun setPayButtonEnabled(isExpanded: Boolean) {
        TransitionManager.beginDelayedTransition(binding.rootLayout, AutoTransition())
        binding.tvPaidByServiceText.isVisible = isExpanded
        binding.ivArrow.rotation = if (isExpanded) 0f else 180f
        binding.ivArrow.rotateView(isExpanded)
    }

    /**
     * The toolbar title and tvType get the same text, so the toolbar title that fades in while
     * scrolling repeats the header. The amount is formatted only while a context is attached.
     */
    override fun showPaymentDetails(
        docName: String,
        typeText: String,
        logo: Int,
        sum: Long
    ) = with(binding) {
        tvDocName.text = docName
        toolbar.title = typeText
        tvType.text = typeText
        context?.let { tvAmount.text = sum.formatAmount(it) }
        ivTypeIcon.setImageResource(logo)
    }

    /**
     * The paid-by-service card only asks the presenter to toggle; the view changes when
     * setPayButtonEnabled is called.
     */
    private fun onFineClick(view: View) {
        presenter.toggleExpanded()
    }

    private fun onPayClick(view: View) {
        presenter.onCloseClick()
    }

    /**
     * Opens the partial-payment info dialog and hides the bubble.
     */
    private fun onTryClick(view: View) {
        showRetry()
        partialPaymentTooltip.isGone = true
    }

    /**
     * Bound to the bubble itself, so the view hidden is the bubble.
     */
    private fun hideTooltip(view: View) {
        view.isGone = true
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Registered in onCreate so the listener exists before the dialog can post a result; the key
     * and bundle go to the presenter unchanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener(PartialPayInfoDialog.PARTIAL_PAY_INFO_REQUEST_KEY) { key, bundle ->
            presenter.onFragmentResult(key, bundle)
        }
    }

    /**
     * Only the delete action is handled here, by asking the presenter for the delete hint; any
     * other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_delete) {
            presenter.showDeleteHint()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Every result goes to the presenter, including the target-fragment dialog codes 100, 101 and
     * 103.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A public entry point so code that holds this fragment can pass results into the same
     * presenter path.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each resume resets the toolbar and container to the starting color whatever the scroll
     * position; the next scroll event works the colors out again.
     */
    override fun onResume() {
        super.onResume()
        context?.getColorCompat(R.color.base_white_gray)?.let {
            binding.toolbar.setBackgroundColor(it)
            binding.clContainer.setBackgroundColor(it)
        }
    }

    /**
     * Hides the pay panel and sets the list's bottom padding to 0, undoing what showPaymentOptions
     * added.
     */
    override fun showEmptyState() {
        binding.viewPayButtons.isVisible = false
        with(binding.rvDetails) {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                0
            )
        }
    }

    /**
     * Confirming calls onPenaltyConfirm. Both the skip button and cancelling the dialog (back or
     * an outside tap) call onPenaltyDecline, so closing the dialog always gives the presenter an
     * answer.
     */
    override fun showSuccessDialog() {
        context?.let { context ->
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.tax_details_attention_title)
                .setMessage(R.string.tax_details_attention_message)
                .setPositiveButton(
                    R.string.tax_details_paid_now,
                    ::onPaidNowClick
                )
                .setNegativeButton(
                    R.string.tax_details_paid_skip,
                    ::onPaidSkipClick
                )
                .setOnCancelListener(::onDialogCancel)
                .create()
                .show()
        }
    }

    private fun onPaidNowClick(dialog: DialogInterface, which: Int) {
        presenter.onPenaltyConfirm()
    }

    private fun onPaidSkipClick(dialog: DialogInterface, which: Int) {
        presenter.onPenaltyDecline()
    }

    private fun onDialogCancel(dialog: DialogInterface) {
        presenter.onPenaltyDecline()
    }

    /**
     * Shows or hides the paid-by-service card.
     */
    override fun setButtonsEnabled(isEnabled: Boolean) {
        binding.cvPaidByService.isVisible = isEnabled
    }

    /**
     * Dismisses the spotlight if one is running. The highlight becomes INVISIBLE rather than GONE,
     * so the panel's layout does not shift.
     */
    override fun showPending() {
        sbpHighlightTooltip?.dismiss()
        binding.viewPayButtons.sbpHighlight.isInvisible = true
    }

    override fun showFinish() {
        // The tooltip is anchored to the highlight, so it waits until the view has been laid out
        if (ViewCompat.isLaidOut(binding.viewPayButtons.sbpHighlight) && !binding.viewPayButtons.sbpHighlight.isLayoutRequested) {
            binding.viewPayButtons.sbpHighlight.isVisible = true
            showSbpHighlightTooltip(binding.viewPayButtons.sbpHighlight)
        } else {
            binding.viewPayButtons.sbpHighlight.addOnLayoutChangeListener(
                object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself on the first layout change, so the highlight
                        // and tooltip are shown only once.
                        v.removeOnLayoutChangeListener(this)
                        v.isVisible = true
                        showSbpHighlightTooltip(v)
                    }
                }
            )
        }
    }

    /**
     * Anchors the tooltip to view; both the close and OK actions call presenter.onHelpClick. The
     * arrow position grows with the view, so a view 40 wide gives 56. With zero duration and zero
     * shape lifetime, the sequence starts at once and is kept for showPending to dismiss.
     */
    private fun showSbpHighlightTooltip(view: View) {
        val spotlightBuilder = SpotlightSequence.Builder(requireActivity())
        val tooltip = view.buildTooltip(
            context = requireContext(),
            layoutInflater = layoutInflater,
            title = R.string.tooltip_sbp_title,
            text = R.string.tooltip_sbp_text,
            shapeRadius = resources.getInteger(R.integer.tooltip_highlight_radius).toFloat(),
            onCloseClickListener = { presenter.onHelpClick() },
            onOkClickListener = { presenter.onHelpClick() },
            arrowDirection = ArrowDirection.BOTTOM,
            arrowPosition = view.width * 1.4f,
            shapeLifetime = 0L,
            localVerticalOffset = R.dimen.prepay_sbp_tooltip_margin
        )
        sbpHighlightTooltip = spotlightBuilder
            .setTargetArray(tooltip)
            .setBackgroundColor(R.color.base_black_transparent)
            .setDuration(0L)
            .build()
        sbpHighlightTooltip?.start()
    }

    /**
     * Makes the payment description block visible and fills its status, title and text.
     */
    override fun showCardDetails(status: String, title: String, text: String) =
        with(binding) {
            llPaymentDescription.isVisible = true
            tvPaymentDescriptionStatus.text = status
            tvPaymentDescriptionTitle.text = title
            tvPaymentDescriptionText.text = text
        }

    /**
     * Shows LoadingDialog in the child fragment manager; showError and showCancelled are the
     * methods that dismiss it.
     */
    override fun hideDialog() {
        LoadingDialog.show(childFragmentManager)
    }
}
