/*
 * Drives a feed screen for a presenter that calls the PopupView methods below: a widget list with
 * pull-to-refresh, a shimmer placeholder while loading, an error banner, and a spotlight tooltip
 * sequence anchored on feed rows. User input (menu items, widget actions, pulls, retry, tooltip
 * buttons, fragment results) goes back to the presenter, which answers through these view methods.
 * A load usually runs setVisible2(true), then hideProgress, which fades the placeholder out and
 * the list in before calling presenter.onViewReady. Tooltip state is shared between
 * tooltipManager, built once by showDlItems and retargeted by showItemsAt, and
 * tooltipScrollListeners, which is emptied on every rebuild and in onDestroyView.
 */
package app.screen.state

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daasuu.bl.BubbleLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import moxy.ktx.moxyPresenter

import app.organization3.BottomAddingDialogFragment
import basefragment.BaseBackFragment
import app.car.DisableNotificationsDialog
import app.car.GalmelorInfoDialog
import cards.DocumentType
import ui.multitype.TopSpacingDecoration
import app.feed.notifications.NotificationErrorDialogFragment
import app.notifications.DisabledNotificationsDialog
import popupfactory.PopupFactory
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager
import ru.syredex.android.common.ui.widget.PullToRefreshView
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup
import ru.syredex.android.profile.top.ProfilePresenter
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.taxes.add.combo.AddFenveNixActivity
import ru.syredex.android.uin.PayByUinActivity
import shape.RoundedRectShape
import app.signin.CollectEmailFragment
import spotlight.SpotlightDeeplink
import spotlight.SpotlightSequence
import spotlight.SpotlightTarget
import fenvenix.TabType
import app.util.TooltipHelper
import app.util.getColorCompat
import app.util.openUrl
import app.diff2.FeedDelegateManager

/**
 * Every lateinit view is assigned in initViews, so a presenter call that reaches a view method
 * before then throws UninitializedPropertyAccessException.
 */
