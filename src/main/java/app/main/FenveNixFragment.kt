/*
 * Hosts a tabbed screen of document-entry pages inside a scroll view and acts as the Moxy view for
 * a presenter taken from the app component and given this fragment's arguments. initViews binds
 * views, sets up the toolbar, registers a child result listener and builds the pager with an empty
 * adapter. The presenter later pushes pages through setFenveNix, which attaches the tab mediator.
 * Tab selections and child results go to the presenter, which drives pager height, tab selection,
 * loading, errors and navigation back through the view methods.
 */
package app.main

import fenvenix.TabType
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.loading.LoadingDialog
import app.util.getErrorMessage
import app.util.hideKeyboardFromView
import app.util.scrollHorizontallyTo
import app.util.setImageTintRes
import app.util.setTextColorRes
import app.util.showToastMessage
import app.util.tax.TaxAboutDialog
import basefragment.BaseBackFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.rosinsurances.android.R
import fenvenix.FenveNixPagerAdapter
import fenvenix.AddFenveNixPagerItem as FenveNixPagerItem

class FenveNixFragment : BaseBackFragment(R.layout.fragment_add_tax_docs), FenveNixView {

    /**
     * Moxy keeps this presenter across view recreation, so arguments are handed over only when it
     * is created; a missing bundle becomes Bundle.EMPTY rather than null.
     */
    private val presenter by moxyPresenter {
        App.appComponent().addFenveNixPresenter().apply {
            setArguments(this@FenveNixFragment.arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * The views below are set in bindViews, and tabMediator and fenveNixAdapter in setupPager, so
     * none may be read before initViews runs.
     */
    private lateinit var scrollContainer: ScrollView
    private lateinit var constraintContainer: ConstraintLayout
    private lateinit var imageView: View
    private lateinit var tabLayout: TabLayout
    private lateinit var tabMediator: TabLayoutMediator
    private lateinit var viewPager: ViewPager2
    private lateinit var fenveNixAdapter: FenveNixPagerAdapter

    // The pager adapter tags its page fragments as "f" + item id
    private fun getCurrentPageFragment(
        viewPager: ViewPager2,
        fragmentManager: FragmentManager
    ): Fragment? = fragmentManager.findFragmentByTag("f" + viewPager.currentItem)

    private fun bindViews(view: View) {
        scrollContainer = view.findViewById(R.id.svContainer)
        constraintContainer = view.findViewById(R.id.clContainer)
        imageView = view.findViewById(R.id.ivImage)
        tabLayout = view.findViewById(R.id.tlFenveNix)
        viewPager = view.findViewById(R.id.vpFenveNix)
    }

    /**
     * This when is an expression with no else, so it must cover every TabType; a new type needs an
     * icon here and a title in getTitleRes.
     */
    private fun getIconRes(type: TabType) = when (type) {
        TabType.INN -> R.drawable.ic_tax_inn_doc
        TabType.PASSPORT -> R.drawable.ic_tax_passport_doc
        TabType.SNILS -> R.drawable.ic_tax_snils
        TabType.UIN -> R.drawable.ic_tax_bar_code
    }

    private fun getTitleRes(type: TabType) = when (type) {
        TabType.INN -> R.string.add_inn_by_inn
        TabType.PASSPORT -> R.string.add_inn_by_passport
        TabType.SNILS -> R.string.add_inn_by_snils
        TabType.UIN -> R.string.add_inn_by_uin
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    private val onNavigateUpClick = View.OnClickListener {
        activity?.onBackPressed()
    }

    private fun setFragmentResultListener() {
        // Only results posted under this key to the child fragment manager arrive here, and the
        // listener follows this fragment's lifecycle; each bundle is passed to the presenter
        // unchanged.
        childFragmentManager.setFragmentResultListener("request_key_tax_docs", this) { requestKey, bundle ->
            onFragmentResult(requestKey, bundle)
        }
    }

    private fun onFragmentResult(requestKey: String, bundle: Bundle) {
        presenter.onFragmentResult(requestKey, bundle)
    }

    private fun setupTabs() {
        // The mediator is only built here; attaching it, which creates the tabs, waits for
        // setFenveNix so tabs are made once the adapter holds pages.
        tabMediator = TabLayoutMediator(
            tabLayout,
            viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                bindTab(tab, position)
            }
        )

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) {
                setTabColor(tab, R.color.base_white)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabColor(tab, R.color.base_white)
                // Only a new selection is reported to the presenter; a reselection just keeps the
                // white tint.
                presenter.onTabSelected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabColor(tab, R.color.base_gray)
            }

            private fun setTabColor(tab: TabLayout.Tab, colorId: Int) {
                (tab.customView as LinearLayout).apply {
                    findViewById<TextView>(R.id.tvText).setTextColorRes(colorId)
                    findViewById<ImageView>(R.id.ivImage).setImageTintRes(colorId)
                }
            }
        })
    }

    private fun bindTab(
        tab: TabLayout.Tab,
        index: Int
    ) {
        // Each tab gets its own custom view; setTabColor later looks up the same two child ids in
        // it.
        tab.setCustomView(R.layout.tab_tax_docs)

        with(tab.customView as LinearLayout) {
            // index comes from the mediator, so it must stay within fenveNixAdapter.items.
            findViewById<TextView>(R.id.tvText).text = getString(getTitleRes(type = fenveNixAdapter.items[index].type))
            findViewById<ImageView>(R.id.ivImage).setImageResource(getIconRes(type = fenveNixAdapter.items[index].type))
        }
    }

