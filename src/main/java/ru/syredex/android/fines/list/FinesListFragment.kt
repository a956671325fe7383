/*
 * Shows one fines tab as a Moxy view. The presenter is built from this fragment's arguments and
 * pushes state back through the view methods: list updates with DiffUtil results, pull-to-refresh
 * and error states, pay-button content, and navigation to other screens. initViews connects item
 * clicks, pull-to-refresh and the error retry button to the presenter, and onViewReady asks the
 * presenter to reload items. The pay buttons view is shared by several callbacks: showPaymentType
 * and showPaymentSuccess swap its click listener, so whichever ran last decides what a tap does.
 */
package ru.syredex.android.fines.list

import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import basefragment.BaseViewBindingFragment
import app.binding.FinesBinding
import cards.DocumentType
import fines.payment.kit.PaymentMethod
import feed.adapter.DelegateFeedAdapter
import feed.adapter.FeedItem
import app.fines2.SortType
import app.zenlefen.ZenleFenManager
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import app.loading.LoadingDialog
import app.menu.FeedView
import app.models.ChargeType
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import moxy.presenter.ProvidePresenterTag
import payment.view.PaymentListView
import payment.view.ScaleFadeItemAnimator
import retrofit2.HttpException
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager
import ru.syredex.android.common.ui.widget.PayButtonsView
import ru.syredex.android.common.ui.widget.PullToRefreshView
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.fines.details.ZenneRoActivity
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.profile.sts.AddOnlyStsActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.uin.PayByUinActivity
import ru.rosinsurances.android.R
import app.ui.main.FineTabItem
import app.util.AppRateManager
import app.util.getErrorMessage
import app.util.getPaymentEventRes
import app.util.openAppInStore
import app.util.openNotificationSettings
import app.util.openUrl
import app.util.shareText
import app.util.showToastMessage

class FinesListFragment : BaseViewBindingFragment<FinesBinding>(), PaymentListView {

    /**
     * Assigned by FinesListFragment$$PresentersBinder through bind, using the instance returned by
     * providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: FinesListPresenter

    /**
     * Both are created in initViews, so a callback that reaches them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: DelegateFeedAdapter
    private lateinit var pullToRefreshView: PullToRefreshView

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FinesBinding.inflate(inflater, container, false)


    override fun View.initViews() {
        // The bound reference reads presenter now, so the presenter must already be injected when
        // initViews runs.
        adapter = DelegateFeedAdapter(presenter::clickItem)
        pullToRefreshView = PullToRefreshView(context)

        with(binding) {
            viewPayButtons.onPaymentClickListener = paymentTypeListener

            val layoutManager = SnappyLinearLayoutManager(this@initViews.context, RecyclerView.VERTICAL, false)
            layoutManager.setSnapPosition(1000)
            layoutManager.setSnapInterpolator(DecelerateInterpolator(2.5f))

            rvList.layoutManager = layoutManager
            rvList.adapter = adapter
            // Animates the item inserts and removals that updateList produces through submitList.
            rvList.itemAnimator = ScaleFadeItemAnimator(DecelerateInterpolator())

            // Pull-to-refresh and the error retry button both end in presenter.refreshData. The
            // header is the view whose messages showDocuments sets.
            swipeRefresh.setOnRefreshListener { presenter.refreshData() }
            swipeRefresh.setRefreshHeader(pullToRefreshView)
            swipeRefresh.setHeaderMaxDragRate(2f)

            // Swipe is re-enabled here because the Error branch of showFilter turned it off. The
            // panel is hidden before the new request starts.
            clError.updateText.setOnClickListener {
                swipeRefresh.isEnabled = true
                clError.root.visibility = View.GONE
                presenter.refreshData()
            }
        }
    }

    /**
     * Any code other than 1 falls to the unknown-error title and the server-error icon.
     */
    private fun showErrorState(type: Int) {
        // Type 1 marks a connection error
        val isConnectionError = (type == 1)
        binding.clError.titleText.setText(if (isConnectionError) R.string.error_list_connection else R.string.error_list_unknown)
        binding.viewPayButtons.setIsVisibleSubtitleInRoundButton(isConnectionError)
        binding.clError.iconImage.setImageResource(if (isConnectionError) R.drawable.ic_app_network_error else R.drawable.ic_app_server_error)
    }

    /**
     * Matches on subtype. A subclass of any of these four maps to the default error as well.
     */
    private fun mapErrorType(error: Throwable): Error = when (error) {
        is UnknownHostException,
        is ConnectException,
        is HttpException,
        is SSLException -> Error.createDefault()
        else -> Error.createEmpty()
    }

    override fun onViewReady() {
        presenter.reloadItems()
    }

    /**
     * Retry listener: a tap on any payment method calls onRetryClick. showPaymentSuccess installs
     * it, and showPaymentType replaces it.
     */
    private val paymentListener = object : PayButtonsView.OnPaymentClickListener {
        override fun onPaymentClick(type: PaymentMethod, isDefault: Boolean) {
            presenter.onRetryClick()
        }
    }

