/*
 * Robolectric tests that open PolicyFormActivity from the funnel deep link, against a stub server,
 * and check which navigation destination it settles on. Each test first seeds the server where it
 * needs to, either creating a form by `post` or deleting its car, then opens the activity, so the
 * start step sees that state. `open` stores `host`, which the tests then read, and `idleUntil`
 * runs the main looper until the expected screen appears.
 */
package ru.syredex.android.policy.form

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.push.DeeplinkRouter
import app.util.InsuranceFeatureFlags
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.drawnColour
import ru.syredex.android.tap
import stubs.server.StubServer

/** The funnel's deep link opens the step that the user's policy form calls for, or the user's cars. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PolicyFormStartJobTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own started server
     * and user, and `stopServer` shuts that server down afterwards.
     */
    private val server = StubServer().start().useAsHosts()
    private val user = server.store.createUser("test-adid")

    @After
    fun stopServer() = server.shutdown()

    /**
     * Only `open` sets this; reading it before `open` throws. The rotation test never calls `open`
     * and reaches the host through its controller instead.
     */
    private lateinit var host: NavHostFragment

    /**
     * Builds the activity from the last of the router's intents for this user and takes it through
     * `setup()` (create, start and resume).
     */
    private fun open(link: String): NavController {
        val intent = DeeplinkRouter(RuntimeEnvironment.getApplication(), InsuranceFeatureFlags()).intentsFor(user.id.toInt(), link).last()
        val activity = Robolectric.buildActivity(PolicyFormActivity::class.java, intent).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.navHostPolicyForm) as NavHostFragment
        return host.navController
    }

    /**
     * Blocking POST of the JSON to the stub API, returning the body as text; `use` closes the
     * response, and `body!!` fails the test if there is no body.
     */
    private fun post(path: String, json: String): String = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder()
        .url(server.apiUrl + "insurance/v2/mapi/" + path).post(json.toRequestBody("application/json".toMediaType())).build())
        .execute().use { it.body!!.string() }

    /**
     * At most 100 rounds of about 50 ms each, roughly 5 s. When time runs out it returns silently,
     * so each test follows it with its own assertion.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun aNewPlateSkippingTheLandingCreatesItsFormAndOpensTheCarData() {
        val nav = open("brandapp://app/funnel?vp=$PLATE&skipLanding=1")
        idleUntil { nav.currentDestination?.id == R.id.policyFormCarFragment }

        assertEquals(R.id.policyFormCarFragment, nav.currentDestination?.id)
        assertTrue((user.extra["policyForms"] as Map<*, *>).containsKey(PLATE))
    }

    @Test
    fun withoutAPlateAUserWithACarChoosesAmongHisCars() {
        // Creates a form, and so a car, for PLATE, so that the link without `vp` has a car to
        // offer.
        post("policy-form", "{\"vehiclePlate\":\"$PLATE\"}")

        val nav = open("brandapp://app/funnel?skipLanding=1")
        idleUntil { nav.currentDestination?.id == R.id.chooseCarFragment }

        assertEquals(R.id.chooseCarFragment, nav.currentDestination?.id)
    }

    @Test
    fun turnedWhileHisCarsLoadAndOverThemTheCarHeChoosesOpensItsFormOnce() {
        post("policy-form", "{\"vehiclePlate\":\"$PLATE\"}")
        val intent = DeeplinkRouter(RuntimeEnvironment.getApplication(), InsuranceFeatureFlags()).intentsFor(user.id.toInt(), "brandapp://app/funnel?skipLanding=1").last()
        // Turned while his cars are on their way, and again over his cars; the plate he then chooses reaches the form once
        // (twice, its second step crashed the app) and still reaches it after the turn over his cars.
        server.answerLate("insurance/v2/mapi/policy-form/cars", 3000)
        // With the cars answer held back 3000 ms, `recreate()` right after `setup()` turns the
        // activity while that request is still pending. The next line drops the delay so later
        // loads answer at once.
        var controller = Robolectric.buildActivity(PolicyFormActivity::class.java, intent).setup().recreate()
        server.answerLate("insurance/v2/mapi/policy-form/cars", 0)
        // A lambda because `controller` is replaced on each recreate; every call looks up the list
        // in the current activity.
        val cars = { (controller.get().supportFragmentManager.findFragmentById(R.id.navHostPolicyForm) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.rvCars) }
        idleUntil { (cars()?.childCount ?: 0) > 0 }
        controller = controller.recreate()
        idleUntil { (cars()?.childCount ?: 0) > 0 }

        tap(cars()!!.getChildAt(0))
        // Read after the tap, from the recreated activity, whose NavController is the one that
        // moves.
        val nav = (controller.get().supportFragmentManager.findFragmentById(R.id.navHostPolicyForm) as NavHostFragment).navController
        idleUntil { nav.currentDestination?.id == R.id.policyFormCarFragment }
        assertEquals(R.id.policyFormCarFragment, nav.currentDestination?.id)
    }

    @Test
    fun aTapOnTheLandingsPlateOpensTheUsersCars() {
        val nav = open("brandapp://app/funnel?vp=$PLATE")
        idleUntil { nav.currentDestination?.id == R.id.policyLandingFragment && host.childFragmentManager.primaryNavigationFragment?.view != null }

        val landing = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The Close word that leaves the funnel reads on the landing's dark bar, clear of the bar's edge.
        val close = landing.findViewById<TextView>(R.id.tvClose)
        // The text colour must reach a contrast ratio of at least 4.5 against the pixel at the
        // view's horizontal centre, halfway into its top padding, which is the bar behind the
        // text. NATIVE graphics mode is what lets real pixels be drawn here. The word's right edge
        // must also stop short of its parent's width.
        assertTrue(ColorUtils.calculateContrast(close.currentTextColor, drawnColour(close, close.width / 2, close.paddingTop / 2)) >= 4.5 &&
            close.right < (close.parent as View).width)
        tap(landing.findViewById(R.id.tvToolbarNumber))
        idleUntil { nav.currentDestination?.id == R.id.chooseCarFragment }
        assertEquals(R.id.chooseCarFragment, nav.currentDestination?.id)
    }

    @Test
    fun aCarTheUserDeletedIsRestoredOnHisWordAndItsFormGoesOn() {
        // Takes the car's numeric id from the create response; `!!` fails the test if it does not
        // match. The DELETE then removes that car before the link is opened.
        val carId = Regex("\"car\":\\{\"id\":(\\d+)").find(post("policy-form", "{\"vehiclePlate\":\"$PLATE\"}"))!!.groupValues[1]
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.apiUrl + "insurance/v2/mapi/policy-form/car/$carId")
            .delete().build()).execute().close()

        val nav = open("brandapp://app/funnel?vp=$PLATE&skipLanding=1")
        idleUntil { nav.currentDestination?.id == R.id.restoreCarFragment && host.childFragmentManager.primaryNavigationFragment?.view != null }
        val restore = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.policy_form_restore_car_title, PLATE),
            restore.findViewById<TextView>(R.id.tvTitle).text.toString())
        restore.findViewById<View>(R.id.btnRestore).performClick()
        idleUntil { nav.currentDestination?.id == R.id.policyFormCarFragment }

        assertEquals(R.id.policyFormCarFragment, nav.currentDestination?.id)
        // Restoring must leave no `deleted` value on the form; a missing key and a null both read
        // as null here.
        assertEquals(null, ((user.extra["policyForms"] as Map<*, *>)[PLATE] as Map<*, *>)["deleted"])
    }

    companion object {
        /** A123BC77 in the Cyrillic letters that plates use. */
        const val PLATE = "\u0410123\u0412\u042177"
    }
}