class FeedFragment :
    BaseBackFragment(R.layout.fragment_feed),
    PopupView {

    private lateinit var toolbar: Toolbar
    private lateinit var rvWidgets: RecyclerView
    private lateinit var adapter: FeedDelegateManager
    private lateinit var swipeRefresh: SmartRefreshLayout
    private lateinit var pullToRefreshView: PullToRefreshView

    private lateinit var clBannerError: View
    private lateinit var ivBannerErrorIcon: ImageView
    private lateinit var tvBannerErrorTitle: TextView

    private lateinit var clFakeFeed: View

    private lateinit var sflFakeInfoItemLoader1: ShimmerFrameLayout
    private lateinit var sflFakeInfoItemLoader2: ShimmerFrameLayout
    private lateinit var sflFakeBannerItemLoader1: ShimmerFrameLayout
    private lateinit var sflFakeBannerItemLoader2: ShimmerFrameLayout
    private lateinit var sflFakeBannerItemLoader3: ShimmerFrameLayout

    /**
     * Stays null until showDlItems builds a sequence. After that, showDlItems does nothing, and
     * showItemsAt only swaps the targets.
     */
    private var tooltipManager: SpotlightSequence? = null

    /**
     * Each listener is stored with the observer it was added to, because removal must go to that
     * same observer instance.
     */
    private val tooltipScrollListeners = ArrayList<Pair<ViewTreeObserver, ViewTreeObserver.OnScrollChangedListener>>()

    /**
     * Dead observers are skipped because calling remove on a ViewTreeObserver that is no longer
     * alive throws IllegalStateException. The list is emptied either way.
     */
    private fun clearTooltipScrollListeners() {
        tooltipScrollListeners.forEach { (observer, listener) ->
            if (observer.isAlive) observer.removeOnScrollChangedListener(listener)
        }
        tooltipScrollListeners.clear()
    }

    private val presenter by moxyPresenter { App.appComponent().feedPresenter() }

    /**
     * Returns null with no side effects when there is no anchor. Otherwise it inflates an overlay,
     * wires its buttons to the presenter, positions the bubble against the anchor and keeps it
     * following scrolls. The shape pads the anchor by 32 on each dimension: a 200x80 view gives
     * 112 as the first argument and 232 as the second.
     */
    private fun buildTooltip(type: SpotlightDeeplink, view: View?, @StringRes title: Int, @StringRes text: Int): SpotlightTarget? {
        if (view == null) return null
        val builder = SpotlightTarget.SpotlightTargetBuilder()
            .setAnchorToView(view)
            .setShape(RoundedRectShape(view.height + 32f, view.width + 32f, 32f, 0L))
        // Passing a root makes inflate attach to it and return that root, so tooltipsLayout is the
        // new FrameLayout wrapping the inflated overlay.
        val tooltipsLayout = layoutInflater.inflate(R.layout.tooltip_feed_overlay, FrameLayout(requireContext()))
        tooltipsLayout.findViewById<View>(R.id.tvCloseTooltips).setOnClickListener {
            presenter.onRetry()
        }
        val tooltipDialog = tooltipsLayout.findViewById<BubbleLayout>(R.id.bbTip).apply {
            findViewById<TextView>(R.id.tvTitle).setText(title)
            findViewById<TextView>(R.id.tvText).setText(text)
            // The close icon reports a dismissal of this type and the next button asks to advance;
            // both leave the choice of what to show next to the presenter.
            findViewById<ImageView>(R.id.ivClose).setOnClickListener { presenter.onTooltipDismissed(type) }
            findViewById<View>(R.id.btnNext).setOnClickListener { presenter.onTooltipNextClick(type) }
        }
        val buttonHeight = resources.getDimensionPixelSize(R.dimen.size_l)
        val buttonHorizontalMargin = resources.getDimensionPixelSize(R.dimen.size_s)
        // Horizontal placement gets the size_l dimension and vertical placement gets size_s as its
        // offset. The same offset is reused in the scroll listener so both placements match.
        TooltipHelper.positionHorizontally(tooltipDialog, view, buttonHeight)
        TooltipHelper.positionVertically(tooltipDialog, view, offset = buttonHorizontalMargin)
        // Re-runs the vertical placement on every scroll of the anchor's tree, so the bubble stays
        // beside the row while the list moves.
        val scrollListener = ViewTreeObserver.OnScrollChangedListener {
            TooltipHelper.positionVertically(tooltipDialog, view, offset = buttonHorizontalMargin)
        }
        view.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        // Recorded so the next buildTooltips or onDestroyView can detach it. Without this, every
        // rebuild would leave another live listener behind.
        tooltipScrollListeners += view.viewTreeObserver to scrollListener
        tooltipDialog.visibility = View.VISIBLE
        // The id is the enum ordinal, so target ids follow the declaration order of
        // SpotlightDeeplink.
        return builder
            .setId(type.ordinal)
            .setOverlay(tooltipsLayout)
            .build()
    }

    /**
     * Runs once per created view. The bottom-adding result listener is registered here, and
     * registering again under the same key replaces the earlier listener.
     */
    override fun View.initViews() {
        toolbar = findViewById(R.id.app_toolbar)
        val toolbar = toolbar
        toolbar.setTitle(R.string.app_name)
        toolbar.setTitleTextColor(toolbar.context.getColorCompat(R.color.text_toolbar))
        toolbar.navigationIcon = null
        toolbar.inflateMenu(R.menu.menu_feed)
        // Menu clicks go through onOptionsItemSelected, so toolbar items and any options-menu path
        // share one handler.
        toolbar.setOnMenuItemClickListener(this@FeedFragment::onOptionsItemSelected)
        registerBottomAddingListener()
        rvWidgets = findViewById(R.id.rvWidgets)
        val layoutManager = SnappyLinearLayoutManager(
            context = this.context,
            orientation = RecyclerView.VERTICAL,
            reverseLayout = false
        ).apply {
            setSnapPosition(1500)
            setSnapInterpolator(DecelerateInterpolator(2.5f))
        }
        // Every widget action is forwarded unchanged to the presenter with its widget.
        adapter = FeedDelegateManager(
            listener = { widget, action ->
                presenter.handleWidgetAction(widget, action)
            }
        )
        rvWidgets.layoutManager = layoutManager
        rvWidgets.adapter = adapter
        rvWidgets.addItemDecoration(
            TopSpacingDecoration(spacing = R.dimen.widgets_vertical_margin)
        )
        pullToRefreshView = PullToRefreshView(
            context = this.context
        ).apply {
            setType(PullToRefreshView.RefreshType.FEED)
        }
        swipeRefresh = findViewById<SmartRefreshLayout>(R.id.swipeRefresh).apply {
            // A pull starts widget sync in the presenter. The spinner stops only when
            // setRefreshing(false) or showPopupMessage calls finishRefresh.
            setOnRefreshListener { presenter.enableWidgetSync() }
            setRefreshHeader(pullToRefreshView)
            setHeaderMaxDragRate(2f)
        }
        // error view
        clBannerError = findViewById(R.id.clBannerError)
        ivBannerErrorIcon = findViewById(R.id.ivBannerErrorIcon)
        tvBannerErrorTitle = findViewById(R.id.tvBannerErrorTitle)
        // feed fake view with shimmer items
        clFakeFeed = findViewById(R.id.clFakeFeed)
        // Each placeholder container includes the same layout with the same inner id. The shimmer
        // is therefore looked up inside its own container, since a search from the root would
        // return the first match every time.
        sflFakeInfoItemLoader1 = findViewById<View>(R.id.flFakeInfoItemLoader1).findViewById(R.id.sflInfoItemLoader)
        sflFakeInfoItemLoader2 = findViewById<View>(R.id.flFakeInfoItemLoader2).findViewById(R.id.sflInfoItemLoader)
        sflFakeBannerItemLoader1 = findViewById<View>(R.id.flFakeBannerItemLoader1).findViewById(R.id.sflBannerItemLoader)
        sflFakeBannerItemLoader2 = findViewById<View>(R.id.flFakeBannerItemLoader2).findViewById(R.id.sflBannerItemLoader)
        sflFakeBannerItemLoader3 = findViewById<View>(R.id.flFakeBannerItemLoader3).findViewById(R.id.sflBannerItemLoader)
        // Retry turns widget sync on, the same call the update-widget-list fragment result makes
        // in onCreate.
        findViewById<View>(R.id.btnBannerErrorRetry).setOnClickListener {
            presenter.setWidgetSyncState(true)
        }
    }

    /**
     * Returns true for the two handled items. Any other id falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_add -> onAddMenuClick()
        R.id.action_qr_scan -> onQrScanClick()
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Always reports the click as handled. The chosen option comes back through the listener set
     * in registerBottomAddingListener.
     */
    private fun onAddMenuClick() = true.also {
        BottomAddingDialogFragment.newInstance(from = R.string.event_feed_menu_add_click)
            .show(parentFragmentManager, null)
    }

    private fun onQrScanClick(): Boolean = true.also {
        // Without a context nothing starts, but the click is still reported as handled.
        context?.let { startActivity(PayByUinActivity.createIntent(context = it)) }
    }

    /**
     * The result keeps the fixed order FINES, ADD_INN, ADD_DL, REGISTRATION_GALMELOR, SERVICES. A
     * type is dropped when its anchor is missing or it is not in availableTooltips. Each
     * buildTooltip call still runs before that filter.
     */
    private fun buildTooltips(availableTooltips: Set<SpotlightDeeplink>) = ArrayList<SpotlightTarget>().apply {
        // Listeners from the previous build are removed before new anchors register theirs.
        clearTooltipScrollListeners()
        // Anchors are found by tag inside the nested lists. A row that is not currently in the
        // view hierarchy, or a destroyed fragment view, gives null, and that type is left out.
        val infoRecycler = view?.findViewById<View>(R.id.rvInfoGrid)
        val bannerRecycler = view?.findViewById<View>(R.id.rvBanners)
        val servicesLayout = view?.findViewById<View>(R.id.clGrid)
        this += listOfNotNull(
            with(SpotlightDeeplink.FINES) {
                buildTooltip(
                    type = this,
                    view = infoRecycler?.findViewWithTag(viewTag),
                    title = R.string.feed_tooltip_title_fines,
                    text = R.string.feed_tooltip_text_fines
                )?.takeIf { availableTooltips.contains(this) }
            },
            with(SpotlightDeeplink.ADD_INN) {
                buildTooltip(
                    type = this,
                    view = infoRecycler?.findViewWithTag(viewTag),
                    title = R.string.feed_tooltip_title_add_inn,
                    text = R.string.feed_tooltip_text_add_inn
                )?.takeIf { availableTooltips.contains(this) }
            },
            with(SpotlightDeeplink.ADD_DL) {
                buildTooltip(
                    type = this,
                    view = bannerRecycler?.findViewWithTag(viewTag),
                    title = R.string.feed_tooltip_title_add_dl,
                    text = R.string.feed_tooltip_text_add_dl
                )?.takeIf { availableTooltips.contains(this) }
            },
            with(SpotlightDeeplink.REGISTRATION_GALMELOR) {
                buildTooltip(
                    type = this,
                    view = bannerRecycler?.findViewWithTag(viewTag),
                    title = R.string.feed_tooltip_title_registration_galmelor,
                    text = R.string.feed_tooltip_text_registration_galmelor
                )?.takeIf { availableTooltips.contains(this) }
            },
            with(SpotlightDeeplink.SERVICES) {
                buildTooltip(
                    type = this,
                    view = servicesLayout,
                    title = R.string.feed_tooltip_title_services,
                    text = R.string.feed_tooltip_text_services
                )?.takeIf { availableTooltips.contains(this) }
            }
        )
    }

    /**
     * Both branches end in showWidgets, so each call eventually reaches presenter.onViewReady once
     * the animations finish. The placeholder alpha is reset to 1 so the next setVisible2(true)
     * shows it fully opaque.
     */
    private fun transitionToWidgets() {
        if (clFakeFeed.visibility == View.VISIBLE) {
            clFakeFeed.animate()
                .setDuration(150)
                .alpha(0f)
                .withEndAction {
                    clFakeFeed.visibility = View.GONE
                    clFakeFeed.alpha = 1f
                    showWidgets()
                }
        } else {
            showWidgets()
        }
    }

    /**
     * A hidden list starts at alpha 0 and fades in over 150 ms before onViewReady. An already
     * visible list reports ready at once.
     */
    private fun showWidgets() {
        if (rvWidgets.visibility != View.VISIBLE) {
            rvWidgets.alpha = 0f
            rvWidgets.visibility = View.VISIBLE
            rvWidgets.animate()
                .setDuration(150)
                .alpha(1f)
                .withEndAction { presenter.onViewReady() }
        } else {
            presenter.onViewReady()
        }
    }

    /**
     * The adding sheet is shown on parentFragmentManager, so the result listener is set there with
     * this fragment as lifecycle owner. A bundle without the parcelable is ignored.
     */
    private fun registerBottomAddingListener() {
        parentFragmentManager.setFragmentResultListener("request_key_bottom_adding", this) { _, bundle ->
            bundle.getParcelable<ProfilePresenter.AddOption>("arg_bottom_adding_result")?.let {
                presenter.onDocumentTypeSelected(it)
            }
        }
    }

    /**
     * Scrolls first, then rebuilds targets after a 10 ms post so the anchor lookup sees rows laid
     * out at the new position. With no tooltipManager, the rebuilt list is discarded.
     */
    override fun showItemsAt(index: Int, availableTooltips: Set<SpotlightDeeplink>) {
        (rvWidgets.layoutManager as LinearLayoutManager).scrollToPosition(index)
        Handler(Looper.getMainLooper()).postDelayed({
            tooltipManager?.updateTargets(buildTooltips(availableTooltips))
        }, 10)
    }

    /**
     * Items are set before notifying, so the adapter already holds the new list when the updates
     * arrive. A null diff falls back to a full rebind.
     */
    override fun showPopupItems(widgets: List<Any>, diffResult: DiffUtil.DiffResult?) {
        adapter.items = widgets
        diffResult?.dispatchUpdatesTo(adapter) ?: adapter.notifyDataSetChanged()
    }

    override fun clearScreen() {
        // Only scrolls smoothly to the first row; the items stay in place.
        rvWidgets.smoothScrollToPosition(0)
    }

    /**
     * Only the first call builds and starts the sequence. The cast throws if the fragment has no
     * activity, and a null build result is stored and not started.
     */
    override fun showDlItems(availableTooltips: Set<SpotlightDeeplink>) {
        if (tooltipManager == null) {
            val sequence = SpotlightSequence.Builder(activity as Activity)
                .setTargets(buildTooltips(availableTooltips))
                .setBackgroundColor(R.color.base_black_transparent)
                .setDuration(0)
                .setInterpolator(DecelerateInterpolator(2f))
                .build()
            tooltipManager = sequence
            sequence?.start()
        }
    }

    /**
     * Transport, DL and organization open AddingActivity; INN, passport and SNILS open
     * AddFenveNixActivity on the matching tab. Any other type throws IllegalArgumentException, but
     * only when a context exists.
     */
    override fun showDialogModel(type: DocumentType) {
        context?.let { context ->
            startActivity(
                when (type) {
                    DocumentType.TRANSPORT -> AddingActivity.createIntent(context = context, type = DocumentType.TRANSPORT)
                    DocumentType.DL -> AddingActivity.createIntent(context = context, type = DocumentType.DL, from = R.string.event_add_dl_screen_from_main)
                    DocumentType.ORGANIZATION -> AddingActivity.createIntent(context = context, type = DocumentType.ORGANIZATION)
                    DocumentType.INN -> AddFenveNixActivity.createIntent(context = context, tabType = TabType.INN)
                    DocumentType.PASSPORT -> AddFenveNixActivity.createIntent(context = context, tabType = TabType.PASSPORT)
                    DocumentType.SNILS -> AddFenveNixActivity.createIntent(context = context, tabType = TabType.SNILS)
                    else -> throw IllegalArgumentException("Unsupported DocumentType")
                }
            )
        }
    }

    /**
     * The string is opened as a URL through openUrl, only while an activity is attached.
     */
    override fun showTitle(url: String) {
        activity?.let {
            openUrl(it, url)
        }
    }

    override fun showContent() {
        // Titles are resolved here, so the dialog receives plain strings.
        CollectEmailFragment.newInstance(
            title = getString(R.string.collect_email_title),
            subtitle = getString(R.string.collect_email_subtitle)
        ).show(parentFragmentManager, null)
    }

    override fun showDialog(carNumber: String, policyNumber: String) {
        GalmelorInfoDialog.newInstance(carNumber, policyNumber).show(parentFragmentManager, null)
    }

    /**
     * Loading hides the list and error banner, shows the shimmer placeholder and blocks
     * pull-to-refresh. Ending loading shows the list and re-enables pulling.
     */
    override fun setVisible2(isLoading: Boolean) {
        rvWidgets.visibility = if (isLoading) View.GONE else View.VISIBLE
        // The banner is hidden in both states, so a new load or its end always clears an earlier
        // error.
        clBannerError.visibility = View.GONE
        clFakeFeed.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) {
            swipeRefresh.isEnabled = false
            // The shimmers are restarted here because showPopupMessage stops them when it reuses
            // the placeholder.
            sflFakeInfoItemLoader1.showShimmer(true)
            sflFakeInfoItemLoader2.showShimmer(true)
            sflFakeBannerItemLoader1.showShimmer(true)
            sflFakeBannerItemLoader2.showShimmer(true)
            sflFakeBannerItemLoader3.showShimmer(true)
        } else {
            swipeRefresh.isEnabled = true
        }
    }

    /**
     * The banner always shows and pulling is disabled, so recovery goes through the retry button.
     * With banWidgets true, the list is hidden and the placeholder shows frozen. With false, the
     * list stays visible and the placeholder is hidden.
     */
    override fun showPopupMessage(iconRes: Int, title: String, banWidgets: Boolean) {
        ivBannerErrorIcon.setImageResource(iconRes)
        tvBannerErrorTitle.text = title
        rvWidgets.visibility = if (banWidgets) View.GONE else View.VISIBLE
        // Any running refresh animation is finished before pulling is turned off.
        setRefreshing(false)
        swipeRefresh.isEnabled = false
        clBannerError.visibility = View.VISIBLE
        clFakeFeed.visibility = if (banWidgets) View.VISIBLE else View.GONE
        if (banWidgets) {
            sflFakeInfoItemLoader1.stopShimmer()
            sflFakeInfoItemLoader2.stopShimmer()
            sflFakeBannerItemLoader1.stopShimmer()
            sflFakeBannerItemLoader2.stopShimmer()
            sflFakeBannerItemLoader3.stopShimmer()
        }
    }

    /**
     * Re-enables pulling and clears the banner. The transition then ends with
     * presenter.onViewReady.
     */
    override fun hideProgress() {
        swipeRefresh.isEnabled = true
        clBannerError.visibility = View.GONE
        transitionToWidgets()
    }

    override fun showEmptyState() {
        NotificationErrorDialogFragment().show(parentFragmentManager, null)
    }

    override fun showMessage(deeplink: String) {
        activity?.let {
            // The deeplink string is handed unchanged to DeepLinkActivity, only while an activity
            // is attached.
            startActivity(DeepLinkActivity.createIntent(it, deeplink))
        }
    }

    override fun showRetry() {
        // The sequence is dismissed but the reference is kept, so later showDlItems calls do not
        // build a new one.
        tooltipManager?.dismiss()
    }

    override fun onDestroyView() {
        // Runs before the views go away, so observers of the destroyed hierarchy do not keep
        // callbacks that hold the tooltip bubbles.
        clearTooltipScrollListeners()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This uses the Fragment extension, which registers on parentFragmentManager with this
        // fragment as owner. Set in onCreate, it outlives view recreation, and only a true flag
        // starts sync.
        setFragmentResultListener("update_widget_list_request_key") { _, bundle ->
            if (bundle.getBoolean("update_widget_list_extra_key")) {
                presenter.setWidgetSyncState(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume turns widget sync off, including the first one after creation.
        presenter.setWidgetSyncState(false)
    }

    override fun showScreenPopup(popup: ScreenPopup?) {
        // A null popup shows nothing. The dialog is shown with an empty tag.
        popup?.let {
            PopupFactory.create(it.content, it.eventOnShow, it.eventOnClose)
                .show(parentFragmentManager, "")
        }
    }

    override fun showList(widgets: List<Any>) {
        // The adapter is not touched here. The current items and the new list both go to the
        // presenter to compare.
        presenter.updateItems(adapter.items, widgets)
    }

    override fun showStrings(carNumbers: List<String>) {
        DisabledNotificationsDialog.newInstance(carNumbers).show(parentFragmentManager, null)
    }

    override fun showOptions(selectedCarNumber: String, carNumbers: List<String>) {
        DisableNotificationsDialog.newInstance(selectedCarNumber, carNumbers).show(parentFragmentManager, null)
    }

    /**
     * True enables the layout first, since setVisible2 and showPopupMessage can leave it disabled.
     * False only finishes the animation and keeps the enabled state.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            swipeRefresh.isEnabled = true
            swipeRefresh.autoRefresh()
        } else {
            swipeRefresh.finishRefresh()
        }
    }

    override fun setButtonEnabled(enabled: Boolean) {
        // The QR item is hidden rather than greyed out when disabled.
        toolbar.menu.findItem(R.id.action_qr_scan).isVisible = enabled
    }

    companion object
}
