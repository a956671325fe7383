package ru.syredex.android.policy.form

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.push.DeeplinkRouter
import app.util.InsuranceFeatureFlags
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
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

/** J41: the car data through the brand, model, year and power pickers, then unlimited drivers, saved on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class PolicyFormJobTest {

    private val server = StubServer().start().useAsHosts()
    private val user = server.store.createUser("test-adid")
    private lateinit var host: NavHostFragment

    @After
    fun stopServer() = server.shutdown()

    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    private fun at(destination: Int) = host.navController.currentDestination?.id == destination

    private fun <T : View> view(id: Int): T? = host.childFragmentManager.fragments.last().view?.findViewById(id)

    /** Taps the field, waits for the picker's list and taps its first item. */
    private fun pick(field: Int) {
        view<TextInputLayout>(field)!!.editText!!.performClick()
        idleUntil { !at(R.id.policyFormCarFragment) && (view<RecyclerView>(R.id.rvCarInfo)?.childCount ?: 0) > 0 }
        view<RecyclerView>(R.id.rvCarInfo)!!.getChildAt(0).performClick()
        idleUntil { at(R.id.policyFormCarFragment) }
    }

    @Test
    fun theCarPickedAndTheDriversUnlimitedAreSavedAndTheOwnerFormFollows() {
        val intent = DeeplinkRouter(RuntimeEnvironment.getApplication(), InsuranceFeatureFlags())
            .intentsFor(user.id.toInt(), "brandapp://app/funnel/car-data?vp=$PLATE&skipLanding=1").last()
        val activity = Robolectric.buildActivity(PolicyFormActivity::class.java, intent).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.navHostPolicyForm) as NavHostFragment
        idleUntil { at(R.id.policyFormCarFragment) }

        listOf(R.id.tilCarBrand, R.id.tilCarModel, R.id.tilCarYear, R.id.tilCarPower).forEach(::pick)
        view<TextInputLayout>(R.id.tilVin)!!.editText!!.setText("XTA21900000000001")
        view<TextInputLayout>(R.id.tilCarStsNumber)!!.editText!!.setText("7700123456")
        view<TextInputLayout>(R.id.tilCarStsDate)!!.editText!!.setText("01.06.2024")
        view<View>(R.id.btnNext)!!.performClick()
        idleUntil { at(R.id.policyFormDriversFragment) }

        idleUntil { view<RecyclerView>(R.id.rvDriversPolicyForm)?.childCount ?: 0 > 0 }
        val drivers = view<RecyclerView>(R.id.rvDriversPolicyForm)!!
        drivers.getChildAt(0).findViewById<CheckBox>(R.id.cbWithoutLimits).performClick()
        idleUntil { drivers.findViewById<View>(R.id.btnNext) != null }
        drivers.findViewById<View>(R.id.btnNext).performClick()
        idleUntil { at(R.id.policyFormOwnerFragment) }

        assertEquals(R.id.policyFormOwnerFragment, host.navController.currentDestination?.id)
        val form = (user.extra["policyForms"] as Map<*, *>)[PLATE] as Map<*, *>
        val modification = (form["car"] as Map<*, *>)["carModification"] as Map<*, *>
        assertEquals(listOf("Lada", "Vesta", 2024L, 106L), listOf(modification["brand"], modification["model"],
            (form["car"] as Map<*, *>)["productionYear"], modification["power"]))
        assertEquals(mapOf("isCarFilled" to true, "isDriversFilled" to true),
            (form["formCompleteness"] as Map<*, *>).filterKeys { it == "isCarFilled" || it == "isDriversFilled" })
        assertEquals(true, form["isUnlimitedDrivers"])
    }

    companion object {
        /** A123BC77 in the Cyrillic letters that plates use. */
        const val PLATE = "\u0410123\u0412\u042177"
    }
}
