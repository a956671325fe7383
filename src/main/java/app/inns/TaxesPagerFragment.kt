/*
 * Hosts the taxes screen: a tab pager with one page per numbered document, a toolbar that switches
 * between a title mode and a search mode, a pull-to-refresh header, a loading layout and an error
 * banner. The Moxy presenter drives the screen through the TaxesView callbacks. User actions such
 * as tab changes, search typing, retry, pull and add-menu results flow back to that presenter.
 * Whole-screen changes, such as the welcome screen or the hidden-documents screen, replace this
 * fragment inside flContainer of the parent fragment manager. The views are bound in initViews, so
 * the lateinit fields must be set before any view callback can run.
 */
package app.inns

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.main.FenveNixFragment
import app.menu.Refreshable
import app.models.NumberedDocument
import app.popup.CustomBottomDialogFragment
import app.popup.CustomBottomDialogFragment.CustomBottomDialogData
import app.fenvenix.TaxesWelcomeFragment
import app.util.ChangeTrackingTextWatcher
import app.util.hideKeyboardFromView
import app.util.showKeyboard
import app.util.tax.TaxAboutDialog
import app.util.tax.matchesDocument
import basefragment.BaseBackFragment
import app.organization3.BottomAddingDialogFragment
import cards.DocumentType
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import fenvenix.TabType
import moxy.ktx.moxyPresenter
import popupfactory.PopupFactory
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.ui.widget.PullToRefreshView
import ru.syredex.android.main.popup.v2.item.core.BelleVan
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils
import ru.syredex.android.profile.top.ProfilePresenter
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.taxes.add.combo.AddFenveNixActivity
import ru.syredex.android.taxes.pager.TaxesPagerPresenter
import ru.rosinsurances.android.R
import showhidden.ShowHiddenInnsFragment

class TaxesPagerFragment : BaseBackFragment(R.layout.fragment_taxes_pager), TaxesView, Refreshable {

    /**
     * The presenter is created lazily on first access, and it reads the fragment arguments only at
     * that moment. A missing argument string becomes an empty string, and a missing flag, or no
     * arguments at all, becomes false.
     */
    val presenter: TaxesPagerPresenter by moxyPresenter {
        App.appComponent.provideTaxesPagerPresenter().apply {
            docNumber = arguments?.getString(EXTRA_ADDED_DOC_NUMBER).orEmpty()
            selectedDisplayName = arguments?.getString(EXTRA_DEEPLINK_DOC_NUMBER).orEmpty()
            popupShown = arguments?.getBoolean(EXTRA_IS_FROM_SHOW_HIDDEN_INNS) ?: false
        }
    }

    private lateinit var adapter: TaxesPagerAdapter

    private lateinit var appbar: AppBarLayout
    private lateinit var tvToolbarTitle: TextView
    private lateinit var ivHelp: ImageView
    private lateinit var ivSearch: ImageView
    private lateinit var etSearch: EditText
    private lateinit var ivSearchClose: ImageView
    private lateinit var ivAdd: ImageView
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var llLoading: View
    private lateinit var clBannerError: View
    private lateinit var ivBannerErrorIcon: ImageView
    private lateinit var tvBannerErrorTitle: TextView
    private lateinit var swipeRefresh: SmartRefreshLayout
    private lateinit var pullToRefreshView: PullToRefreshView

    /**
     * Binds every lateinit view and wires its listener to the presenter. Any method that reads
     * these fields before this runs throws UninitializedPropertyAccessException.
     */
    override fun View.initViews() {
        val toolbar = findViewById<Toolbar>(R.id.app_toolbar)
        toolbar.navigationIcon = null

        appbar = findViewById(R.id.appbar)
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle)
        tvToolbarTitle.setText(R.string.taxes_title)

        ivHelp = findViewById(R.id.ivHelp)
        ivHelp.setOnClickListener { presenter.onHelpClick() }

        ivSearch = findViewById(R.id.ivSearch)
        ivSearch.setOnClickListener { presenter.onErrorMessageShown() }

        ivAdd = findViewById(R.id.ivAdd)
        ivAdd.setOnClickListener { showAddMenu() }

        registerBottomAddingListener()

