/*
 * Builds a bottom navigation bar from the presenter's tab list and swaps each tab's fragment into
 * one container, stored under the tab's tag. Taps and re-taps go to presenter.clickMenu. The
 * presenter answers through the view methods below, which open screens, check items, set badges,
 * refresh the current fragment and show or hide the bar. The activity also runs the in-app update
 * flow: openDialog starts it, onActivityResult hands the outcome to onAppUpdateResult, and
 * showRetry's snackbar action calls onAppUpdateComplete.
 */
package ru.syredex.android.main

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.inns.TaxesPagerFragment
import app.menu.FeedView
import app.menu.Refreshable
import app.screen.state.FeedFragment
import app.ui.main.FinesPagerFragment
import mainscreen.MainView
import cards.ProfileFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.help.HelpFragment
import taxes2.TaxesFragment

/**
 * The tabbed main screen (feed, fines, taxes, profile, help) of the flavours that have one. The
 * presenter decides which tab is shown; its view commands are named in MainMenuViewState.
 */
class MainActivity : MvpAppCompatActivity(R.layout.activity_main), FeedView, MainView {

    /**
     * The factory runs only when Moxy has no stored presenter for this activity, so the intent's
     * extras are handed over once per presenter. A launch without extras passes Bundle.EMPTY
     * rather than null.
     */
    private val presenter by moxyPresenter {
        App.appComponent.mainPresenter.apply { setArguments(intent.extras ?: Bundle.EMPTY) }
    }

    /**
     * Looked up on every access, not cached. It works only after super.onCreate, where the layout
     * constructor argument inflates activity_main.
     */
    private val bottomNavigation: BottomNavigationView
        get() = findViewById(R.id.bottomNavigation)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each item's id and order equal its index in presenter.tabs. That lets the listeners map
        // item.itemId straight back to a tab, and lets showErrorRes use the same number as a menu
        // position.
        presenter.tabs.forEachIndexed { index, tab ->
            bottomNavigation.menu.add(Menu.NONE, index, index, tab.titleRes).setIcon(tab.iconRes)
        }
        // selectedItemId is read before the bar marks the tapped item, so it is still the tab
        // being left. Returning true lets the tapped item show as selected.
        bottomNavigation.setOnItemSelectedListener { item ->
            presenter.clickMenu(false, presenter.tabs[item.itemId].tag, Bundle(), bottomNavigation.selectedItemId, true)
            true
        }
        bottomNavigation.setOnItemReselectedListener { item ->
            presenter.clickMenu(true, presenter.tabs[item.itemId].tag, Bundle(), item.itemId, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UPDATE_REQUEST_CODE) {
            presenter.onAppUpdateResult(resultCode)
        }
    }

    /** Shows the tab's screen; the arguments go to the fines tab (target item, notification hint). */
    override fun openScreen(tag: String, arguments: Bundle) {
        val fragment: Fragment = when (tag) {
            // A missing ARG_TARGET_ID reads as 0L and becomes null, meaning no target item; the
            // whole bundle is passed on as well.
            TAG_FINES -> FinesPagerFragment.newInstance(
                arguments.getLong(FinesPagerFragment.ARG_TARGET_ID).takeIf { it != 0L },
                arguments.getBoolean(FinesPagerFragment.ARG_OPEN_NOTIFICATION_HINT),
                arguments
            )
            TAG_TAXES -> TaxesFragment.newInstance()
            TAG_TAXES_PAGER -> TaxesPagerFragment()
            TAG_PROFILE -> ProfileFragment()
            TAG_HELP -> HelpFragment()
            else -> FeedFragment()
        }
        // showToast finds the fragment by the tag stored here. commitAllowingStateLoss lets the
        // swap run even after state is saved, but such a swap can be lost when the activity is
        // restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer, fragment, tag)
            .commitAllowingStateLoss()
    }

    /** The tab at [messageRes] is marked selected without firing the selection listener. */
    override fun showErrorRes(messageRes: Int) {
        bottomNavigation.menu.getItem(messageRes).isChecked = true
    }

    /** The tab's badge: empty removes it, a single space shows a dot, digits show a count. */
    override fun showMessageWithArg(messageRes: Int, arg: String) {
        // A negative index names no tab, so nothing changes.
        if (messageRes < 0) return
        when {
            arg.isEmpty() -> bottomNavigation.removeBadge(messageRes)
            // A blank but non-empty value such as " " lands here only because the empty case is
            // tested first.
            arg.isBlank() -> bottomNavigation.getOrCreateBadge(messageRes).clearNumber()
            else -> bottomNavigation.getOrCreateBadge(messageRes).number = arg.toInt()
        }
    }

