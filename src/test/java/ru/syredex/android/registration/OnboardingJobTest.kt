/*
 * Runs the app's onboarding flows on Robolectric against a StubServer created for each test
 * instance and shut down after it. Each test calls startApp, builds SplashActivity and waits until
 * its skip view exists. Later steps then read the server store's last user to check what the app
 * sent. Every wait goes through idleUntil, which drains the main looper between short sleeps so
 * that work finishing on other threads can post its results. The companion's plate and region feed
 * the three tests that add or seed a car.
 */
package ru.syredex.android.registration

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.galmelor.cars.CarWithPolicyStatusesVO
import app.payment5.FeeInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import ru.syredex.android.common.ui.widget.NewGrzEditText
import ru.syredex.android.common.ui.widget.GrzEditText
import ru.syredex.android.common.ui.widget.StsEditText
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.press
import ru.syredex.android.registration.inner.fines.FinesRegistrationFragment
import app.transfer.AddGrzFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import ru.syredex.android.main.GalmelorMainActivity
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.registration.inner.preload.FinesPreloadActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.offer.afterreg.AfterRegistrationOfferDialog
import ru.syredex.android.splash.SplashActivity
import ru.syredex.android.startApp
import stubs.server.StubServer
import ui.multitype.MultiTypeAdapter

