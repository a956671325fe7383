/*
 * Shows fines split into ViewPager tabs, with a floating action menu and toolbar actions for
 * adding documents and scanning a QR code, and a Moxy presenter that drives it. The presenter is
 * built lazily and seeded from the fragment arguments. The fragment forwards tab changes, FAB
 * taps, menu items and bottom-sheet results to the presenter, and carries out the view callbacks
 * the presenter sends back. The selected tab id lives in presenter.selectedFilter and is saved to
 * and restored from instance state. The view fields are lateinit and set in initViews, so
 * callbacks that touch them throw if they arrive before it runs.
 */
package app.ui.main

import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import basefragment.BaseBackFragment
import cards.DocumentType
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.google.android.material.tabs.TabLayout
import fenvenix.TabType
import moxy.ktx.moxyPresenter
import app.loading.LoadingDialog
import app.menu.Refreshable
import app.notifications2.NotificationSettingsDialog
import app.organization3.BottomAddingDialogFragment
import app.popup.CustomBottomDialogFragment
import app.signin.CollectEmailFragment
import app.util.getErrorMessage
import app.util.getLocationOnScreen as locationOnScreen
import app.util.showToastMessage
import app.util.tintWithColorRes
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.FloatingActionMenu
import ru.syredex.android.fines.list.FinesListFragment
import ru.syredex.android.fines.list.FinesListPresenter
import ru.syredex.android.fines.pager.FinesPagerPresenter
import ru.syredex.android.profile.top.ProfilePresenter
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.taxes.add.combo.AddFenveNixActivity
import ru.syredex.android.uin.PayByUinActivity
import ru.rosinsurances.android.R

class FinesPagerFragment : BaseBackFragment(R.layout.fragment_fines_pager), FinesPagerView, Refreshable {

