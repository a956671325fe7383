package ru.syredex.android.policy.form

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.push.DeeplinkRouter
import app.util.InsuranceFeatureFlags
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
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
import ru.syredex.android.drawnApart
import ru.syredex.android.pressBack
import ru.syredex.android.tapInView
import org.junit.Assert.assertTrue

/**
 * The car data through the brand, model, year and power pickers and a driver whose licence
 * changed, each saved on the server, then, back through the car form, unlimited drivers, then the
 * owner, who is the policyholder: names and address through their hints, birth date, passport and
 * phone typed in, saved on the server.
 */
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
        view<RecyclerView>(R.id.rvCarInfo)!!.let { assertTrue(drawnApart(it.getChildAt(0), it.getChildAt(1))) }
        view<android.widget.EditText>(R.id.etSearch)!!.let {
            assertEquals(listOf((it.parent as View).width, "", it.context.getString(R.string.car_info_search_hint)), listOf(it.width, it.text.toString(), it.hint.toString()))
        }
        view<RecyclerView>(R.id.rvCarInfo)!!.getChildAt(0).performClick()
        idleUntil { at(R.id.policyFormCarFragment) }
    }

    /**
     * Taps the field in the form (the owner's unless told) once, sees its picker start from the field's text, types the query
     * and takes the first hint.
     */
    private fun choose(field: Int, query: String, list: Int, form: Int = R.id.rvOwnerPolicyForm, screen: Int = R.id.policyFormOwnerFragment) {
        val shown = view<RecyclerView>(form)!!.findViewById<TextInputLayout>(field).editText!!.also(::tapInView).text.toString()
        idleUntil { !at(screen) && view<View>(R.id.etSearch) != null }
        assertEquals(shown, view<android.widget.EditText>(R.id.etSearch)!!.text.toString())
        view<android.widget.EditText>(R.id.etSearch)!!.setText(query)
        idleUntil { (view<RecyclerView>(list)?.childCount ?: 0) > 0 }
        view<RecyclerView>(list)!!.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The address picker returns the hint chosen on Save; the name picker at once.
        if (!at(screen)) view<View>(R.id.btnSave)!!.performClick()
        idleUntil { at(screen) && view<RecyclerView>(form)?.findViewById<View>(field) != null }
    }

    /** Types into a field of the form (the owner's unless told); the owner form's field reports it after 300 ms, on the looper's clock. */
    private fun type(field: Int, text: String, form: Int = R.id.rvOwnerPolicyForm) {
        view<RecyclerView>(form)!!.findViewById<TextInputLayout>(field).editText!!.apply { requestFocus(); setText(text) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    @Test
    fun theCarTheDriversAndTheOwnerWithHisAddressAreSaved() {
        val intent = DeeplinkRouter(RuntimeEnvironment.getApplication(), InsuranceFeatureFlags())
            .intentsFor(user.id.toInt(), "brandapp://app/funnel/car-data?vp=$PLATE&skipLanding=1").last()
        val activity = Robolectric.buildActivity(PolicyFormActivity::class.java, intent).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.navHostPolicyForm) as NavHostFragment
        idleUntil { at(R.id.policyFormCarFragment) }
        // The plate, then the close word at the toolbar's end, apart from it.
        assertTrue(drawnApart(view(R.id.tvToolbarNumber)!!, view(R.id.tvClose)!!) && view<View>(R.id.tvToolbarRegion)!!.right < view<View>(R.id.tvClose)!!.left)

        listOf(R.id.tilCarBrand, R.id.tilCarModel, R.id.tilCarYear, R.id.tilCarPower).forEach(::pick)
        view<TextInputLayout>(R.id.tilVin)!!.editText!!.setText("XTA21900000000001")
        view<TextInputLayout>(R.id.tilCarStsNumber)!!.editText!!.setText("7700123456")
        view<TextInputLayout>(R.id.tilCarStsDate)!!.editText!!.setText("01.06.2024")
        view<View>(R.id.btnNext)!!.performClick()
        idleUntil { at(R.id.policyFormDriversFragment) }

        idleUntil { view<RecyclerView>(R.id.rvDriversPolicyForm)?.childCount ?: 0 > 0 }
        val drivers = { view<RecyclerView>(R.id.rvDriversPolicyForm)!! }
        // Each check box has its label saying what it sets (unlimited drivers, the driver's exact experience date, a changed
        // licence).
        assertEquals(listOf(R.string.policy_form_without_limits, R.string.policy_form_experience_exact_date, R.string.policy_form_dl_changed).map { activity.getString(it) },
            listOf(R.id.tvWithoutLimits, R.id.tvExactDate, R.id.tvChangedDl).map { drivers().findViewById<TextView>(it).text.toString() })
        // One tap on a driver's name field opens the name chooser.
        tapInView(drivers().findViewById<TextInputLayout>(R.id.tilPatronymic).editText!!)
        idleUntil { at(R.id.chooseNameFragment) }
        assertTrue(at(R.id.chooseNameFragment))
        pressBack(activity.window.decorView)
        idleUntil { at(R.id.policyFormDriversFragment) && view<RecyclerView>(R.id.rvDriversPolicyForm)?.findViewById<View>(R.id.tilPatronymic) != null }
        // The driver filled in from the top; a tap on the changed licence's label shows the old licence's fields, whose last name,
        // picked as his own names are, shows and is sent on Next.
        listOf(R.id.tilLastName, R.id.tilFirstName).forEach { choose(it, "\u0418\u0432", R.id.rvFullName, R.id.rvDriversPolicyForm, R.id.policyFormDriversFragment) }
        listOf(R.id.tilBirthDate to "01.02.1990", R.id.tilExperienceStartDate to "01.03.2010", R.id.tilDlNumber to "7701123456")
            .forEach { (field, text) -> type(field, text, R.id.rvDriversPolicyForm) }
        tapInView(drivers().findViewById(R.id.tvChangedDl))
        choose(R.id.tilOldDlLastName, "\u041f\u0435", R.id.rvFullName, R.id.rvDriversPolicyForm, R.id.policyFormDriversFragment)
        listOf(R.id.tilOldDlNumber to "7700654321", R.id.tilOldDlDate to "01.03.2015").forEach { (field, text) -> type(field, text, R.id.rvDriversPolicyForm) }
        assertEquals("\u041f\u0435\u0442\u0440\u043e\u0432\u0430", drivers().findViewById<TextInputLayout>(R.id.tilOldDlLastName).editText!!.text.toString())
        drivers().scrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idle()
        tapInView(drivers().findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.btnNext))
        idleUntil { at(R.id.policyFormOwnerFragment) }
        val form = (user.extra["policyForms"] as Map<*, *>)[PLATE] as Map<*, *>
        assertEquals(listOf(false, "\u041f\u0435\u0442\u0440\u043e\u0432\u0430"),
            listOf(form["isUnlimitedDrivers"], ((form["drivers"] as List<*>).single() as Map<*, *>)["oldLastName"]))
        // Back through the drivers form to the car form, whose Next opens the drivers form again: the old name still shows, and
        // a tap on the unlimited drivers' label, then Next, sends unlimited drivers.
        pressBack(activity.window.decorView)
        idleUntil { at(R.id.policyFormDriversFragment) && view<View>(R.id.rvDriversPolicyForm) != null }
        pressBack(activity.window.decorView)
        idleUntil { at(R.id.policyFormCarFragment) && view<View>(R.id.btnNext) != null }
        view<View>(R.id.btnNext)!!.performClick()
        idleUntil { at(R.id.policyFormDriversFragment) && view<RecyclerView>(R.id.rvDriversPolicyForm)?.findViewById<View>(R.id.tilOldDlLastName) != null }
        assertEquals("\u041f\u0435\u0442\u0440\u043e\u0432\u0430", drivers().findViewById<TextInputLayout>(R.id.tilOldDlLastName).editText!!.text.toString())
        tapInView(drivers().findViewById(R.id.tvWithoutLimits))
        tapInView(drivers().findViewById(R.id.btnNext))
        idleUntil { at(R.id.policyFormOwnerFragment) }
        assertEquals(true, form["isUnlimitedDrivers"])

        idleUntil { view<RecyclerView>(R.id.rvOwnerPolicyForm)?.findViewById<View>(R.id.tilLastName) != null }
        choose(R.id.tilLastName, "\u0418\u0432", R.id.rvFullName)
        choose(R.id.tilFirstName, "\u0418\u0432", R.id.rvFullName)
        choose(R.id.tilPatronymic, "\u0418\u0432", R.id.rvFullName)
        choose(R.id.tilRegistrationAddress, "\u0422\u0432\u0435\u0440", R.id.rvAddress)
        val owner = view<RecyclerView>(R.id.rvOwnerPolicyForm)!!
        assertEquals(listOf("\u0418\u0432\u0430\u043d\u043e\u0432", "\u0418\u0432\u0430\u043d", "\u0418\u0432\u0430\u043d\u043e\u0432\u0438\u0447", "\u0433 \u041c\u043e\u0441\u043a\u0432\u0430, \u0443\u043b \u0422\u0432\u0435\u0440\u0441\u043a\u0430\u044f, \u0434 1"),
            listOf(R.id.tilLastName, R.id.tilFirstName, R.id.tilPatronymic, R.id.tilRegistrationAddress)
                .map { owner.findViewById<TextInputLayout>(it).editText!!.text.toString() })
        val modification = (form["car"] as Map<*, *>)["carModification"] as Map<*, *>
        assertEquals(listOf("Lada", "Vesta", 2024L, 106L), listOf(modification["brand"], modification["model"],
            (form["car"] as Map<*, *>)["productionYear"], modification["power"]))
        assertEquals(mapOf("isCarFilled" to true, "isDriversFilled" to true),
            (form["formCompleteness"] as Map<*, *>).filterKeys { it == "isCarFilled" || it == "isDriversFilled" })

        type(R.id.tilBirthDate, "01.02.1990")
        type(R.id.tilPassportNumber, "4510 123456")
        type(R.id.tilPassportDate, "10.02.2010")
        owner.scrollToPosition(3)
        idleUntil { owner.findViewById<View>(R.id.btnCalculate) != null }
        assertEquals(activity.getString(R.string.policy_form_owner_is_policyholder), owner.findViewById<TextView>(R.id.tvInsuredAndOwnerTheSame).text.toString())
        type(R.id.tilPhone, "+7 (912) 345 67 89")
        owner.findViewById<View>(R.id.btnCalculate).performClick()
        idleUntil { at(R.id.policyCalculationsFragment) }
        val saved = form["autoOwner"] as Map<*, *>
        assertEquals(listOf("\u0418\u0432\u0430\u043d\u043e\u0432", "1990-02-01", "4510123456", "2010-02-10", "fias-0001"),
            listOf(saved["lastName"], saved["birthDate"], saved["passportNumber"], saved["passportIssueDate"],
                (saved["registrationAddress"] as Map<*, *>)["fiasId"]))
        assertEquals(listOf(saved, "79123456789"), listOf(form["policyholder"], form["phone"]))
    }

    companion object {
        /** A123BC77 in the Cyrillic letters that plates use. */
        const val PLATE = "\u0410123\u0412\u042177"
    }
}
