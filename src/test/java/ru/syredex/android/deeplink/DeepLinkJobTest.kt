/*
 * Checks where DeepLinkActivity sends each link and what MainActivity sets up, by reading the
 * intents Robolectric records as started instead of building the target screens. open drains any
 * intents left from earlier links before building DeepLinkActivity, then lists what it started, in
 * order, so each route's list stands alone. name turns an intent into its short class name plus
 * any "extra_tag" extra, the form the expected lists use.
 */
package ru.syredex.android.deeplink

import android.content.Intent
import android.os.Looper
import androidx.core.content.pm.ShortcutManagerCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.help.HelpFragment
import ru.syredex.android.main.MainActivity
import ru.syredex.android.splash.SplashActivity
import ru.syredex.android.startApp
import ru.syredex.android.waitFor
import stubs.server.StubServer

/** Each route opens its screen, on top of the home screen, and before registration the splash screen; a tab tag opens its tab; the launcher shortcuts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class DeepLinkJobTest {

    /**
     * The server starts with the test instance; each test calls startApp itself, after this.
     */
    private val server = StubServer().start().useAsHosts()

    @After
    fun stopServer() = server.shutdown()

    /**
     * Each round idles the main looper, then sleeps 50 ms, so idle(20) gives about a second for
     * work on other threads to post back.
     */
    private fun idle(rounds: Int) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    /** The activities the link starts, as "Class" or "Class:tag". */
    private fun open(link: String): List<String> {
        val app = shadowOf(startApp())
        // Drains intents already recorded, such as those of earlier links in the same test, so the
        // returned list holds only this link's starts.
        while (app.nextStartedActivity != null) Unit
        // createIntent wraps the link for DeepLinkActivity, which setup takes through its start of
        // life.
        Robolectric.buildActivity(DeepLinkActivity::class.java, DeepLinkActivity.createIntent(startApp(), link)).setup()
        idle(20)
        // generateSequence stops at the first null, so every started intent is taken in start
        // order; for a link with two screens the top one comes first, as in the routes map.
        return generateSequence { app.nextStartedActivity }.map(::name).toList()
    }

    /**
     * For example, MainActivity with extra_tag "tag_help" gives "MainActivity:tag_help"; without
     * the extra it gives only "MainActivity".
     */
    private fun name(intent: Intent) = intent.component!!.shortClassName.substringAfterLast('.') +
        (intent.getStringExtra("extra_tag")?.let { ":$it" } ?: "")

    @Test
    fun eachRouteOpensItsScreen() {
        startApp()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // This test runs SplashActivity until tvSkip appears before opening any link; the last
        // test, which skips this step, expects SplashActivity instead of the route's screen.
        repeat(100) { if (splash.findViewById<android.view.View>(R.id.tvSkip) == null) idle(1) }

        // The screens each link starts, the top one first, the home screen under it.
        val routes = linkedMapOf(
            "brandapp://app/help" to listOf("MainActivity:tag_help"),
            "brandapp://app/talvevik" to listOf("MainActivity:tag_fines"),
            "brandapp://app/registration?car_id=1&vehicle_number=A123BC&vehicle_region=77" to listOf("RegistrationActivity"),
            "brandapp://app/profile/add_dl" to listOf("AddingActivity", "MainActivity:tag_profile"),
            "brandapp://app/profile/settings" to listOf("SettingsActivity", "MainActivity:tag_profile"),
            "brandapp://app/communal" to listOf("CommunalActivity", "GalmelorMainActivity"),
            "brandapp://app/funnel" to listOf("PolicyFormActivity", "GalmelorMainActivity"),
            "https://brandapp.example/app/other" to listOf("WebViewActivity", "MainActivity:tag_fines"),
        )
        // associateWith opens the links in order, and comparing the whole maps shows every link's
        // result in one failure message.
        assertEquals(routes, routes.keys.associateWith(::open))
    }

    @Test
    fun theMainScreenPublishesTheLauncherShortcuts() {
        val app = startApp()
        // MainActivity is built on the fines tab and idled about two seconds, so that it can
        // publish its dynamic shortcuts.
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, MainActivity.TAG_FINES)).setup()
        idle(40)

        val labels = ShortcutManagerCompat.getDynamicShortcuts(app).associate { it.id to it.shortLabel.toString() }
        val expected = mapOf("id1" to R.string.shortcuts_no_fines, "id2" to R.string.shortcuts_no_taxes,
            "id3" to R.string.shortcuts_add_sts, "id4" to R.string.shortcuts_pay_by_uin)
        // Labels are compared by id against the strings the app resolves, so the check follows the
        // current resources.
        assertEquals(expected.mapValues { app.getString(it.value) }, labels)
    }

    @Test
    fun aTabTagOpensItsTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(startApp(), MainActivity.TAG_HELP)).setup().get()
        idle(20)

        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // The tab selected in the bottom navigation must carry the help title, and the help
        // fragment must sit under TAG_HELP.
        assertEquals(main.getString(R.string.main_menu_help), tabs.menu.findItem(tabs.selectedItemId).title)
        assertTrue(main.supportFragmentManager.findFragmentByTag(MainActivity.TAG_HELP) is HelpFragment)
    }

    @Test
    fun aLinkOpenedBeforeRegistrationOpensTheSplashScreen() {
        val app = shadowOf(startApp())
        Robolectric.buildActivity(DeepLinkActivity::class.java, DeepLinkActivity.createIntent(startApp(), "brandapp://app/help")).setup()
        // peekNextStartedActivity does not take the intent off the queue, so it is still there for
        // nextStartedActivity below.
        waitFor { app.peekNextStartedActivity() != null }

        assertEquals("SplashActivity", name(app.nextStartedActivity))
    }
}