    /**
     * Only CARD and GOOGLEPAY reach the presenter, passing the method and the isDefault flag
     * through unchanged. Every other method does nothing.
     */
    private val paymentTypeListener = object : PayButtonsView.OnPaymentClickListener {
        override fun onPaymentClick(type: PaymentMethod, isDefault: Boolean) {
            when (type) {
                PaymentMethod.CARD -> presenter.payWithCard(type, isDefault)
                PaymentMethod.GOOGLEPAY -> presenter.payWithGooglePay(type, isDefault)
                else -> Unit
            }
        }
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // The pay buttons are shown only while a refresh is in progress and are gone otherwise.
        binding.viewPayButtons.visibility = if (isRefreshing) View.VISIBLE else View.GONE

        // Both starting and ending the refresh are forwarded to the host. The
        // cast throws if the fragment is detached or the host is not a FeedView.
        (activity as FeedView).setRefreshing(isRefreshing)
    }

    /**
     * Forwards the presenter's precomputed diff together with the new items. A null diff is passed
     * on as it is.
     */
    override fun updateList(items: List<FeedItem>, diffResult: DiffUtil.DiffResult?) =
        adapter.submitList(diffResult, items)

    /**
     * Opens this app's store page when a context exists. It then asks the presenter to refresh in
     * either case.
     */
    override fun hideLoading() {
        context?.openAppInStore()
        presenter.refreshData()
    }