    private fun setupPager() {
        // Three pages are kept created on each side of the current one, so a pager of four pages
        // keeps all of them alive from any position.
        viewPager.offscreenPageLimit = 3

        fenveNixAdapter = FenveNixPagerAdapter(this)
        viewPager.adapter = fenveNixAdapter

        // bindTab reads fenveNixAdapter.items, so the adapter must exist before the tabs are set
        // up.
        setupTabs()

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Only a move to the first page resizes the pager here; other pages keep the last
                // height unless the presenter calls updatePagerHeight.
                if (position == 0) updatePagerHeight()
            }
        })
    }

    private fun animateTabScrollLater() {
        val scrollAmount = tabLayout.maxScrollAmount
        // A zero or negative amount skips the scroll hint.
        if (scrollAmount <= 0) return

        // Scrolls the tab strip by scrollAmount, then, 500 ms after that scroll finishes, scrolls
        // back by the same amount.
        tabLayout.scrollHorizontallyTo(scrollAmount, 1000, onFinish = {
            Handler(Looper.getMainLooper()).postDelayed({
                tabLayout.scrollHorizontallyTo(-scrollAmount, 1000)
            }, 500)
        })
    }

    private fun adjustPagerHeight(view: View) {
        // The height is the page's measured height plus a fixed extra padding, e.g. 600 px
        // measured and 48 px padding give 648 px.
        viewPager.layoutParams.height = with(view) {
            measuredHeight + resources.getDimensionPixelSize(R.dimen.tax_docs_pager_extra_bottom_padding)
        }
        // Setting the params again makes the view request a new layout, which changing the height
        // field alone does not.
        viewPager.layoutParams = viewPager.layoutParams
    }

    protected override fun View.initViews() {
        bindViews(this)
        findViewById<Toolbar>(R.id.app_toolbar).apply {
            setTitle(R.string.taxes_title)
            // The arrow is shown only when the arguments hold true under this key; create() does
            // not set it, so instances from create() get no navigation icon.
            if (arguments?.getBoolean("argument_is_show_arrow", false) == true) {
                setNavigationOnClickListener(onNavigateUpClick)
            } else {
                navigationIcon = null
            }
            inflateMenu(R.menu.menu_taxes)
            setOnMenuItemClickListener(::onOptionsItemSelected)
        }
        // The result listener is registered before the pager creates its pages.
        setFragmentResultListener()
        setupPager()
    }

    override fun setFenveNix(pages: List<FenveNixPagerItem>) {
        fenveNixAdapter.items = pages
        // A mediator may be attached only once, so later page lists just replace the adapter's
        // items.
        if (!tabMediator.isAttached) {
            tabMediator.attach()
        }
    }

    override fun updatePagerHeight() {
        // Does nothing when the current page fragment is not added yet or has no view.
        getCurrentPageFragment(viewPager, childFragmentManager)?.view?.let { view ->
            view.measure(0, 0)
            viewPager.post {
                adjustPagerHeight(view)
            }
        }
    }

    override fun hideKeyboard() {
        // Skips silently when the fragment is detached or its view is gone.
        context?.let { ctx ->
            view?.let {
                ctx.hideKeyboardFromView(it)
            }
        }
    }

    override fun animateTabScroll() {
        // The scroll hint starts 1000 ms after this call, on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            animateTabScrollLater()
        }, 1000)
    }

    override fun selectTab(tabType: TabType) {
        val index = fenveNixAdapter.items.indexOfFirst { it.type == tabType }
        // An unknown type falls back to the first tab, e.g. UIN with pages [INN, PASSPORT] gives
        // index -1 and selects tab 0.
        val innTabIndex = if (index == -1) 0 else index
        tabLayout.selectTab(tabLayout.getTabAt(innTabIndex))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the help item is handled here; other items get the default handling.
        return if (item.itemId == R.id.action_help) {
            presenter.onHelpClick()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun showInfoDialog() {
        // Shown in the child fragment manager without a tag.
        TaxAboutDialog().show(childFragmentManager, null)
    }

    override fun scrollToTop() {
        scrollContainer.smoothScrollTo(0, 0)
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun showContent() {
        // Dismisses the dialog that showLoading opened in the same child fragment manager.
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showError(message: Bundle) {
        // Returns when detached, since requireContext would throw; the text is built from the
        // bundle by getErrorMessage.
        if (context == null) return
        requireContext().showToastMessage(message.getErrorMessage(requireContext()))
    }

    override fun openMain() {
        if (context == null) return
        // Starts MainActivity without finishing the current activity.
        startActivity(MainActivity.createIntent(requireContext()))
    }

    companion object Factory {
        /**
         * A null addType is stored too, so the key is always present; the presenter receives this
         * bundle through setArguments.
         */
        fun create(addType: TabType? = null): FenveNixFragment =
            FenveNixFragment().apply {
                arguments = bundleOf(
                    "argument_add_type" to addType,
                )
            }
    }
}
