/*
 * Shows the tax list for one numbered document and acts as the Moxy view that its presenter
 * drives. The document and a flag travel in the fragment arguments and reach the presenter when it
 * is created. The adapter sends row actions to the presenter, and list updates go back through
 * presenter.updateItems and then showItems. A touch on the list asks the presenter to hide the two
 * tooltips. The other view callbacks fill the bottom pay bar, anchor tooltips to visible rows,
 * show dialogs or start other activities.
 */
package ru.syredex.android.taxes.list

import app.ui.list.HomeAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import basefragment.BaseBackFragment
import com.daasuu.bl.BubbleLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import mainscreen.MainView
import app.models.ChargeType
import app.models.NumberedDocument
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import moxy.presenter.ProvidePresenterTag
import fines.payment.kit.PaymentMethod
import popupfactory.PopupFactory
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager
import ru.syredex.android.common.ui.widget.PayButtonsView
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.popup.v2.item.core.BelleVan
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.taxes.add.combo.AddFenveNixActivity
import ru.syredex.android.taxes.details.TaxDetailsActivity
import ru.rosinsurances.android.R
import fenvenix.TabType
import app.util.getPaymentEventRes
import app.util.openNotificationSettings
import app.util.openUrl
import app.util.positionHorizontally
import app.util.positionVertically
import app.payment.BelleVanView

class TaxesListFragment : BaseBackFragment(R.layout.fragment_taxes_list), BelleVanView {

    companion object {
        private const val ARG_DOCUMENT = "argument_document"
        private const val ARG_IS_SINGLE_DOCUMENT = "argument_is_single_document"

        /**
         * The document must be Parcelable, because createPresenter reads it back with
         * getParcelable from these same arguments. The fragment needs to be built through this
         * method for its presenter to get a document and the flag.
         */
        fun newInstance(doc: NumberedDocument, isSingleDocument: Boolean): TaxesListFragment =
            TaxesListFragment().apply {
                arguments = bundleOf(
                    ARG_DOCUMENT to doc,
                    ARG_IS_SINGLE_DOCUMENT to isSingleDocument
                )
            }
    }

    @InjectPresenter
    lateinit var presenter: TaxesListPresenter

    private lateinit var taxesRecyclerView: RecyclerView
    private lateinit var adapter: HomeAdapter
    private lateinit var loadingView: View
    private lateinit var payButtonsView: PayButtonsView
    private lateinit var yearInfoTooltip: BubbleLayout
    private lateinit var partialPaymentInfoTooltip: BubbleLayout

    /**
     * Moxy calls this through the presenters binder. With no arguments the presenter gets
     * setDocument(null) and setFromPager(false).
     */
    @ProvidePresenter
    fun createPresenter(): TaxesListPresenter {
        return App.component.provideTaxesListPresenter().apply {
            setDocument(arguments?.getParcelable(ARG_DOCUMENT))
            setFromPager(arguments?.getBoolean(ARG_IS_SINGLE_DOCUMENT) ?: false)
        }
    }

    /**
     * The tag lets Moxy find the presenter that belongs to this fragment. Without a document
     * argument it is the empty string.
     */
    @ProvidePresenterTag(presenterClass = TaxesListPresenter::class)
    fun getPresenterTag(): String {
        return arguments?.getParcelable<NumberedDocument>(ARG_DOCUMENT)?.let {
            "$it.javaClass $it.number"
        } ?: ""
    }

    override fun View.initViews() {
        taxesRecyclerView = findViewById(R.id.rvTaxes)
        // A null action bundle is replaced with Bundle.EMPTY, so presenter.onItemAction always
        // receives a non-null bundle.
        adapter = HomeAdapter { item, args -> presenter.onItemAction(item, args ?: Bundle.EMPTY) }

        // The adapter starts with an empty list. The observer is registered before any data
        // arrives, so the first inserted rows already scroll the list to the top.
        adapter.setItems(listOf())
        adapter.registerAdapterDataObserver(scrollToTopObserver)
        taxesRecyclerView.layoutManager = SnappyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            .apply {
                setSnapPosition(1500)
                setSnapInterpolator(DecelerateInterpolator(2.5f))
            }
        taxesRecyclerView.adapter = adapter

        loadingView = findViewById(R.id.loading_layout)
        loadingView.setBackgroundResource(R.color.base_white)

        payButtonsView = findViewById(R.id.viewPayButtons)

        yearInfoTooltip = findViewById(R.id.blYearInfoTooltip)
        yearInfoTooltip.setOnClickListener(::onYearInfoTooltipClick)
        // This runs before partialPaymentInfoTooltip is assigned. That works because the listener
        // reads both tooltips only when a touch arrives, and touches come after initViews has
        // finished.
        setupScrollListener()

        partialPaymentInfoTooltip = findViewById(R.id.blPartialPaymentTooltip)
        partialPaymentInfoTooltip.setOnClickListener(::onPartialPaymentTooltipClick)
        // The try button inside the partial-payment tooltip starts payment through
        // presenter.onPayClick.
        partialPaymentInfoTooltip.findViewById<View>(R.id.btnTry)
            .setOnClickListener(::onTryButtonClick)
    }

