package ru.syredex.android.policy.form

import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import stubs.server.StubServer

/** J40: the funnel's deep link opens the step that the user's policy form calls for, or the user's cars. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class PolicyFormStartJobTest {

    private val server = StubServer().start().useAsHosts()
    private val user = server.store.createUser("test-adid")

    @After
    fun stopServer() = server.shutdown()

    private fun open(link: String): NavController {
        val intent = DeeplinkRouter(RuntimeEnvironment.getApplication(), InsuranceFeatureFlags()).intentsFor(user.id.toInt(), link).last()
        val activity = Robolectric.buildActivity(PolicyFormActivity::class.java, intent).setup().get()
        return (activity.supportFragmentManager.findFragmentById(R.id.navHostPolicyForm) as NavHostFragment).navController
    }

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
        val request = okhttp3.Request.Builder().url(server.apiUrl + "insurance/v2/mapi/policy-form")
            .post("{\"vehiclePlate\":\"$PLATE\"}".toRequestBody("application/json".toMediaType())).build()
        okhttp3.OkHttpClient().newCall(request).execute().close()

        val nav = open("brandapp://app/funnel?skipLanding=1")
        idleUntil { nav.currentDestination?.id == R.id.chooseCarFragment }

        assertEquals(R.id.chooseCarFragment, nav.currentDestination?.id)
    }

    companion object {
        /** A123BC77 in the Cyrillic letters that plates use. */
        const val PLATE = "\u0410123\u0412\u042177"
    }
}
