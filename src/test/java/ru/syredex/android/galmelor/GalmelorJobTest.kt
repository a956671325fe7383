package ru.syredex.android.galmelor

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.car.GalmelorInfoDialog
import app.notifications.DisabledNotificationsDialog
import app.car.view.RemovedCarDialog
import app.pribenix.RestoredCarDialog
import closing.InvalidatePolicyDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.galmelor.cars.CarHeader
import app.galmelor.cars.CarWithPolicyStatusesVO
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import ru.syredex.android.startApp
import ru.syredex.android.assertServesPolicy
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.galmelor.car.info.GalmelorCarInfo
import ru.syredex.android.galmelor.car.info.GalmelorCarInfoFragment
import ru.syredex.android.galmelor.policy.add.AddGalmelorPolicyDialog
import ru.syredex.android.galmelor.policy.info.GalmelorPolicyInfo
import ru.syredex.android.galmelor.policy.info.GalmelorPolicyInfoFragment
import ru.syredex.android.galmelor.policy.ShowPolicyActivity
import ru.syredex.android.policy.add.car.AddPolicyFormCarFragment
import ru.syredex.android.policy.choose.car.CommonDeleteDialog
import ru.syredex.android.galmelor.notifications.GalmelorNotificationsDialog
import ru.syredex.android.main.GalmelorMainActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.policy.form.PolicyFormActivity
import stubs.server.FeedRoutes
import stubs.server.StubServer
import user.UserEntity
import ui.multitype.MultiTypeAdapter
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import org.junit.Assert.assertTrue
import ru.syredex.android.drawnApart
import ru.syredex.android.drawnColour
import ru.syredex.android.shownWhole
import ru.syredex.android.tap
import ru.syredex.android.deeplink.DeepLinkActivity
import stubs.server.AnalyticsRoutes

/**
 * The insurance home lists the user's cars with their policy statuses, each with a
 * button that says what it does and reaches the app; car info adds a policy to a car and deletes it;
 * the bell turns a car's reminders off on the server; the feed's OSAGO widget removes a car that is
 * not the user's and restores it, takes back a policy that is not theirs, and its close icon turns the car's
 * reminders off.
 */