/** Welcome pages, onboarding of the insurance flavour (the first car by its plate, listed at home; a car added on the registration pager that its link opens), the fines preload with its checkout's total and the tab badge, the after-registration offer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class OnboardingJobTest {

    /**
     * JUnit 4 creates a new class instance for each test method, so every test gets its own
     * server.
     */
    private val server = StubServer().start().useAsHosts()

    @After
    fun stopServer() = server.shutdown()

    /**
     * Up to 100 rounds. Each round runs every queued main-looper task and then checks the
     * condition, returning at the first true. Otherwise it sleeps 50 ms. After 100 rounds, about 5
     * s of sleeping, it returns without failing, so the asserts that follow do the failing. Called
     * as idleUntil { false }, it always uses all 100 rounds as a fixed settling wait.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun skippingTheWelcomePagesOpensRegistrationOnce() {
        val app = startApp()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { splash.findViewById<android.view.View>(R.id.tvSkip) != null }

        splash.findViewById<android.view.View>(R.id.tvSkip).performClick()
        // Fixed wait, since the click's result is read from the application's started-activity
        // queue and not from a condition to poll.
        idleUntil { false }

        // nextStartedActivity pops the first intent started through the application, which must be
        // the registration screen.
        assertEquals(RegistrationActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(App.appComponent.taxRepository.getBoolean("pref_was_shown_welcome", false))
    }

    @Test
    fun aPlateAddedAtRegistrationIsStoredOnTheServerAndOpensTheHomeScreen() {
        val app = startApp()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { splash.findViewById<android.view.View>(R.id.tvSkip) != null }
        // The splash is only built so the start's registration runs first. Registration is then
        // opened directly with its own intent.
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java, RegistrationActivity.createIntent(app)).setup().get()

        val plate = activity.findViewById<NewGrzEditText>(R.id.etGrz)
        // The plate and region go in as one string separated by a space.
        plate.setGrz("$PLATE $REGION")
        // The number and the region stand side by side.
        idleUntil { plate.width > 0 }
        assertTrue(plate.findViewById<android.view.View>(R.id.etNumber).width > 0)
        // The region's left edge lies at or right of the number's right edge, so the two fields
        // stand side by side without overlapping.
        assertTrue(plate.findViewById<android.view.View>(R.id.etRegion).left >= plate.findViewById<android.view.View>(R.id.etNumber).right)
        activity.findViewById<android.view.View>(R.id.btnNext).performClick()
        // peek leaves the intent in the queue, so the next line can still pop it.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }

        val home = shadowOf(app).nextStartedActivity
        assertEquals(GalmelorMainActivity::class.java.name, home.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val forms = server.store.lastUser()!!.extra["policyForms"] as Map<Any?, Any?>
        // The store keys policy forms by plate and region joined without the space, e.g. PLATE +
        // "77".
        assertEquals(listOf(PLATE + REGION), forms.keys.toList())
        assertTrue(App.appComponent.taxRepository.getBoolean("pref_galmelor_vehicle_plate_was_added", false))

        // The home screen lists the car.
        val main = Robolectric.buildActivity(GalmelorMainActivity::class.java, home).setup().get()
        // A lambda, so each call reads the adapter's current items. The safe casts turn a missing
        // RecyclerView or adapter into an empty list while the screen is still loading.
        val cars = { (main.findViewById<RecyclerView>(R.id.rvCars)?.adapter as MultiTypeAdapter?)?.items.orEmpty().filterIsInstance<CarWithPolicyStatusesVO>() }
        idleUntil { cars().isNotEmpty() }
        assertEquals(listOf(PLATE + REGION), cars().map { it.car.vehiclePlate })
    }

    @Test
    fun aCarAddedOnTheRegistrationPagerOfTheLinkIsStoredOnTheServer() {
        val app = startApp()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { splash.findViewById<android.view.View>(R.id.tvSkip) != null }
        // Each nextStartedActivity call pops one intent. Draining them all means the peek below
        // sees only what the deep link starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        Robolectric.buildActivity(DeepLinkActivity::class.java, DeepLinkActivity.createIntent(app, "brandapp://app/registration?car_id=")).setup()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // In this flavour the link's screen opens on the OSAGO plate page; its registration pager (a car's plate, then its
        // STS) is the page that the presenter opens in the fines flavour.
        activity.showFinesRegistration(false, null, null, null)
        val host = activity.supportFragmentManager.findFragmentById(R.id.flContainer)!!
        // Walks host → FinesRegistrationFragment → AddGrzFragment and returns the latter's view.
        // It stays null until both fragments exist, and singleOrNull also gives null if either
        // appears twice.
        val page = { host.childFragmentManager.fragments.filterIsInstance<FinesRegistrationFragment>().singleOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<AddGrzFragment>()?.singleOrNull()?.view }
        idleUntil { page() != null }
        // The plate goes in through the app's own keyboard view, as plate and region joined
        // without a space.
        page()!!.findViewById<CustomKeyboardView>(R.id.keyboard).press(page()!!.findViewById<GrzEditText>(R.id.etGrz), PLATE + REGION)
        page()!!.findViewById<android.view.View>(R.id.btnAccept).performClick()

        // The STS field taking focus marks that the pager has moved from the plate page to the STS
        // page.
        idleUntil { activity.findViewById<StsEditText>(R.id.etSts)?.isFocused == true }
        activity.findViewById<CustomKeyboardView>(R.id.keyboard).press(activity.findViewById(R.id.etSts), "7700123456")
        activity.findViewById<android.view.View>(R.id.btnAccept).performClick()
        @Suppress("UNCHECKED_CAST")
        val cars = { server.store.lastUser()!!.profiles.first()["cars"] as List<Map<String, Any?>> }
        idleUntil { cars().isNotEmpty() }

        // The server keeps the car's number and region in separate fields, so the pair is compared
        // and not the joined string.
        assertEquals(listOf(PLATE to REGION), cars().map { it["vehiclePlateNumber"] to it["vehiclePlateRegion"] })
    }

    @Test
    fun theAfterRegistrationOfferSendsTheAnswerAndOpensTheFines() {
        val app = startApp()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { splash.findViewById<android.view.View>(R.id.tvSkip) != null }
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java, RegistrationActivity.createIntent(app)).setup().get()
        AfterRegistrationOfferDialog().apply {
            arguments = AfterRegistrationOfferDialog.createArguments("", "Car model", "Which car?", "Model", "Send")
        }.show(activity.supportFragmentManager, "offer")
        // Fixed wait so that the dialog's view exists before requireView, which throws when there
        // is none.
        idleUntil { false }

        val dialog = activity.supportFragmentManager.findFragmentByTag("offer")!!.requireView()
        dialog.findViewById<TextInputLayout>(R.id.tilInput).editText!!.setText("Lada")
        dialog.findViewById<android.view.View>(R.id.btnAccept).performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }

        // The server records the answer keyed by the dialog's first text argument, "Car model",
        // mapped to the typed "Lada".
        assertEquals(mapOf("Car model" to "Lada"), server.store.lastUser()!!.extra["afterRegData"])
        // Expected tag is taken from the intent MainActivity builds for TAG_FINES, so the test
        // does not repeat the tag's value.
        assertEquals(MainActivity.createIntent(app, MainActivity.TAG_FINES).extras!!.getString("extra_tag"),
            shadowOf(app).nextStartedActivity.getStringExtra("extra_tag"))
    }

    @Test
    fun theFinesPreloadOpensPaymentForTheUnpaidFinesOfANewCarAndTheFinesTabCountsThem() {
        val app = startApp()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { splash.findViewById<android.view.View>(R.id.tvSkip) != null }
        @Suppress("UNCHECKED_CAST")
        val profileId = server.store.lastUser()!!.profiles.first()["id"] as Long
        // The new car is added with an STS number before the preload screen opens.
        server.store.addCar(profileId, PLATE, REGION, stsNumber = "7700123456")

        Robolectric.buildActivity(FinesPreloadActivity::class.java, FinesPreloadActivity.createIntent(app)).setup()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }

        val checkout = shadowOf(app).nextStartedActivity
        assertEquals(PrepayActivity::class.java.name, checkout.component!!.className)
        // The checkout's total (its amount row, below the fold of a small screen): the fine's 250 and the order's 300 roubles
        val prepay = Robolectric.buildActivity(PrepayActivity::class.java, checkout).setup().get()
        // Reads the single FeeInfo row's fullAmount. It is null while the adapter or row is
        // missing, which keeps the wait going.
        val total = { (prepay.findViewById<RecyclerView>(R.id.rvItems)?.adapter as MultiTypeAdapter?)?.items.orEmpty().filterIsInstance<FeeInfo>().singleOrNull()?.fullAmount }
        idleUntil { total() != null }
        // 55_000 is the fine's 25_000 plus the order's 30_000 in hundredths of a rouble, i.e. 250
        // + 300 roubles.
        assertEquals(55_000L, total())

        // The fines tab shows the count of unpaid fines and orders (the seed's fine 501 and order 601) as its badge
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, MainActivity.TAG_FEED)).setup().get()
        idleUntil { false }
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // Maps every tab title to its badge number, or to null when the tab has no badge.
        val badges = (0 until tabs.menu.size()).associate { tabs.menu.getItem(it).title.toString() to tabs.getBadge(tabs.menu.getItem(it).itemId)?.number }
        // Dropping the nulls means the assert also proves no other tab carries a badge. 2 counts
        // fine 501 and order 601.
        assertEquals(mapOf(main.getString(R.string.main_menu_fines) to 2), badges.filterValues { it != null })
    }

    private companion object {
        // A plate in the Cyrillic letters the plate masks take
        const val PLATE = "\u0410123\u0412\u0421"
        /**
         * Both test files store and compare the region either beside the plate after a space or
         * joined to it.
         */
        const val REGION = "77"
    }
}