    /** The selected tab was tapped again: its screen reloads. */
    override fun showToast(message: String) {
        (supportFragmentManager.findFragmentByTag(message) as? Refreshable)?.refresh()
    }

    override fun hideLoading() {
        bottomNavigation.isVisible = true
    }

    override fun setBottomBarVisible(visible: Boolean) {
        bottomNavigation.isVisible = visible
    }

    override fun clearContent() {
        bottomNavigation.isVisible = false
    }

    override fun showSnackbar(message: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(message)))
    }

    override fun showText(text: String) {
        startActivity(DeepLinkActivity.createIntent(this, text))
    }

    override fun showTitle(title: String) {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, title)
        startActivity(Intent.createChooser(share, null))
    }

    override fun showLoading() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val value = googleApiAvailability.isGooglePlayServicesAvailable(this)
        // A dialog appears only for errors Play Services reports as user-resolvable.
        // getErrorDialog may return null, and 100 is passed as its request code.
        if (value != ConnectionResult.SUCCESS && googleApiAvailability.isUserResolvableError(value)) {
            googleApiAvailability.getErrorDialog(this, value, 100)?.show()
        }
    }

    override fun showRetry() {
        // Indefinite, so it stays until it is dismissed or its action runs.
        Snackbar.make(findViewById(R.id.flContainer), R.string.app_update_downloaded_complete, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.app_update_reload) { presenter.onAppUpdateComplete() }
            .show()
    }

    override fun openDialog(info: AppUpdateManager, options: AppUpdateInfo, fineUpdateStaleDays: Int) {
        // fineUpdateStaleDays is passed as the update type argument, and the outcome arrives in
        // onActivityResult under UPDATE_REQUEST_CODE. On SendIntentException the trace is printed
        // and no result follows.
        try {
            info.startUpdateFlowForResult(options, fineUpdateStaleDays, this, UPDATE_REQUEST_CODE)
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    override fun showDetails() {
        finishAffinity()
    }

    // Tooltips, the taxes search and the partner offer belong to the tab screens; nothing here.
    override fun setRefreshing(refreshing: Boolean) {}

    override fun hideProgress() {}

    override fun showProgress() {}

    override fun hideRetry() {}

    override fun dismissDialog() {}

    override fun showEmptyState() {}

    /**
     * Adds OffersFragment over the whole window content without removing the current tab fragment.
     */
    override fun finishScreen() { supportFragmentManager.beginTransaction().add(android.R.id.content, offer2.OffersFragment()).commit() }

    /**
     * The tags are the keys openScreen switches on. With clearStack, createIntent starts a fresh
     * task; otherwise CLEAR_TOP removes activities above an existing MainActivity.
     */
    companion object {
        const val TAG_FEED = "tag_feed"
        const val TAG_FINES = "tag_fines"
        const val TAG_TAXES = "tag_taxes"
        const val TAG_TAXES_PAGER = "tag_taxes_pager"
        const val TAG_PROFILE = "tag_profile"
        const val TAG_HELP = "tag_help"

        /**
         * Later puts win. createIntent copies extras first, then withTagArguments (which always
         * sets EXTRA_IS_DEEPLINK), then EXTRA_NO_CONNECTION, so those keys in extras are
         * overwritten. The result reaches the presenter through setArguments(intent.extras).
         */
        private const val EXTRA_TAG = "extra_tag"
        private const val EXTRA_IS_DEEPLINK = "extra_is_deeplink"
        private const val EXTRA_NO_CONNECTION = "extra_is_no_connection"
        private const val UPDATE_REQUEST_CODE = 123

        /** A null tag leaves the choice to the presenter (its first tab). */
        fun createIntent(
            context: Context,
            tag: String? = null,
            extras: Bundle = Bundle.EMPTY,
            clearStack: Boolean = false,
            isNoConnection: Boolean = false,
        ): Intent = Intent(context, MainActivity::class.java)
            .putExtras(extras)
            .putExtras(withTagArguments(tag))
            .putExtra(EXTRA_NO_CONNECTION, isNoConnection)
            .addFlags(if (clearStack) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK else Intent.FLAG_ACTIVITY_CLEAR_TOP)

        /** The arguments a navigation action to this activity carries. */
        fun withTagArguments(tag: String? = null, isDeeplink: Boolean = false): Bundle =
            bundleOf(EXTRA_IS_DEEPLINK to isDeeplink).apply { if (tag != null) putString(EXTRA_TAG, tag) }
    }
}