@RunWith(RobolectricTestRunner::class)
// A phone's screen, its texts measured as drawn: the taps land where the user sees the rows and the add-policy row.
@Config(application = App::class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class GalmelorJobTest {

    private val server = StubServer().start().useAsHosts()
    private val user = server.store.createUser("adid-galmelor")

    /** The app starts with the user it registered at its first start. */
    @Before
    fun start() {
        startApp()
        App.appComponent.database().userDao().insert(UserEntity(user.id.toInt(), user.salt, "", null)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    private val zone: TimeZone = TimeZone.getDefault()

    @After
    fun stopServer() {
        server.shutdown()
        TimeZone.setDefault(zone)
    }

    /** Runs the main looper, its clock moving on so that layout passes and timers run, until the condition holds. */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /** The car as the user adds it: to the profile, and as a policy form. */
    private fun addCar(number: String, region: String) {
        server.store.addCar(server.store.createProfile(user)["id"] as Long, number, region)
        (URL(server.apiUrl + "insurance/v2/mapi/policy-form").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"vehiclePlate":"$number$region"}""".toByteArray())
            assertEquals(200, responseCode)
        }
    }

    private fun openHome(): Pair<GalmelorMainActivity, () -> List<Any>> {
        val activity = Robolectric.buildActivity(GalmelorMainActivity::class.java).setup().get()
        val items = { (activity.findViewById<RecyclerView>(R.id.rvCars)?.adapter as MultiTypeAdapter?)?.items.orEmpty() }
        idleUntil { items().any { it is CarWithPolicyStatusesVO && it.policyStatus != null } }
        return activity to items
    }

    /** The car's form with insurer A's offer chosen, unpaid, as the OSAGO funnel leaves it; the offer's payment page. */
    private fun chooseOffer(plate: String): String {
        val form = (user.extra["policyForms"] as Map<*, *>)[plate] as Map<*, *>
        osago("GET", "partner/car/${(form["car"] as Map<*, *>)["id"]}/offers")
        osago("POST", "communication/save-selected-offer/${form["id"]}", """{"insuranceCompanyId":1}""")
        return ((form["offers"] as List<*>).first() as Map<*, *>)["paymentUrl"] as String
    }

    private fun osago(method: String, path: String, body: String? = null) =
        (URL(server.apiUrl + "insurance/v2/mapi/" + path).openConnection() as HttpURLConnection).run {
            requestMethod = method
            body?.let { doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.write(it.toByteArray()) }
            assertEquals(200, responseCode)
        }

    /** The home's row of this car, once it is laid out. */
    private fun row(activity: GalmelorMainActivity, plate: String): View {
        val cars = activity.findViewById<RecyclerView>(R.id.rvCars)
        val holder = { (cars.adapter as MultiTypeAdapter).items.indexOfFirst { it is CarWithPolicyStatusesVO && it.car.vehiclePlate == plate }
            .let(cars::findViewHolderForAdapterPosition) }
        idleUntil { holder() != null }
        return holder()!!.itemView
    }

    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> view.children.flatMap(::shownTexts).toList()
        else -> emptyList()
    }

    @Test
    fun homeListsEachCarWithItsPolicyStatusAndAButtonThatSaysWhatItDoes() {
        addCarWithPolicy()
        addCar(BUY_PLATE.dropLast(2), "99")
        addCar("C789EK", "77")
        val paymentPage = chooseOffer("C789EK77")
        val (activity, items) = openHome()

        assertEquals(CarHeader, items().first())
        val statuses = items().filterIsInstance<CarWithPolicyStatusesVO>().associate { it.car.vehiclePlate to it.policyStatus!! }
        assertEquals(mapOf("A123BC77" to "Policy valid until 2030-01-31", BUY_PLATE to "Buy an OSAGO policy", "C789EK77" to "OSAGO offer not paid"),
            statuses.mapValues { it.value.title })
        // Each row shows its car and the one policy block its status names, whose button says what it does.
        val name = activity.getString(R.string.registration_grz_auto)
        val (received, buy, unpaid) = listOf("A123BC77", BUY_PLATE, "C789EK77").map { row(activity, it) }
        assertEquals(listOf(name, "A123BC77", "Policy valid until 2030-01-31", activity.getString(R.string.open_policy)), shownTexts(received))
        assertEquals(listOf(name, BUY_PLATE, "Buy an OSAGO policy", activity.getString(R.string.calculate)), shownTexts(buy))
        assertEquals(listOf(name, "C789EK77", "OSAGO offer not paid", statuses.getValue("C789EK77").subtitle, activity.getString(R.string.profile_pay)), shownTexts(unpaid))
        assertTrue(drawnApart(buy.findViewById(R.id.tvPolicyBuyTitle), buy.findViewById(R.id.tvCalculate)))

        tap(buy.findViewById(R.id.tvCalculate))
        val click = activity.getString(R.string.event_profile_policy_status_prefix) + "policy_status_click"
        idleUntil { AnalyticsRoutes.records(user, "events").any { (it as Map<*, *>)["name"] == click } }
        assertTrue(AnalyticsRoutes.records(user, "events").any { (it as Map<*, *>)["name"] == click })
        // Calculate opens the OSAGO form's car data of this car's plate.
        val form = follow(activity, PolicyFormActivity::class.java)
        val formPlate = { listOf(R.id.tvToolbarNumber, R.id.tvToolbarRegion).joinToString("") { form.findViewById<TextView>(it)?.text ?: "" } }
        idleUntil { form.findViewById<View>(R.id.tilCarBrand)?.isShown == true && formPlate() == BUY_PLATE }
        assertEquals(listOf(true, BUY_PLATE), listOf(form.findViewById<View>(R.id.tilCarBrand)?.isShown, formPlate()))
        tap(unpaid.findViewById(R.id.tvPay))
        assertEquals(paymentPage, shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString)
        // Open policy shows the policy linked to the car.
        tap(received.findViewById(R.id.tvOpenPolicy))
        assertShowsPolicy(follow(activity, ShowPolicyActivity::class.java), "0123456789", "2030-01-31")
    }

    /** The policy screen's preview and download as the stand-in answers them: a page and a PDF, each holding these words of the policy. */
    private fun assertShowsPolicy(screen: ShowPolicyActivity, vararg words: String) {
        shadowOf(screen.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(screen.findViewById(R.id.fabDownload))
        val downloads = shadowOf(screen.getSystemService(DownloadManager::class.java))
        idleUntil { downloads.requestCount == 1 }
        assertServesPolicy(shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl, shadowOf(downloads.getRequest(0)).uri.toString(), *words)
    }

    /** The screen that the link of a tapped button opens: the app's deep-link screen hands it on with the screens under it. */
    private fun <T : Activity> follow(activity: Activity, screen: Class<T>): T {
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(DeepLinkActivity::class.java.name, link?.component?.className)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        val started = mutableListOf<Intent>()
        idleUntil { generateSequence { shadowOf(activity).nextStartedActivity }.toCollection(started).any { it.component?.className == screen.name } }
        return Robolectric.buildActivity(screen, started.last { it.component?.className == screen.name }).setup().get()
    }

    @Test
    fun bellSwitchesEachCarsRemindersOnTheServerAndLocally() {
        addCar("A123BC", "77")
        addCar("B456CD", "99")
        FeedRoutes.plates(user, "remindersOff") += "B456CD99"
        val component = App.appComponent
        val info = { plate: String -> GalmelorCarInfo.fromJson(component.preferencesManager().getString("pref_galmelor_car_info_$plate"), component.moshi())!! }
        listOf(GalmelorCarInfo("A123BC77", "My Lada", true), GalmelorCarInfo("B456CD99", "My Kia", false)).forEach {
            component.preferencesManager().putString("pref_galmelor_car_info_${it.vehiclePlate}", GalmelorCarInfo.toJson(it, component.moshi()))
        }
        val (activity, _) = openHome()

        // The home's own bell, not a car row's icon of the same id.
        tap((activity.findViewById<View>(R.id.swipeRefresh).parent as ViewGroup).children.first { it.id == R.id.ivNotification })
        val dialog = { activity.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<GalmelorNotificationsDialog>().firstOrNull() }
        val rows = { dialog()?.view?.findViewById<RecyclerView>(R.id.rvNotifications) }
        idleUntil { rows()?.childCount == 2 }
        val switch = { row: Int -> rows()!!.getChildAt(row).findViewById<SwitchCompat>(R.id.swNotification).also { it.performClick() } }
        val save = dialog()!!.requireView().findViewById<View>(R.id.btnSave)
        assertTrue(drawnApart(save, dialog()!!.requireView().findViewById(R.id.tvTitle)))

        switch(0); switch(0)
        assertFalse(save.isEnabled)
        switch(0); switch(1)
        save.performClick()
        idleUntil { dialog() == null }

        assertEquals(listOf("A123BC77"), FeedRoutes.plates(user, "remindersOff"))
        assertEquals(listOf(false, true), listOf(info("A123BC77").isNotificationsOn, info("B456CD99").isNotificationsOn))
    }

    @Test
    fun addCarShowsItsImageAndOpensTheFormOfANewCar() {
        addCar("A123BC", "77")
        val (activity, _) = openHome()
        val add = activity.findViewById<FloatingActionButton>(R.id.fabAddCar)
        assertTrue(add.drawable != null)

        tap(add)
        await<AddPolicyFormCarFragment>(activity)
    }

    /** The screens and sheets the home's navigation shows, topmost last. */
    private fun shown(activity: GalmelorMainActivity): List<Fragment> =
        activity.supportFragmentManager.fragments.single().childFragmentManager.fragments

    private inline fun <reified T : Fragment> await(activity: GalmelorMainActivity): View {
        idleUntil { shown(activity).filterIsInstance<T>().firstOrNull()?.view != null }
        return shown(activity).filterIsInstance<T>().single().requireView()
    }

    /** The home's first car opens its info screen. */
    private fun openCarInfo(activity: GalmelorMainActivity): View {
        val row = { activity.findViewById<RecyclerView>(R.id.rvCars).findViewHolderForAdapterPosition(1)?.itemView }
        idleUntil { row() != null }
        row()!!.performClick()
        return await<GalmelorCarInfoFragment>(activity)
    }

    /** The number of the policy that the car info screen shows, if it shows one. */
    private fun policyNumber(info: View): String? = info.findViewById<View>(R.id.fl_policy).takeIf { it.findViewById<View>(R.id.llExistsPolicy).visibility == View.VISIBLE }
        ?.findViewById<TextView>(R.id.tvPolicyNumber)?.text?.toString()

    /** A car whose policy the user added earlier. */
    private fun addCarWithPolicy() {
        addCar("A123BC", "77")
        val car = (user.profiles.single()["cars"] as List<*>).filterIsInstance<MutableMap<String, Any?>>().single()
        car["insurancePolicy"] = linkedMapOf("id" to 1L, "carId" to car["id"], "series" to "XXX", "number" to "0123456789", "endDate" to "2030-01-31")
    }

    private fun serverPolicy() = user.profiles.flatMap { it["cars"] as List<*> }.map { (it as Map<*, *>)["insurancePolicy"] as Map<*, *>? }.single()

    @Test
    fun carInfoAddsAPolicyThatTheServerAndTheScreenKeep() {
        // The picker answers a UTC midnight and the app writes the day in the device's zone: a
        // zone of the app's users, so that the day is the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"))
        addCar("A123BC", "77")
        val (activity, _) = openHome()
        val info = openCarInfo(activity)
        assertEquals("", info.findViewById<TextView>(R.id.etCarBrand).text.toString())
        // With no policy yet, the badge's icon opens the OSAGO form of the car's plate.
        val buy = info.findViewById<View>(R.id.clBuyPolicy)
        idleUntil { buy.isShown }
        tap(buy.findViewById(R.id.ivIcon))
        var link: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { link = it } != null }
        assertEquals("A123BC77", link?.data?.getQueryParameter("vp"))

        val add = info.findViewById<TextView>(R.id.adlPolicy)
        assertEquals(activity.getString(R.string.add_osago_policy), add.text.toString())
        tap(add)
        // The sheet closes by its icon; one tap on the series or on the valid-until opens its chooser.
        tap(await<AddGalmelorPolicyDialog>(activity).findViewById(R.id.ivClose))
        idleUntil { shown(activity).none { it is AddGalmelorPolicyDialog } }
        tap(add)
        val sheet = await<AddGalmelorPolicyDialog>(activity)
        tap(sheet.findViewById(R.id.etSeries))
        val series = shadowOf(activity.application).latestPopupWindow
        assertTrue(series?.isShowing == true)
        series.dismiss()
        sheet.findViewById<TextInputLayout>(R.id.tilNumber).editText!!.setText("0123456789")
        tap(sheet.findViewById(R.id.etExpirationDate))
        val picker = { shown(activity).filterIsInstance<AddGalmelorPolicyDialog>().single().childFragmentManager.fragments.singleOrNull()?.view }
        idleUntil { picker() != null }
        picker()!!.findViewById<View>(R.id.mtrl_picker_header_toggle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Today is the earliest valid-until the picker takes.
        picker()!!.findViewById<TextInputLayout>(R.id.mtrl_picker_text_input_date).editText!!
            .setText(SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Calendar.getInstance().time))
        assertTrue(picker()!!.findViewById<View>(R.id.confirm_button).isEnabled)
        val end = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { add(Calendar.YEAR, 1); set(Calendar.DAY_OF_MONTH, 15) }
        picker()!!.findViewById<TextInputLayout>(R.id.mtrl_picker_text_input_date).editText!!
            .setText(SimpleDateFormat("MM/dd/yyyy", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(end.time))
        picker()!!.findViewById<View>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        sheet.findViewById<View>(R.id.btnAdd).performClick()
        // The policy's card comes with the policy statuses, which load apart from the policy itself.
        val received = info.findViewById<View>(R.id.clPolicyReceived)
        val cardShown = { drawnApart(received.findViewById(R.id.tvPolicyNumber), received.findViewById(R.id.tvPolicyEndDate)) }
        idleUntil { shown(activity).none { it is AddGalmelorPolicyDialog } && policyNumber(info) == "0123456789" && cardShown() }

        assertEquals(View.GONE, info.findViewById<View>(R.id.adlPolicy).visibility)
        assertTrue(cardShown())
        assertEquals("0123456789", policyNumber(info))
        val endText = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(end.time)
        assertEquals(listOf("ХХХ", "0123456789", endText), serverPolicy()!!.let { listOf(it["series"], it["number"], it["endDate"]) })
        // Open policy shows the policy just linked.
        tap(received.findViewById(R.id.tvOpenPolicy))
        assertShowsPolicy(follow(activity, ShowPolicyActivity::class.java), "0123456789", endText)
    }

    @Test
    fun policyInfoDeletesThePolicyOnTheServerAndLocally() {
        addCarWithPolicy()
        // The policy as an earlier add left it in the app too.
        val component = App.appComponent
        val key = "pref_galmelor_policy_info_A123BC77"
        component.preferencesManager().putString(key, GalmelorPolicyInfo.toJson(GalmelorPolicyInfo("XXX", "0123456789", "A123BC77", 1896134400000L), component.moshi()))
        val (activity, _) = openHome()
        val info = openCarInfo(activity)

        info.findViewById<View>(R.id.fl_policy).performClick()
        val policy = await<GalmelorPolicyInfoFragment>(activity)
        assertEquals("0123456789", policy.findViewById<TextInputLayout>(R.id.tilNumber).editText!!.text.toString())
        tap(policy.findViewById(R.id.ivDeletePolicy))
        await<CommonDeleteDialog>(activity).findViewById<View>(R.id.btnDelete).performClick()
        val carInfo = { shown(activity).lastOrNull()?.takeIf { it is GalmelorCarInfoFragment }?.view }
        idleUntil { carInfo()?.let { policyNumber(it) == null } == true }

        assertNull(serverPolicy())
        assertEquals("", component.preferencesManager().getString(key))
        assertNull(policyNumber(carInfo()!!))
        // The car's delete icon asks first; the question's close icon keeps the car.
        tap(carInfo()!!.findViewById(R.id.ivDeleteCar))
        tap(await<CommonDeleteDialog>(activity).findViewById(R.id.ivClose))
        idleUntil { shown(activity).last() is GalmelorCarInfoFragment }
        assertTrue(shown(activity).last() is GalmelorCarInfoFragment)
    }

    /** The feed (the insurance flavour's main widgets) shows the OSAGO reminders widget with the user's car. */
    private fun openFeedWidget(): Pair<MainActivity, View> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val widget = { activity.findViewById<RecyclerView>(R.id.rvWidgets)?.let { rv ->
            (0 until rv.childCount).map(rv::getChildAt).firstOrNull { it.findViewById<View>(R.id.ivPolicyInfo) != null } } }
        idleUntil { widget() != null }
        return activity to widget()!!
    }

    private inline fun <reified T : Fragment> sheet(activity: FragmentActivity): View {
        val find = { activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()?.view }
        idleUntil { find() != null }
        return find()!!
    }

    @Test
    fun feedWidgetRemovesANotMyCarAndRestoresIt() {
        addCarWithPolicy()
        val (activity, widget) = openFeedWidget()
        // The car's plate reads on its chip: the number and region sit inside it, in a colour far from the chip's as drawn.
        val chip = widget.findViewById<View>(R.id.clPlate)
        val plate = listOf(R.id.tvNumber, R.id.tvRegion).map { widget.findViewById<TextView>(it) }
        assertEquals(listOf("A123BC", "77"), plate.filter { it.parent == chip && shownWhole(it) }.map { it.text.toString() })
        val ground = drawnColour(chip, chip.paddingLeft / 2, chip.height / 2)
        val brightness = { c: Int -> (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000 }
        plate.forEach { assertTrue(abs(brightness(it.currentTextColor) - brightness(ground)) >= 125) }

        tap(widget.findViewById(R.id.ivPolicyInfo))
        sheet<GalmelorInfoDialog>(activity).findViewById<View>(R.id.btnSecondAction).performClick()
        val removed = sheet<RemovedCarDialog>(activity)
        assertEquals(listOf("A123BC77"), FeedRoutes.plates(user, "removedVehicles"))
        removed.findViewById<View>(R.id.btnFirstAction).performClick()
        tap(sheet<RestoredCarDialog>(activity).findViewById(R.id.ivClose))

        assertEquals(emptyList<String>(), FeedRoutes.plates(user, "removedVehicles"))
        assertTrue(activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.none { it is RestoredCarDialog })
    }

    @Test
    fun feedWidgetInvalidatesAPolicyThatIsNotTheUsers() {
        addCarWithPolicy()
        val (activity, widget) = openFeedWidget()

        tap(widget.findViewById(R.id.ivPolicyInfo))
        sheet<GalmelorInfoDialog>(activity).findViewById<View>(R.id.btnFirstAction).performClick()
        sheet<InvalidatePolicyDialog>(activity)

        assertEquals(listOf<Any?>("XXX 0123456789"), FeedRoutes.records(user, "invalidatedPolicies"))
    }

    @Test
    fun feedWidgetShowsItsInfoAndCloseIconsAndTheCloseIconTurnsTheCarsRemindersOff() {
        addCarWithPolicy()
        val (activity, widget) = openFeedWidget()
        val icons = listOf(R.id.ivPolicyInfo, R.id.ivCloseWidget).map { widget.findViewById<ImageView>(it) }
        assertTrue(icons.all { shownWhole(it) && it.drawable != null })

        tap(icons[1])
        sheet<DisabledNotificationsDialog>(activity)

        assertEquals(listOf("A123BC77"), FeedRoutes.plates(user, "remindersOff"))
    }

    companion object {
        /** B456CK99 in the Cyrillic letters that plates use: the OSAGO form takes no other. */
        const val BUY_PLATE = "\u0412456\u0421\u041a99"
    }
}
