/*
 * Drives the main activity and the insurance home under Robolectric against the server and
 * database that the setup fills, then checks the tabs, the launcher shortcuts and the icon badge
 * against counts read straight from the app's tables. The sync and the badge updates arrive
 * asynchronously, so each check reads the tables through onIo and polls with waitFor before it
 * asserts. The getters below go through App.appComponent on every access, so they use whichever
 * component the current test's application built.
 */
package ru.syredex.android.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ShortcutManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.screen.state.FeedFragment
import app.ui.main.FinesPagerFragment
import cards.ProfileFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rosinsurances.android.R
import ru.syredex.android.AppJobTest
import ru.syredex.android.common.app.App
import ru.syredex.android.help.HelpFragment
import ru.syredex.android.onIo
import ru.syredex.android.signIn
import ru.syredex.android.tap
import ru.syredex.android.waitFor
import taxes2.TaxesFragment

/** The main tabs and their badges, the insurance home's help; the launcher shortcuts and icon badge. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MainJobTest : AppJobTest() {

    /**
     * Typed as Application because shadowOf(app) must return the application shadow, which holds
     * the started activities and sent broadcasts read in the last test.
     */
    private val app get() = App.appComponent.context() as android.app.Application
    private val database get() = App.appComponent.database()
    /**
     * Recomputed on each read. It is the number expected on the fines tab's badge and, with the
     * taxes, on the icon badge: for example, 2 stored fines and 1 order give 3.
     */
    private val finesAndOrders get() = database.fineDao().getAll().onIo().size + database.orderDao().getAll().onIo().size

    /** A car with its STS and an INN on the server, synced to the tables as the app's sync does. */
    @Before
    fun start() {
        // The car and the INN document both hang off this profile id, read from the map
        // createProfile returns.
        val profile = server.store.createProfile(signIn(server))["id"] as Long
        server.store.addCar(profile, "A123BC", "77", "7700123456")
        server.store.addDocument(server.store.addDocumentHolder(profile)["id"] as Long, "inns", mapOf("inn" to "500100732259"))
        // Both refreshes start here; the wait below holds every test until the fines and taxes
        // tables each have a row, so no count is taken from a table that is still empty.
        App.appComponent.finesListPresenter().refreshData()
        App.appComponent.taxesSettings().refreshIfNeeded(true)
        waitFor { database.fineDao().getAll().onIo().isNotEmpty() && database.taxDao().getAll().onIo().isNotEmpty() }
    }

    @Test
    fun eachTabOpensItsScreenAndTheFinesTabCountsTheStoredFinesAndOrders() {
        // Built without a tab tag, so the activity opens on its default tab.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // The fines tab is found by its title rather than by a fixed index; first throws if no
        // menu title matches.
        val finesTab = (0 until tabs.menu.size()).first { tabs.menu.getItem(it).title == main.getString(R.string.main_menu_fines) }
        // The badge is null until the activity sets one, so the wait compares through ?. and keeps
        // polling until the number matches the stored rows.
        waitFor { tabs.getBadge(finesTab)?.number == finesAndOrders }
        assertEquals(finesAndOrders, tabs.getBadge(finesTab)?.number)
        // With the INN stored, the taxes tab counts its taxes.
        val taxesTab = (0 until tabs.menu.size()).first { tabs.menu.getItem(it).title == main.getString(R.string.main_menu_taxes) }
        // Read after the setup's wait, so there is at least one tax.
        val taxes = database.taxDao().getAll().onIo().size
        waitFor { tabs.getBadge(taxesTab)?.number == taxes }
        assertEquals(taxes, tabs.getBadge(taxesTab)?.number)

        // Each tab shows its word, the selected one as the others; a finger's tap on a tab opens its screen.
        val items = (0 until tabs.menu.size()).map { (tabs.getChildAt(0) as ViewGroup).getChildAt(it) }
        // Each item view is a child of the navigation view's first child, one per menu entry; the
        // comparison fails if any label is hidden, the selected one included.
        assertEquals((0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() }, items.map { shownWord(it) })
        // Tabs are tapped in menu order, and each waits for the fragment in flContainer to resume
        // before its tag and class are recorded.
        val screens = items.map {
            tap(it)
            waitFor { main.supportFragmentManager.findFragmentById(R.id.flContainer)?.isResumed == true }
            main.supportFragmentManager.findFragmentById(R.id.flContainer)!!.let { screen -> screen.tag to screen.javaClass }
        }
        // The expected order is the menu's: feed, fines, taxes, profile, help.
        assertEquals(listOf(
            MainActivity.TAG_FEED to FeedFragment::class.java, MainActivity.TAG_FINES to FinesPagerFragment::class.java,
            MainActivity.TAG_TAXES to TaxesFragment::class.java, MainActivity.TAG_PROFILE to ProfileFragment::class.java,
            MainActivity.TAG_HELP to HelpFragment::class.java
        ), screens)
    }

    /** The text of the first text view shown in this view. */
    private fun shownWord(view: View): String? = when {
        // Depth first: the first TextView that isShown wins, and isShown is false under any hidden
        // parent, so hidden labels are skipped.
        view is TextView && view.isShown -> view.text.toString()
        // A group with no shown text gives null, and so does any other kind of view.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownWord(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theInsuranceHomeOpensHelp() {
        // The insurance home keeps a NavHostFragment in flContainer.
        val home = Robolectric.buildActivity(GalmelorMainActivity::class.java, GalmelorMainActivity.createIntent(app)).setup().get()
        val host = home.supportFragmentManager.findFragmentById(R.id.flContainer) as NavHostFragment
        // Re-read on each call, because navigation replaces the primary fragment in the host's
        // child manager.
        val current = { host.childFragmentManager.primaryNavigationFragment as Fragment? }
        waitFor { current()?.view != null }
        // The help button is found on the start destination's own view.
        tap(current()!!.requireView().findViewById(R.id.ivHelp))
        waitFor { current() is HelpFragment }

        assertEquals(HelpFragment::class.java, current()?.javaClass)
    }

    @Test
    fun theShortcutsAndTheIconBadgeShowTheStoredCounts() {
        // A launcher that takes badge counts, as the badge library looks for one
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("android.intent.action.BADGE_COUNT_UPDATE"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "launcher"; name = "launcher.BadgeReceiver" } })
        // Setting up the activity is what publishes the shortcuts and the badge count.
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup()
        // Highest rank first, compared by short label.
        val shortcuts = { app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.sortedByDescending { it.rank }.map { it.shortLabel.toString() } }
        // The newest badge broadcast's count, 0 if it has no extra and null before any is sent.
        val badge = { shadowOf(app).broadcastIntents.lastOrNull { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }?.getIntExtra("badge_count", 0) }
        val taxes = database.taxDao().getAll().onIo().size
        waitFor { shortcuts().isNotEmpty() && badge() == finesAndOrders + taxes }

        // Counts come first: fines, then taxes, then the two fixed actions.
        assertEquals(listOf(
            app.getString(R.string.shortcuts_fines_count, finesAndOrders), app.getString(R.string.shortcuts_taxes_count, taxes),
            app.getString(R.string.shortcuts_add_dl), app.getString(R.string.shortcuts_pay_by_uin)
        ), shortcuts())
        assertEquals(finesAndOrders + taxes, badge())
    }
}