    /**
     * Arguments are read only once, when moxyPresenter first creates the presenter. If the
     * fragment has no arguments, the presenter keeps its own defaults. A missing target id falls
     * back to the ALL document type's value as a Long.
     */
    private val presenter by moxyPresenter {
        App.appComponent().finesPagerPresenter().apply {
            arguments?.let {
                selectedFilter = it.getLong(ARG_TARGET_ID, FineTabItem.DocumentType.ALL.value.toLong())
                hintPending = it.getBoolean(ARG_OPEN_NOTIFICATION_HINT, false)
                profileCheckPending = it.getBoolean(ARG_IS_FROM_REGISTRATION, false)
            }
        }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var emptyView: View
    private lateinit var floatingActionsMenu: FloatingActionMenu
    private lateinit var fabAddOrganization: View

    /**
     * Built in initViews on childFragmentManager, so the tab page fragments belong to this
     * fragment and not to the activity.
     */
    private lateinit var adapter: FinesTabsAdapter

    private lateinit var blTooltip: BubbleLayout

    /**
     * When the fragment is detached, context is null and the error is dropped without a toast.
     */
    override fun showError(payload: Bundle) {
        context?.let {
            it.showToastMessage(payload.getErrorMessage(it))
        }
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun openCollectEmailDialog() {
        CollectEmailFragment.newInstance(
            title = getString(R.string.collect_email_title),
            subtitle = getString(R.string.collect_email_subtitle),
        )
            .show(childFragmentManager, null)
    }

    /**
     * The adapter must be set on the ViewPager before setupWithViewPager, so that TabLayout builds
     * its tabs from the adapter's pages.
     */
    override fun View.initViews() {
        emptyView = findViewById(R.id.empty_view)
        floatingActionsMenu = findViewById(R.id.famAdding)
        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tabLayout)
        fabAddOrganization = findViewById(R.id.fab_organization)

        toolbar = findViewById<Toolbar>(R.id.app_toolbar).apply {
            navigationIcon = null
            setTitle(R.string.fines_title)
            inflateMenu(R.menu.menu_fines)
            // Toolbar clicks go through the same handler as options-menu items, so the QR and add
            // actions are handled in one place.
            setOnMenuItemClickListener(this@FinesPagerFragment::onOptionsItemSelected)
        }
        registerBottomAddingListener()

        // Each FAB passes its own view id, and the presenter uses that id to tell the buttons
        // apart.
        findViewById<View>(R.id.fab_transport).setOnClickListener {
            presenter.onFabClick(R.id.fab_transport)
        }
        findViewById<View>(R.id.fab_dl).setOnClickListener {
            presenter.onFabClick(R.id.fab_dl)
        }
        findViewById<View>(R.id.fab_inn).setOnClickListener {
            presenter.onFabClick(R.id.fab_inn)
        }
        findViewById<View>(R.id.fab_organization).setOnClickListener {
            presenter.onFabClick(R.id.fab_organization)
        }

        adapter = FinesTabsAdapter(childFragmentManager)

        viewPager.apply {
            // Keeps up to three pages on each side of the current one alive, so switching tabs
            // does not rebuild their fragments.
            offscreenPageLimit = 3
            adapter = this@FinesPagerFragment.adapter

            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Stores the adapter's item id, not the page position, so a saved filter still
                    // points at the right tab if the order changes.
                    presenter.selectedFilter = this@FinesPagerFragment.adapter.getItemIdAt(position)
                }
            })
        }

        tabLayout.apply {
            removeAllTabs()
            // Hidden until invalidateViews reports more than one item.
            visibility = View.GONE

            setupWithViewPager(viewPager)
        }

        blTooltip = findViewById(R.id.blTooltip)
        blTooltip.setArrowDirection(ArrowDirection.TOP)
        blTooltip.findViewById<View>(R.id.ivClose).setOnClickListener {
            hideTooltip()
        }
    }

    /**
     * Shown on parentFragmentManager because the result listener below is registered on that same
     * manager; showing it on another manager would lose the result.
     */
    private fun showAddMenu() {
        BottomAddingDialogFragment
            .newInstance(R.string.event_fines_menu_add_click)
            .show(parentFragmentManager, null)
    }

    private fun registerBottomAddingListener() {
        // The listener is tied to this fragment's lifecycle, so results are delivered only while
        // it is at least started. A bundle without a parcelable AddOption is ignored.
        parentFragmentManager.setFragmentResultListener("request_key_bottom_adding", this) { _, bundle ->
            val addingOptionItem =
                bundle.getParcelable<ProfilePresenter.AddOption>("arg_bottom_adding_result")
            if (addingOptionItem != null) presenter.onDocumentAdded(addingOptionItem)
        }
    }

    override fun setData(fineTabItems: List<FineTabItem>, showCounters: Boolean) {
        adapter.setItems(fineTabItems)

        // This assumes the tab count equals fineTabItems.size after the adapter update. A null
        // icon leaves the tab's icon untouched.
        repeat(tabLayout.tabCount) { i ->
            tabLayout.getTabAt(i)?.let { tab ->
                fineTabItems[i].getIconResource(showCounters)?.let { tab.setIcon(it) }
            }
        }
    }

    /**
     * Tabs appear only when there are two or more items, and the empty view only at zero. For
     * example, a count of 1 hides both the tabs and the empty view.
     */
    override fun invalidateViews(count: Int) {
        tabLayout.visibility = if (count > 1) View.VISIBLE else View.GONE
        emptyView.isVisible = count == 0
    }

    override fun showCustomPopup(data: CustomBottomDialogFragment.CustomBottomDialogData) {
        CustomBottomDialogFragment
            .newInstance(data)
            .show(childFragmentManager, "")
    }

    /**
     * Saved state overrides the argument filter, because this assignment runs after the presenter
     * has been created from the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.let {
            presenter.selectedFilter = it.getLong(KEY_TAB_ID, FineTabItem.DocumentType.ALL.value.toLong())
        }
    }

    override fun onResume() {
        super.onResume()

        // Sync flags are reset before the fine count is reloaded, on every resume.
        presenter.resetSyncFlags()
        presenter.loadFineCount()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putLong(KEY_TAB_ID, presenter.selectedFilter)
    }

    /**
     * Selecting ALL, or an id that findPositionById reports as -1, leaves the current page as it
     * is.
     */
    override fun selectTab(id: Long) {
        val index = if (id != FineTabItem.DocumentType.ALL.value.toLong()) {
            adapter.findPositionById(id)
        } else {
            -1
        }

        if (index != -1) {
            viewPager.currentItem = index
        }
    }

    override fun scrollInnerFragment() {
        // Does nothing if the current page's fragment has not been created yet.
        adapter.getFragmentAt(viewPager.currentItem)?.presenter?.refreshView()
    }

    /**
     * Tints the QR action icon, fills in the bubble's texts and points its arrow at the toolbar
     * action. Each step picks its target through a when over FinesPagerTooltip.
     */
    override fun showTooltip(finesPagerTooltip: FinesPagerTooltip) {
        context?.let {
            val actionView = when (finesPagerTooltip) {
                FinesPagerTooltip.QR_SCAN -> {
                    toolbar.menu.findItem(R.id.action_qr_scan)
                }
            }

            actionView.icon?.tintWithColorRes(it, R.color.base_blue)
        }

        val targetView = when (finesPagerTooltip) {
            FinesPagerTooltip.QR_SCAN -> {
                view?.findViewById<View?>(R.id.action_qr_scan)
            }
        }

        (blTooltip.layoutParams as CoordinatorLayout.LayoutParams).gravity = Gravity.RIGHT
        blTooltip.findViewById<TextView>(R.id.tvText).setText(
            when (finesPagerTooltip) {
                FinesPagerTooltip.QR_SCAN -> R.string.tooltip_fines_qr_scan_text
            },
        )
        blTooltip.findViewById<TextView>(R.id.tvTitle).setText(
            when (finesPagerTooltip) {
                FinesPagerTooltip.QR_SCAN -> R.string.tooltip_fines_qr_scan_title
            },
        )

        // measure(0, 0) uses an UNSPECIFIED spec. It gives the bubble a measured width before its
        // first layout, which the arrow maths below needs.
        if (blTooltip.measuredWidth == 0) blTooltip.measure(0, 0)

        // Points the arrow at the horizontal centre of the target view
        targetView?.doOnLayout { view ->
            val screenSize = view.locationOnScreen()
            // The right-gravity bubble's left edge is the screen width minus its width, minus its
            // right margin. Example: screen 1080, bubble 600 and margin 16 give a left edge of
            // 464. A target at x 950, 100 wide, has its centre at 1000. With an arrow 20 wide, the
            // arrow position is 1000 - 464 - 10 = 526.
            val bubbleLayoutWidth = blTooltip.resources.displayMetrics.widthPixels - blTooltip.measuredWidth
            val offsetToTargetView = bubbleLayoutWidth - ((blTooltip.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                rightMargin
            } ?: 0)
            blTooltip.setArrowPosition(screenSize.x + view.width / 2f - offsetToTargetView - blTooltip.arrowWidth / 2f)
        }

        // Tapping the bubble does the same as tapping the QR action, then dismisses the tooltip.
        blTooltip.setOnClickListener {
            when (finesPagerTooltip) {
                FinesPagerTooltip.QR_SCAN -> {
                    presenter.onQrClick()
                }
            }
            hideTooltip()
        }

        blTooltip.visibility = View.VISIBLE
    }

    /**
     * Hides the bubble and puts back the toolbar colour on the QR icon, undoing the tint set by
     * showTooltip.
     */
    fun hideTooltip() {
        blTooltip.visibility = View.GONE
        context?.let {
            toolbar.menu.findItem(R.id.action_qr_scan)
                .icon?.tintWithColorRes(it, R.color.text_toolbar)
        }
    }

    /**
     * Refreshable entry point. It only asks the presenter to hide loading and does not reload
     * data.
     */
    override fun refresh() {
        presenter.hideLoading()
    }

    override fun setFabOrganizationVisibility(visible: Boolean) {
        fabAddOrganization.isVisible = visible
    }

    override fun collapseMenu() {
        floatingActionsMenu.collapse()
    }

    /**
     * Also handles toolbar clicks through the listener set in initViews. Unknown ids go to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_qr_scan -> {
            presenter.onQrClick()
            true
        }
        R.id.action_add -> {
            showAddMenu()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun openAdding(documentType: DocumentType, from: Int) {
        // With no context, no activity is started.
        context?.let {
            // Only DL passes from; any type not listed throws.
            val intent = when (documentType) {
                DocumentType.TRANSPORT -> AddingActivity.createIntent(context = it, type = documentType)
                DocumentType.DL -> AddingActivity.createIntent(context = it, type = documentType, from = from)
                DocumentType.SNILS -> AddFenveNixActivity.createIntent(context = it, tabType = TabType.SNILS)
                DocumentType.ORGANIZATION -> AddingActivity.createIntent(context = it, type = documentType)
                DocumentType.INN -> AddFenveNixActivity.createIntent(context = it, tabType = TabType.INN)
                DocumentType.PASSPORT -> AddFenveNixActivity.createIntent(context = it, tabType = TabType.PASSPORT)
                else -> throw IllegalArgumentException("Unsupported DocumentType")
            }
            startActivity(intent)
        }
    }

    override fun openAddingSts() {
        activity?.let {
            startActivity(AddingActivity.createIntent(it, DocumentType.TRANSPORT))
        }
    }

    override fun openAddingDl(id: Int) {
        activity?.let {
            startActivity(AddingActivity.createIntent(it, DocumentType.DL, from = id))
        }
    }

    override fun openAddingOrganization() {
        activity?.let {
            startActivity(AddingActivity.createIntent(it, DocumentType.ORGANIZATION))
        }
    }

    /**
     * Uses AddFenveNixActivity's default tab type, unlike openAdding, which passes TabType.INN.
     */
    override fun openAddingInn() {
        activity?.let {
            startActivity(AddFenveNixActivity.createIntent(context = it))
        }
    }

    override fun openQrScanActivity() {
        context?.let {
            startActivity(PayByUinActivity.createIntent(it))
        }
    }

    override fun openNotificationSettings() {
        NotificationSettingsDialog().show(childFragmentManager, null)
    }

    companion object {

        /**
         * Key for the saved selected tab, kept apart from the argument key so restored state and
         * initial arguments do not collide.
         */
        private const val KEY_TAB_ID = "tab_id"

        const val ARG_TARGET_ID = "target_item_id"
        const val ARG_OPEN_NOTIFICATION_HINT = "is_open_notification_settings"
        const val ARG_IS_FROM_REGISTRATION = "is_from_registration"

        /**
         * A null tabId is stored as null, and Bundle.getLong then returns the ALL default. Entries
         * in bundle are added last, so they overwrite the two keys above. ARG_IS_FROM_REGISTRATION
         * arrives only through bundle.
         */
        fun newInstance(
            tabId: Long?,
            isOpenNotificationSettings: Boolean,
            bundle: Bundle
        ) =
            FinesPagerFragment().apply {
                arguments = bundleOf(
                    ARG_TARGET_ID to tabId,
                    ARG_OPEN_NOTIFICATION_HINT to isOpenNotificationSettings
                ).apply {
                    putAll(bundle)
                }
            }
    }
}