    // Any touch on the list hides the tooltips that are currently shown.
    private fun setupScrollListener() {
        // The listener returns false, so the list still scrolls and handles taps. The tooltips are
        // not hidden here directly; the presenter is asked to hide them.
        taxesRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (yearInfoTooltip.visibility == View.VISIBLE) {
                    presenter.onHideHeaderInfo()
                }
                if (partialPaymentInfoTooltip.visibility == View.VISIBLE) {
                    presenter.onHidePartialPayInfo()
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
        })
    }

    /**
     * This reacts only to insertions, not to changes or removals. Every insert dispatched from a
     * diff result therefore jumps the list back to position 0. As a property initializer it exists
     * before initViews registers it.
     */
    private val scrollToTopObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            taxesRecyclerView.scrollToPosition(0)
        }
    }

    /**
     * This is attached to the pay bar by showDialog. Only GOOGLEPAY and CARD are forwarded to the
     * presenter; any other method is ignored.
     */
    private val paymentTypeListener = object : PayButtonsView.OnPaymentClickListener {
        override fun onPaymentClick(type: PaymentMethod, isSelected: Boolean) {
            when (type) {
                PaymentMethod.GOOGLEPAY -> presenter.onGooglePayClick(type, isSelected)
                PaymentMethod.CARD -> presenter.onCardPayClick(type, isSelected)
                else -> Unit
            }
        }
    }

    /**
     * This is attached by showPopup. It ignores the method and the selection and always calls
     * presenter.onAddInnClick.
     */
    private val payClickListener = object : PayButtonsView.OnPaymentClickListener {
        override fun onPaymentClick(type: PaymentMethod, isSelected: Boolean) {
            presenter.onAddInnClick()
        }
    }

    override fun showLoading() {
        yearInfoTooltip.visibility = View.GONE
    }

    override fun hideLoading() {
        partialPaymentInfoTooltip.visibility = View.GONE
    }

    override fun showRefreshing() {
        context?.let { it.openNotificationSettings() }
    }

    /**
     * This method and the next two each start AddFenveNixActivity on a different tab: UIN,
     * PASSPORT and INN. When the fragment is detached from a context, nothing starts.
     */
    override fun showEmpty() {
        context?.let { context ->
            startActivity(
                AddFenveNixActivity.createIntent(context, tabType = TabType.UIN)
            )
        }
    }

    override fun hideProgress() {
        context?.let { context ->
            startActivity(
                AddFenveNixActivity.createIntent(context, tabType = TabType.PASSPORT)
            )
        }
    }

    override fun showEmptyState() {
        context?.let { context ->
            startActivity(
                AddFenveNixActivity.createIntent(context, tabType = TabType.INN)
            )
        }
    }

    /**
     * The new items are stored first, then the diff is dispatched; a null diff falls back to a
     * full notifyDataSetChanged. Insertions in the diff also trigger scrollToTopObserver, and
     * withScroll forces a scroll even when nothing was inserted. presenter.onFirstPageAttach is
     * called after every showItems, not only the first.
     */
    override fun showItems(items: List<Any>, diffResult: DiffUtil.DiffResult?, withScroll: Boolean) {
        adapter.setItems(items)
        diffResult?.dispatchUpdatesTo(adapter) ?: adapter.notifyDataSetChanged()
        if (withScroll) taxesRecyclerView.scrollToPosition(0)
        presenter.onFirstPageAttach()
    }

    /**
     * This does not touch the adapter. It passes the adapter's current items as the old list so
     * that the presenter can compare them with the new ones.
     */
    override fun requestListUpdate(items: List<Any>, forceScroll: Boolean) {
        val oldItems = adapter.items
        presenter.updateItems(
            oldItems,
            items,
            forceScroll
        )
    }

    override fun clearList() {
        taxesRecyclerView.smoothScrollToPosition(0)
    }

    private fun onYearInfoTooltipClick(view: View) {
        presenter.onHideHeaderInfo()
    }

    /**
     * The tooltip appears only if the row at this position is currently laid out. Otherwise
     * findViewHolderForAdapterPosition returns null and nothing is shown. The tooltip is anchored
     * to the row's ivInfo view and offset horizontally by the size_xs dimension.
     */
    override fun showMessage(position: Int, text: String) {
        taxesRecyclerView.findViewHolderForAdapterPosition(position)
            ?.itemView
            ?.findViewById<View>(R.id.ivInfo)
            ?.let { scrollView ->
                val tooltip = yearInfoTooltip
                tooltip.findViewById<TextView>(R.id.tvText).text = text
                tooltip.positionVertically(scrollView)
                tooltip.positionHorizontally(
                    scrollView,
                    tooltip.resources.getDimensionPixelSize(R.dimen.size_xs)
                )
                tooltip.visibility = View.VISIBLE
            }
    }

    private fun onPartialPaymentTooltipClick(view: View) {
        presenter.onHidePartialPayInfo()
    }

    private fun onTryButtonClick(view: View) {
        presenter.onPayClick()
    }

    /**
     * This follows the same pattern as showMessage, anchored to the row's tvPartialPay view. The
     * tooltip text is left as it is.
     */
    override fun showTabCount(position: Int) {
        taxesRecyclerView.findViewHolderForAdapterPosition(position)
            ?.itemView
            ?.findViewById<View>(R.id.tvPartialPay)
            ?.let { scrollView ->
                val tooltip = partialPaymentInfoTooltip
                tooltip.positionVertically(scrollView)
                tooltip.positionHorizontally(
                    scrollView,
                    tooltip.resources.getDimensionPixelSize(R.dimen.size_xs)
                )
                tooltip.visibility = View.VISIBLE
            }
    }

    /**
     * This opens prepayment for TAX charges with the given ids. The click event resource is taken
     * from the payment method through getPaymentEventRes.
     */
    override fun showDocuments(ids: List<Long>, paymentType: PaymentMethod) {
        context?.let {
            PrepayActivity.createIntent(
                context = it,
                debtType = ChargeType.TAX,
                taxIds = ids,
                openFrom = R.string.event_taxes_list_screen,
                clickEvent = paymentType.getPaymentEventRes(),
                paymentType = paymentType
            )
                .also(::startActivity)
        }
    }

    override fun showBelleVan(popup: BelleVan) {
        PopupFactory.create(
            content = popup.content,
            eventOnShow = popup.eventOnShow,
            eventOnClose = popup.eventOnClose
        )
            .show(parentFragmentManager, null)
    }

    /**
     * The pay bar is set up for card or Google Pay, and its clicks go to paymentTypeListener.
     * showMainBottomBar casts the activity to MainView, so the host activity has to implement it.
     */
    override fun showDialog(title: String, subtitle: String, amount: String) {
        payButtonsView.run {
            visibility = View.VISIBLE
            showRoundButtonOnly()
            applyTitle(title.uppercase())
            setSubtitle(subtitle)
            setAmount(amount)
            setRoundButtonType(RoundedButton.ButtonType.START)
            setIcon(R.drawable.ic_app_payment_card)
            onPaymentClickListener = paymentTypeListener
        }
        showMainBottomBar()
    }

    /**
     * The Int overload of setMessage is used here, so position is read as a string resource id.
     * The dialog cannot be cancelled by back or an outside touch; only the OK button closes it,
     * through dismissDialog.
     */
    override fun scrollToItem(position: Int) {
        activity?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.pay_defects_dialog_title)
                .setMessage(position)
                .setPositiveButton(
                    R.string.pay_defects_dialog_ok,
                    ::dismissDialog
                )
                .setCancelable(false)
                .create().apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
        }
    }

    override fun showTitle(deeplinkUrl: String) {
        activity?.let { startActivity(DeepLinkActivity.createIntent(it, deeplinkUrl)) }
    }

    override fun showToast(url: String) {
        context?.let { openUrl(it, url) }
    }

    private fun showMainBottomBar() {
        (activity as MainView).setBottomBarVisible(true)
    }

    private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    /**
     * This reuses the pay bar as an add-INN prompt with an empty subtitle and amount, and routes
     * clicks to payClickListener. Unlike showDialog, it does not change the main bottom bar.
     */
    override fun showPopup() {
        payButtonsView.run {
            visibility = View.VISIBLE
            showRoundButtonOnly()
            applyTitle(getString(R.string.taxes_bottom_bar_pay_order).uppercase())
            setSubtitle("")
            setAmount("")
            setIcon(R.drawable.ic_app_receipt_new)
            setRoundButtonType(RoundedButton.ButtonType.START)
            onPaymentClickListener = payClickListener
        }
    }

    override fun openDetails(taxId: Long, isOpenPartialPayment: Boolean) {
        context?.let {
            startActivity(
                TaxDetailsActivity.createIntent(
                    context = it,
                    taxId = taxId,
                    isOpenPartialPayment = isOpenPartialPayment
                )
            )
        }
    }

    /**
     * This is public so that the host can forward search text to the presenter.
     */
    fun onQueryChanged(query: String) {
        presenter.search(query)
    }
}