        etSearch = findViewById(R.id.etSearch)
        etSearch.setHint(R.string.taxes_search_hint)
        // Forwards the text before and after each edit, so the presenter can work out what
        // changed.
        ChangeTrackingTextWatcher.addTextChangedListener(etSearch) { before, old, new, after ->
            presenter.onTextChanged(before, old, new, after)
        }
        // Only the keyboard search action is consumed: it drops focus and hides the keyboard. Any
        // other action returns false and keeps its default handling.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                etSearch.clearFocus()
                context?.let { it.hideKeyboardFromView(etSearch) }
                true
            } else {
                false
            }
        }

        ivSearchClose = findViewById(R.id.ivSearchClose)
        ivSearchClose.setOnClickListener { presenter.onRetryShown() }

        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabLayout)
        llLoading = findViewById(R.id.loading_layout)
        clBannerError = findViewById(R.id.clBannerError)
        ivBannerErrorIcon = findViewById(R.id.ivBannerErrorIcon)
        tvBannerErrorTitle = findViewById(R.id.tvBannerErrorTitle)
        // The banner retry and the pull gesture both force a sync, unlike onResume, which passes
        // false.
        findViewById<View>(R.id.btnBannerErrorRetry).setOnClickListener {
            presenter.updateSyncEnabled(true)
        }

        pullToRefreshView = PullToRefreshView(context).apply {
            setType(PullToRefreshView.RefreshType.TAXES)
        }
        swipeRefresh = findViewById(R.id.swipeRefresh)
        swipeRefresh.setOnRefreshListener { presenter.updateSyncEnabled(true) }
        swipeRefresh.setRefreshHeader(pullToRefreshView)
        // Lets the refresh header be dragged to twice its own height.
        swipeRefresh.setHeaderMaxDragRate(2f)

        adapter = TaxesPagerAdapter(childFragmentManager)
        viewPager.adapter = adapter
        // Keeps pages up to five positions on either side of the current one attached, so their
        // fragments survive swipes and can still receive query updates.
        viewPager.offscreenPageLimit = 5
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Tells the presenter which document is now shown and clears that tab's badge. Any
            // badge the tab had is therefore gone once it is viewed.
            override fun onPageSelected(position: Int) {
                presenter.onDocumentClick(adapter.items[position])
                hideTabBadge(position)
            }
        })
    }

    private fun showAddMenu() {
        BottomAddingDialogFragment.newInstance(R.string.event_taxes_menu_add_click)
            .show(parentFragmentManager, null)
    }

    /**
     * The listener is tied to this fragment's lifecycle, and the key must match the one the bottom
     * adding dialog sets its result under.
     */
    private fun registerBottomAddingListener() {
        parentFragmentManager.setFragmentResultListener("request_key_bottom_adding", this) { requestKey, result ->
            onBottomAddingResult(requestKey, result)
        }
    }

    /**
     * The request key is not read. A result without a parcelable add option is ignored.
     */
    private fun onBottomAddingResult(
        requestKey: String,
        result: Bundle
    ) {
        val addOption =
            result.getParcelable<ProfilePresenter.AddOption?>("arg_bottom_adding_result")
        if (addOption != null) {
            presenter.onAddOption(addOption)
        }
    }

    /**
     * Swaps this fragment out of flContainer in the parent manager. commitAllowingStateLoss lets
     * the swap run even after the state is saved, though it may then be lost if the activity is
     * restored.
     */
    private fun showFragment(fragment: Fragment) {
        parentFragmentManager.beginTransaction().apply {
            replace(R.id.flContainer, fragment)
        }.commitAllowingStateLoss()
    }

    override fun showLoading() {
        llLoading.visibility = View.VISIBLE
        clBannerError.visibility = View.GONE
    }

    /**
     * Passes on the same arguments Bundle, so the next screen sees the same extras this one was
     * opened with.
     */
    override fun openShowHiddenInns() {
        showFragment(
            ShowHiddenInnsFragment().apply {
                arguments = this@TaxesPagerFragment.arguments
            }
        )
    }

    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            swipeRefresh.autoRefresh()
        } else {
            swipeRefresh.finishRefresh()
        }
    }

    override fun setProgressVisible(isVisible: Boolean) {
        tabLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun selectTab(position: Int) {
        viewPager.setCurrentItem(position)
    }

    /**
     * getTabAt returns null for an index out of range, in which case nothing happens.
     */
    private fun hideTabBadge(position: Int) {
        val tab = tabLayout.getTabAt(position) ?: return
        val badge = tab.orCreateBadge
        badge.isVisible = false
    }

    /**
     * Refills the adapter, then sets each tab's icon and resets its badge to hidden. With three
     * tabs the loop runs over positions 0..3, and position 3 is skipped because getTabAt returns
     * null there.
     */
    override fun showTaxes(docs: List<NumberedDocument>) {
        adapter.updateItems(docs)
        for (position in 0..tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(position) ?: continue
            docs[position].tabIcon()?.let { tab.setIcon(it) }
            tab.removeBadge()
            tab.orCreateBadge.isVisible = false
        }
    }

    override fun clearTaxes() {
        showFragment(FenveNixFragment.create())
    }

    override fun showSortOrder(data: CustomBottomDialogData) {
        CustomBottomDialogFragment.newInstance(data).show(parentFragmentManager, "")
    }

    /**
     * Sends the text to every page fragment the adapter currently holds. Positions that have no
     * fragment are skipped through the safe call.
     */
    override fun showMessage(message: String) {
        for (position in 0..adapter.count) {
            adapter.getFragmentAt(position)?.onQueryChanged(message)
        }
    }

    /**
     * While the search field is visible, back closes search mode and is consumed. Otherwise the
     * back press passes on.
     */
    override fun shouldInterceptBack() = if (etSearch.visibility == View.VISIBLE) {
        showRetryButton()
        true
    } else {
        false
    }

    /**
     * Replaces the loading layout with the error banner and stops any running refresh animation.
     */
    override fun showError(errorMessage: Bundle) {
        clBannerError.visibility = View.VISIBLE
        llLoading.visibility = View.GONE
        swipeRefresh.finishRefresh()
        // A missing code defaults to 0 and falls into the else branches. For example, code 3 with
        // no message shows the generic loading-error title with the server-error icon.
        val errorCode = errorMessage.get("bundle_error_code") ?: 0
        val message = errorMessage.getString("bundle_error_message")
        // 1 - no connection, 2 - HTTP error, 3 - server error with an optional message
        tvBannerErrorTitle.text = when (errorCode) {
            1 -> getString(R.string.error_list_connection)
            2 -> getString(R.string.error_list_http_title)
            3 -> message ?: getString(R.string.taxes_list_loading_error)
            else -> getString(R.string.taxes_list_loading_error)
        }
        ivBannerErrorIcon.setImageResource(
            when (errorCode) {
                1 -> R.drawable.ic_app_network_error
                2 -> R.drawable.ic_build
                3 -> R.drawable.ic_app_server_error
                else -> R.drawable.ic_app_close
            }
        )
    }

    /**
     * Switches the toolbar into search mode: the title and the action icons hide, the search field
     * and its close button show, and the field takes focus with the keyboard open.
     */
    override fun showErrorMessage() {
        val params = appbar.getLayoutParams() as CoordinatorLayout.LayoutParams
        params.behavior = AppBarLayout.ScrollingViewBehavior()
        tvToolbarTitle.visibility = View.GONE
        ivHelp.visibility = View.GONE
        ivSearch.visibility = View.GONE
        ivAdd.visibility = View.GONE
        etSearch.visibility = View.VISIBLE
        ivSearchClose.visibility = View.VISIBLE
        etSearch.requestFocus()
        activity?.let { activity ->
            activity.showKeyboard(etSearch)
        }
    }

    /**
     * Reverses search mode. It clears the typed text, which reaches the presenter through the text
     * watcher, and hides the keyboard.
     */
    override fun showRetryButton() {
        val params = appbar.getLayoutParams() as CoordinatorLayout.LayoutParams
        params.behavior = AppBarLayout.Behavior()
        tvToolbarTitle.visibility = View.VISIBLE
        ivHelp.visibility = View.VISIBLE
        ivSearch.visibility = View.VISIBLE
        ivAdd.visibility = View.VISIBLE
        etSearch.visibility = View.GONE
        ivSearchClose.visibility = View.GONE
        etSearch.setText("")
        etSearch.clearFocus()
        context?.let { it.hideKeyboardFromView(etSearch) }
    }

    /**
     * INN, SNILS and passport open AddFenveNixActivity on the matching tab, while driving licence,
     * transport and organization open AddingActivity. Any other type throws. Without a context
     * nothing is started.
     */
    override fun showTaxInfo(type: DocumentType) {
        context?.let {
            when (type) {
                DocumentType.INN -> AddFenveNixActivity.createIntent(it, tabType = TabType.INN)
                DocumentType.SNILS -> AddFenveNixActivity.createIntent(it, tabType = TabType.SNILS)
                DocumentType.PASSPORT -> AddFenveNixActivity.createIntent(
                    it,
                    tabType = TabType.PASSPORT
                )
                DocumentType.DL -> AddingActivity.createIntent(
                    context = it,
                    type = DocumentType.DL,
                    from = R.string.event_add_dl_screen_from_taxes
                )
                DocumentType.TRANSPORT ->
                    AddingActivity.createIntent(context = it, type = DocumentType.TRANSPORT)
                DocumentType.ORGANIZATION ->
                    AddingActivity.createIntent(context = it, type = DocumentType.ORGANIZATION)
                else -> throw IllegalArgumentException("Unsupported DocumentType")
            }.run { startActivity(this) }
        }
    }

    override fun showContent() {
        clBannerError.visibility = View.GONE
        llLoading.visibility = View.GONE
    }

    /**
     * Delegates to the current page's presenter. It does nothing if that page has no fragment or
     * no presenter.
     */
    override fun refresh() {
        adapter.getFragmentAt(viewPager.currentItem)?.presenter?.onScrollUpClick()
    }

    override fun openWelcomeTab() {
        showFragment(TaxesWelcomeFragment())
    }

    /**
     * Asks for a sync check on every resume without forcing it.
     */
    override fun onResume() {
        super.onResume()
        presenter.updateSyncEnabled(forceAttemptSync = false)
    }

    override fun hideProgress() {
        clBannerError.visibility = View.GONE
    }

    /**
     * The screen popup is shown only when present, but the tab badges are updated in every case.
     */
    override fun showPopups(screenPopup: ScreenPopup?, docPopups: List<BelleVan>) {
        screenPopup?.let {
            PopupFactory.create(
                content = it.content,
                eventOnShow = it.eventOnShow,
                eventOnClose = it.eventOnClose
            ).show(parentFragmentManager, "")
        }
        updateTabBadges(docPopups)
    }

    /**
     * Only turns badges on: a tab gets a visible badge when some popup matches its document and
     * the tab is not the selected one. Badges are turned off elsewhere, on page selection and in
     * showTaxes.
     */
    private fun updateTabBadges(docPopups: List<BelleVan>) {
        for (position in 0..tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(position) ?: continue
            val document = adapter.items[position]
            val hasPopup = docPopups.any { document.matchesDocument(it.document) }
            val isSelected = position == tabLayout.selectedTabPosition

            if (hasPopup && !isSelected) {
                tab.orCreateBadge.isVisible = true
            }
        }
    }

    override fun hideEmptyState() {
        TaxAboutDialog().show(parentFragmentManager, null)
    }

    /**
     * Keys under which callers put the extras read by the presenter setup above.
     */
    companion object {
        internal const val EXTRA_ADDED_DOC_NUMBER = "extra_added_doc_number"
        internal const val EXTRA_DEEPLINK_DOC_NUMBER = "extra_deeplink_doc_number"
        internal const val EXTRA_IS_FROM_SHOW_HIDDEN_INNS = "extra_is_from_show_hidden_inns"
    }
}

/**
 * Gives a tab icon for Inn, Passport and Snils documents. For any other document type it returns
 * null, so showTaxes sets no icon on that tab.
 */
private fun NumberedDocument.tabIcon(): Int? = when (this) {
    is Inn -> R.drawable.ic_tax_tab_inn
    is Passport -> R.drawable.ic_tax_tab_passport
    is Snils -> R.drawable.ic_tax_tab_snils
    else -> null
}