    override fun showContent() {
        // Dismisses the dialog that showLoading put on the same fragment manager. Nothing happens
        // when fragmentManager is null.
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    override fun hideRefresh() {
        // Scrolls the list smoothly back to its first item.
        binding.rvList.smoothScrollToPosition(0)
    }

    override fun showDialog() {
        activity?.let { startActivity(PayByUinActivity.createIntent(it)) }
    }

    override fun showPayment(
        fineIds: List<Long>,
        orderIds: List<Long>,
        paymentType: PaymentMethod,
        type: FineTabItem.DocumentType,
        documentNumber: String,
        documentId: Long
    ) {
        // Nothing starts when the fragment has no activity. The document type, number and id go to
        // PrepayActivity together with the fine and order ids.
        activity?.let {
            startActivity(
                PrepayActivity.createFinesIntent(
                    it,
                    fineIds,
                    orderIds,
                    paymentType,
                    type,
                    documentNumber,
                    documentId
                )
            )
            // Zero animation resources turn off the window transition into PrepayActivity.
            it.overridePendingTransition(0,0)
        }
    }

    override fun showSelectedFines(
        fineIds: List<Long>,
        orderIds: List<Long>,
        paymentType: PaymentMethod
    ) {
        // Unlike showPayment, no document data is passed. The opening screen is the fixed
        // fines-list event, and the click event is derived from the payment type.
        activity?.let {
            startActivity(
                PrepayActivity.createIntent(
                    context = it,
                    debtType = ChargeType.FINE,
                    fineIds = fineIds,
                    orderIds = orderIds,
                    openFrom = R.string.event_fines_list_screen,
                    clickEvent = paymentType.getPaymentEventRes(),
                    paymentType = paymentType
                )
            )
            it.overridePendingTransition(0, 0)
        }
    }

    override fun showPaymentType(paymentTypes: PaymentTypesModel.PaymentTypes) {
        // googlePayAllowed = false keeps the Google Pay button hidden. The listener is reset because
        // showPaymentSuccess may have swapped in the retry listener.
        binding.viewPayButtons.setPaymentTypes(paymentTypes, googlePayAllowed = false)
        binding.viewPayButtons.onPaymentClickListener = paymentTypeListener
        binding.viewPayButtons.showRoundButtonOnly()
    }

    override fun showPaymentSuccess() {
        with(binding.viewPayButtons) {
            visibility = View.VISIBLE

            // Show only round button and hide the list one.
            showRoundButtonOnly()

            // Show round button.
            applyTitle(getString(R.string.taxes_bottom_bar_pay_order).uppercase())
            // Empty subtitle and amount clear the values that showMessage and showHint may have
            // set.
            setSubtitle("")
            setAmount("")
            setIcon(R.drawable.ic_app_receipt_new)
            setRoundButtonType(RoundedButton.ButtonType.START)
            onPaymentClickListener = paymentListener
        }
    }

    /**
     * Only the title and the button type change; the current click listener is kept.
     */
    override fun showSnack(title: String) {
        with(binding.viewPayButtons) {
            applyTitle(title.uppercase())
            setRoundButtonType(RoundedButton.ButtonType.START)
        }
    }

    override fun showMessage(subtitle: String) {
        binding.viewPayButtons.setSubtitle(subtitle)
    }

    override fun showDocuments(documents: List<String>) {
        // Each document string becomes one pull-to-refresh message, so an empty list gives no
        // messages. The generic message is used only if documents arrives as null.
        val headers = documents?.map {
            getString(R.string.pull_to_refresh_load_fines_for, it)
        } ?: listOf(getString(R.string.pull_to_refresh_load_fines))

        pullToRefreshView.setMessages(headers)
    }

    override fun showDeadline(id: Long) {
        activity?.let {
            // Opens the TRANSPORT document screen for the given id when an activity exists.
            ProfileCommonDocumentActivity.createDocumentIntent(it, DocumentType.TRANSPORT, id).also(::startActivity)
        }
    }

    override fun showHint(amount: String) {
        binding.viewPayButtons.setAmount(amount)
    }

    override fun showDescription(url: String) {
        context?.openUrl(url)
    }

    override fun showEmpty() {
        context?.let {
            it.shareText(
                it.getString(R.string.share_app_title),
                it.getString(R.string.share_app_text_default)
            )
        }
    }

    /**
     * Complete and Idle both hide the error panel and re-enable swipe. Complete then starts an
     * automatic refresh, while Idle closes the header. Error shows the panel, stops the header and
     * disables swipe until the retry button turns it back on.
     */
    override fun showFilter(syncResult: ZenleFenManager.SyncResult) {
        when (syncResult) {
            is ZenleFenManager.SyncResult.Complete -> {
                binding.clError.root.visibility = View.GONE
                binding.swipeRefresh.isEnabled = true
                binding.swipeRefresh.autoRefresh()
            }
            is ZenleFenManager.SyncResult.Idle -> {
                binding.clError.root.visibility = View.GONE
                binding.swipeRefresh.isEnabled = true
                binding.swipeRefresh.finishRefresh()
            }
            is ZenleFenManager.SyncResult.Error -> {
                binding.clError.root.visibility = View.VISIBLE
                // The errorCode of the mapped Error picks the panel title, icon and subtitle
                // visibility in showErrorState.
                showErrorState(mapErrorType(syncResult.throwable).errorCode)
                binding.swipeRefresh.finishRefresh()
                binding.swipeRefresh.isEnabled = false
            }
        }
    }

    override fun showTotal(id: Long) {
        activity?.let {
            // showTotal sorts by ORDER and showOrderId sorts by FINE. Both open ZenneRoActivity
            // with the same id.
            val intent = ZenneRoActivity.createIntent(it, id, SortType.ORDER)
            startActivity(intent)
        }
    }

    override fun showOrderId(id: Long) {
        activity?.let {
            val intent = ZenneRoActivity.createIntent(it, id, SortType.FINE)
            startActivity(intent)
        }
    }

    override fun showTitle(deeplinkUrl: String) {
        activity?.let {
            startActivity(DeepLinkActivity.createIntent(it, deeplinkUrl))
        }
    }

    override fun showTitleRes(titleRes: Int) {
        // When the support dialog's callback fires, the presenter is asked to refresh.
        AppRateManager.instance.showSupportDialog(this, titleRes, true) {
            presenter.refreshData()
        }
    }

    override fun showCode(descriptionRes: Int) {
        activity?.let {
            // Built as non-cancelable, so only the OK button, which dismisses it, closes the
            // dialog.
            val dialog = AlertDialogBuilder(it)
                .setTitle(R.string.pay_defects_dialog_title)
                .setMessage(descriptionRes)
                .setPositiveButton(R.string.pay_defects_dialog_ok) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .setCancelable(false)
                .create()

            // Outside taps are also turned off on the created dialog before it is shown.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    override fun showLoading() {
        fragmentManager?.let {
            LoadingDialog.show(it)
        }
    }

    override fun showFineId(id: Long) {
        context?.let {
            startActivity(AddOnlyStsActivity.createIntent(it, id))
        }
    }

    override fun hideContent() {
        context?.openNotificationSettings()
    }

    companion object {

        /**
         * Stores the tab and the tab count under fixed keys. providePresenter passes the whole
         * bundle on, and providePresenterTag reads extra_data back.
         */
        fun create(
            fineTabItem: FineTabItem,
            tabSize: Int
        ) = FinesListFragment().apply {
            arguments = bundleOf(
                "extra_data" to fineTabItem,
                "extra_tabs_size" to tabSize
            )
        }
    }

    @Suppress("UNUSED")
    @ProvidePresenter
    fun providePresenter(): FinesListPresenter {
        // The presenter restores its state from the same arguments bundle that create filled.
        return App.component.finesListPresenter().apply { restoreState(arguments)  }
    }

    @Suppress("UNUSED")
    @ProvidePresenterTag(presenterClass = FinesListPresenter::class)
    fun providePresenterTag(): String {
        // The tag is the tab's type and number, so each tab keeps its own presenter. Missing
        // arguments give an empty tag, which all such fragments share.
        return arguments?.getParcelable<FineTabItem>("extra_data")?.run { "$type $number" }.orEmpty()
    }

    override fun showError(payload: Bundle) {
        // Builds the toast text from the payload bundle; nothing is shown without a context.
        context?.let { showToastMessage(it, payload.getErrorMessage(it)) }
    }
}
