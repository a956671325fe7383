/*
 * Walks the OSAGO purchase under Robolectric against a StubServer started for each test. Each test
 * seeds a completed policy form through the server's API and store, opens the funnel's deep link
 * into PolicyFormActivity, steps through the nav graph's calculations, confirmation and offers
 * screens, and checks the texts shown and the payment page or download started. The last two tests
 * instead put the form's car on a profile with an offer chosen and start from
 * GalmelorMainActivity. seedForm edits in place the form it reads from the store, and later tests
 * edit that map again between steps. Every wait goes through idleUntil, which runs the main looper
 * between polls.
 */
package ru.syredex.android.policy.calculations

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.textwatch.formatRubles
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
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
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.pressBack
import ru.syredex.android.startApp
import ru.syredex.android.tap
import policy.calculation.CalculationViewObject
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.deeplink.DeepLinkActivity
import app.galmelor.cars.CarWithPolicyStatusesVO
import ru.syredex.android.galmelor.policy.ShowPolicyActivity
import ru.syredex.android.main.GalmelorMainActivity
import ru.syredex.android.policy.status.PayPolicyDialog
import ru.syredex.android.policy.confirmation.PolicyFormConfirmationFragment
import ru.syredex.android.policy.form.PolicyFormActivity
import ru.syredex.android.splash.SplashActivity
import ru.syredex.android.assertServesPolicy
import stubs.server.OsagoRoutes
import stubs.server.StubServer
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/**
 * The OSAGO purchase from the funnel's deep link: the calculations of a filled-in form with the driver's
 * KBM, the chosen insurer's confirmation or verification, its offer, the draft and the payment page;
 * an offer left unpaid, paid later from the insurance home; and once paid, its issued policy shown and downloaded from there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class PolicyPurchaseJobTest {

    /**
     * Started and made the hosts' target when the test object is built. With the lazy application,
     * App is created only when first asked for, after this.
     */
    private val server = StubServer().start().useAsHosts()
    /**
     * The plate is shared by the form, the funnel link and the offer lookups; chooseOffer drops
     * its last two characters and passes "77" on its own.
     */
    private val plate = "\u0410123\u0412\u042177"
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = server.shutdown()

    /**
     * Up to 200 rounds of idling the main looper, testing the condition and sleeping 50 ms, so
     * about ten seconds. It returns quietly when the rounds run out, and the assertion after it
     * reports the failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /**
     * Years are added before days. For example, (-30, -10) gives the date ten years and thirty
     * days before today, in yyyy-MM-dd.
     */
    private fun daysFromToday(days: Int, years: Int = 0): String = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
        .format(Calendar.getInstance().apply { add(Calendar.YEAR, years); add(Calendar.DAY_OF_YEAR, days) }.time)

    /** The app's first start from the launcher, which registers the user with the stand-in. */
    private fun register() {
        // The splash screen registers the user; getUser's blockingGet throws while no user row
        // exists, and runCatching turns that into false so the wait keeps polling.
        startApp()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleUntil { runCatching { App.appComponent.database().userDao().getUser().subscribeOn(Schedulers.io()).blockingGet() }.isSuccess }
    }

    /** The user's filled-in form on the stand-in: a 123 hp car, one driver licensed ten years ago (KBM 0.50). */
    @Suppress("UNCHECKED_CAST")
    private fun seedForm(): MutableMap<String, Any?> {
        register()
        // Posting the plate makes the server create the user's form, which is then read back from
        // the store.
        val body = """{"vehiclePlate":"$plate"}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url(server.apiUrl + "insurance/v2/mapi/policy-form").post(body).build()).execute().close()
        // getValue throws if no form is stored under this plate.
        val form = (server.store.lastUser()!!.extra["policyForms"] as Map<Any?, MutableMap<String, Any?>>).getValue(plate)
        (form["formCompleteness"] as MutableMap<String, Any?>).replaceAll { _, _ -> true }
        (form["car"] as MutableMap<String, Any?>)["carModification"] = mapOf("brand" to "Kia", "model" to "Rio", "power" to 123L)
        // The driver's experience starts ten years and thirty days back, which the KBM of 0.50
        // rests on.
        form["drivers"] = listOf(mapOf("id" to 7L, "firstName" to "Ivan", "lastName" to "Petrov", "experienceStartDate" to daysFromToday(-30, -10)))
        form["isOwnerPolicyholder"] = true
        (form["autoOwner"] as MutableMap<String, Any?>).putAll(mapOf("firstName" to "Ivan", "lastName" to "Petrov"))
        // Every completeness flag is set to true and the owner is the policyholder, so the funnel
        // treats the form as filled in.
        return form
    }

    /** The next activity started of this class. */
    private fun started(screen: Class<*>): Intent {
        // Started activities are drained until one of the class appears. generateSequence stops at
        // the first null, and intents of other classes passed on the way are dropped.
        var intent: Intent? = null
        idleUntil {
            intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.component?.className == screen.name }
            intent != null
        }
        return intent!!
    }

    /** Opens the deep link and starts the activity of the given class that the link asks for. */
    private fun <T : Activity> open(link: String, screen: Class<T>): T {
        // The deep link activity only starts its target, so the test builds the started intent's
        // activity itself.
        Robolectric.buildActivity(DeepLinkActivity::class.java, DeepLinkActivity.createIntent(app, link)).setup()
        return Robolectric.buildActivity(screen, started(screen)).setup().get()
    }

    /**
     * The plate is URI-encoded into the link's vp parameter.
     */
    private fun openFunnel(step: String) = open("brandapp://app/funnel/$step?vp=${Uri.encode(plate)}", PolicyFormActivity::class.java)

    private fun host(activity: PolicyFormActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.navHostPolicyForm) as NavHostFragment

    /**
     * Throws until the nav host has a destination.
     */
    private fun screen(activity: PolicyFormActivity): Fragment = host(activity).childFragmentManager.primaryNavigationFragment!!

    private fun at(activity: PolicyFormActivity, destination: Int) = host(activity).navController.currentDestination?.id == destination

    /**
     * Depth first, in layout order; a hidden view gives nothing, and neither do any of its
     * children.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun calculations(activity: PolicyFormActivity): RecyclerView = screen(activity).requireView().findViewById(R.id.rvPolicyCalculations)

    /**
     * Two rows of calculations, one for each active insurer, mean both have answered.
     */
    private fun awaitCalculations(activity: PolicyFormActivity) = idleUntil {
        at(activity, R.id.policyCalculationsFragment) &&
            (calculations(activity).adapter as ui.multitype.MultiTypeAdapter).items.count { it is CalculationViewObject } == 2
    }

    /** Waits for the calculations of both active insurers, then taps the cheapest; gives the texts shown before. */
    private fun chooseCheapest(activity: PolicyFormActivity): List<String> {
        awaitCalculations(activity)
        val list = calculations(activity)
        // The list fills the screen's width.
        assertEquals(screen(activity).requireView().width, list.width)
        // Laid out at 1000 by 3000 pixels so that its rows have views before the texts are read
        // and row 0's card is clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // Read before the click, because the click moves the funnel to another screen.
        val shown = texts(screen(activity).requireView())
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cvContent).performClick()
        return shown
    }

    /**
     * The data of the first ACTION_VIEW intent started, or null if none comes within the wait.
     */
    private fun openedPage(): String? {
        var page: String? = null
        idleUntil {
            page = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.action == Intent.ACTION_VIEW }?.dataString
            page != null
        }
        return page
    }

    private fun offersPolled(confirmation: Fragment): Boolean {
        // getPresenter is invoked by reflection and its policyOffers field is read; it holds a
        // value once the offers are loaded.
        val presenter = confirmation.javaClass.getDeclaredMethod("getPresenter").apply { isAccessible = true }.invoke(confirmation)
        return presenter.javaClass.getDeclaredField("policyOffers").apply { isAccessible = true }.get(presenter) != null
    }

    /**
     * Company ids are compared as Long, so an Int id would match nothing, and first throws if no
     * offer matches.
     */
    @Suppress("UNCHECKED_CAST")
    private fun offerOf(form: Map<String, Any?>, companyId: Long) =
        (form["offers"] as List<Map<String, Any?>>).first { it["insuranceCompanyId"] == companyId }

    /**
     * This button of the screen shows its image, and a tap on it the start date's picker, which takes
     * a date typed 3 days ahead but not 2, and is then let go.
     */
    private fun tapOpensDatePicker(screen: Fragment, button: Int) {
        // The button must show an image before it is tapped.
        val view = screen.requireView().findViewById<ImageView>(button)
        assertTrue(view.drawable != null)
        tap(view)
        val picker = screen.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().singleOrNull()
        assertTrue(picker?.isVisible == true)
        // The header's toggle switches the picker to typed input, which holds the date field.
        picker!!.requireView().findViewById<View>(R.id.mtrl_picker_header_toggle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Dates are typed as MM/dd/yyyy in Locale.US, and whether the confirm button is enabled
        // tells whether the date is taken.
        val date = picker.requireView().findViewById<TextInputLayout>(R.id.mtrl_picker_text_input_date).editText!!
        val takes = { days: Int ->
            date.setText(SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time))
            picker.requireView().findViewById<View>(R.id.confirm_button).isEnabled
        }
        // Counted from today: today plus 2 days leaves confirm disabled, today plus 3 days enables
        // it.
        assertEquals(listOf(false, true), listOf(2, 3).map(takes))
        picker.dismiss()
    }

    @Test
    fun calculationsWithTheDriversKbmLeadToTheConfirmedOffersPaymentPage() {
        // The form is seeded before the link opens, so the first calculations already use the
        // driver's KBM.
        val form = seedForm()
        val activity = openFunnel("calculations")

        // Insurers A and B at 4800 and 5200 x 1.4 (123 hp) x 0.50, cheapest first; the inactive Insurer C has no row
        val prices = listOf(3360.0.formatRubles(app), 3640.0.formatRubles(app))
        // The discount text for a KBM of 0.50 shows as 50.
        val discount = app.getString(R.string.policy_offer_kbm_discount_value, "50")
        idleUntil { at(activity, R.id.policyCalculationsFragment) && screen(activity).view?.let { texts(it).contains(discount) } == true }
        // The KBM button opens the KBM's explanation, the calendar button the start date's picker
        val calculationsScreen = screen(activity)
        tap(calculationsScreen.requireView().findViewById(R.id.ivKbm))
        assertTrue(at(activity, R.id.kbmDialog))
        // Back on the KBM dialog's view closes it and returns to the calculations.
        pressBack(host(activity).childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView())
        assertTrue(at(activity, R.id.policyCalculationsFragment))
        tapOpensDatePicker(calculationsScreen, R.id.ivCalendar)
        val shown = chooseCheapest(activity)
        // The filter keeps the prices in their shown order, so this checks both prices and that
        // the cheapest comes first.
        assertEquals(prices, shown.filter { it in prices })
        assertTrue(shown.contains(app.getString(R.string.policy_offer_kbm_value, "0.50")))
        assertTrue(shown.contains(discount))
        idleUntil { at(activity, R.id.policyFormConfirmationFragment) && form["offers"] != null }
        // Choosing row 0 saves insurer 1, the cheapest, as the form's selected company.
        assertEquals(1L, form["selectedCompanyId"])
        idleUntil { (screen(activity) as? PolicyFormConfirmationFragment)?.view?.let { texts(it).contains(3360.0.formatRubles(app)) } == true }
        val confirmation = screen(activity).requireView()
        assertTrue(texts(confirmation).contains(3360.0.formatRubles(app)))
        tapOpensDatePicker(screen(activity), R.id.ivDateEdit)
        // The screen shows no sign of the offers it polled: wait for the presenter to hold them
        idleUntil { offersPolled(screen(activity)) }

        confirmation.findViewById<View>(R.id.btnIssue).performClick()
        // Issuing opens the payment page of insurer 1's offer.
        assertEquals(offerOf(form, 1L)["paymentUrl"], openedPage())
    }

    @Test
    fun aFormConfirmedBeforeIsVerifiedThenItsDraftDownloadsAndItsOfferIsPaid() {
        val form = seedForm()
        // With the form's id in this set of preferences, choosing an insurer leads to the offers
        // screen with its confirmed status rather than to the confirmation screen.
        App.appComponent.preferencesManager().addToStringSet("pref_policy_form_was_shown", form["id"].toString())
        val activity = openFunnel("calculations")

        chooseCheapest(activity)
        val confirmed = app.getString(R.string.policy_offer_confirmed_status_tile)
        idleUntil { at(activity, R.id.policyOffersFragment) && screen(activity).view?.let { texts(it).contains(confirmed) } == true }
        val offers = screen(activity).requireView()
        assertTrue(texts(offers).contains(confirmed))

        offers.findViewById<View>(R.id.btnDownload).performClick()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        idleUntil { downloads.requestCount == 1 }
        // One download request, for insurer 1's draft.
        assertEquals(offerOf(form, 1L)["draft"], shadowOf(downloads.getRequest(0)).uri.toString())

        offers.findViewById<View>(R.id.btnBuy).performClick()
        assertEquals(offerOf(form, 1L)["paymentUrl"], openedPage())
    }

    @Test
    fun anOfferWhosePriceChangedSinceTheCalculationSaysSoAndCanStillBeBought() {
        val form = seedForm()
        App.appComponent.preferencesManager().addToStringSet("pref_policy_form_was_shown", form["id"].toString())
        val activity = openFunnel("calculations")
        // The calculations are awaited first, so they still use KBM 0.50, while the offers built
        // after the drivers change use KBM 1: 3360 doubled gives 6720.
        awaitCalculations(activity)
        // A new driver joins on the insurers' side: KBM 1, so the offer costs twice the calculation
        form["drivers"] = listOf(mapOf("id" to 8L, "firstName" to "Anna", "lastName" to "Petrova"))

        chooseCheapest(activity)
        val changed = app.getString(R.string.policy_offer_changed_price_status_tile)
        idleUntil { at(activity, R.id.policyOffersFragment) && screen(activity).view?.let { texts(it).contains(changed) } == true }
        val offers = texts(screen(activity).requireView())
        assertTrue(offers.contains(changed))
        assertTrue(offers.contains(6720.0.formatRubles(app)))
        // The changed price still leaves the buy button shown.
        assertTrue(screen(activity).requireView().findViewById<View>(R.id.btnBuy).isShown)
    }

    @Test
    fun aLastPolicyEndingInTenDaysExplainsTheStartDateAsItsProlongation() {
        val form = seedForm()
        // The last policy, with insurer 2, ends ten days from today.
        form["lastPolicy"] = mapOf("insuranceCompanyId" to 2L, "price" to 5000.0, "policyExpirationDate" to daysFromToday(10),
            "car" to form["car"], "autoOwner" to form["autoOwner"], "policyholder" to form["policyholder"], "kbm" to 0.5)
        val activity = openFunnel("calculations")
        awaitCalculations(activity)

        screen(activity).requireView().findViewById<View>(R.id.tvDateDescription).performClick()
        idleUntil { at(activity, R.id.policyStartDateProlongationDialog) }
        assertTrue(at(activity, R.id.policyStartDateProlongationDialog))
    }

    /** The form's car on the user's profile with insurer B's offer chosen, as the funnel leaves it. */
    private fun chooseOffer(form: Map<String, Any?>) {
        // The car is added to a new profile of the last user, with the plate's last two characters
        // dropped and "77" given apart.
        server.store.addCar(server.store.createProfile(server.store.lastUser()!!)["id"] as Long, plate.dropLast(2), "77")
        val carId = (form["car"] as Map<*, *>)["id"]
        val json = "application/json".toMediaType()
        // The car's offers are fetched first, then insurer 2's is saved as the form's selected
        // offer.
        OkHttpClient().newCall(Request.Builder().url(server.apiUrl + "insurance/v2/mapi/partner/car/$carId/offers").build()).execute().close()
        OkHttpClient().newCall(Request.Builder().url(server.apiUrl + "insurance/v2/mapi/communication/save-selected-offer/${form["id"]}")
            .post("{\"insuranceCompanyId\":2}".toRequestBody(json)).build()).execute().close()
    }

    /** The insurance home's row of the car whose policy status is this one, once it is laid out. */
    private fun homeRow(home: GalmelorMainActivity, status: String): View {
        val cars = home.findViewById<RecyclerView>(R.id.rvCars)
        // The index of the first car row with this status, or -1 while none is listed.
        val row = { (cars.adapter as ui.multitype.MultiTypeAdapter).items
            .indexOfFirst { it is CarWithPolicyStatusesVO && it.policyStatus?.status == status } }
        // The list lays out in the pull-to-refresh layout, whose passes need the looper's clock to move
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); row() >= 0 && cars.findViewHolderForAdapterPosition(row()) != null }
        return cars.findViewHolderForAdapterPosition(row())!!.itemView
    }

    @Test
    fun anUnpaidOfferOnTheHomeScreenOpensThePayDialogWhosePayActionOpensItsPaymentPage() {
        val form = seedForm()
        chooseOffer(form)

        val home = Robolectric.buildActivity(GalmelorMainActivity::class.java).setup().get()
        homeRow(home, "galmelor_document_offer_unpaid").findViewById<View>(R.id.showPayScreenClickArea).performClick()
        // The home's single fragment holds the pay dialog among its child fragments; null until
        // the dialog is added.
        val dialog = { home.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<PayPolicyDialog>().firstOrNull() }
        idleUntil { dialog()?.view != null }
        dialog()!!.requireView().findViewById<View>(R.id.btnOpenPayPolicyLink).performClick()

        // The dialog opens insurer 2's payment page, the one chooseOffer saved.
        assertEquals(offerOf(form, 2L)["paymentUrl"], openedPage())
    }

    @Test
    fun aChosenOfferOncePaidShowsItsIssuedPolicyFromTheHomeScreenAndDownloadsIt() {
        val form = seedForm()
        chooseOffer(form)
        // The id of insurer 2's offer, which names the policy's preview and PDF addresses below.
        val offerId = offerOf(form, 2L)["offerId"] as Long
        // Only the test's own call marks the offer paid.
        OsagoRoutes.markOfferPaid(server.store.lastUser()!!, offerId)
        // The permission is granted before the download button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val home = Robolectric.buildActivity(GalmelorMainActivity::class.java).setup().get()
        homeRow(home, "galmelor_document_policy_received").findViewById<View>(R.id.tvOpenPolicy).performClick()
        // Opening the policy goes through the deep link activity, which starts ShowPolicyActivity;
        // both are built by hand from their started intents.
        Robolectric.buildActivity(DeepLinkActivity::class.java, started(DeepLinkActivity::class.java)).setup()
        val activity = Robolectric.buildActivity(ShowPolicyActivity::class.java, started(ShowPolicyActivity::class.java)).setup().get()

        val preview = server.paymentUrl + "policy/$offerId/preview"
        val download = server.paymentUrl + "policy/$offerId.pdf"
        // The web view loads the preview page under the server's payment address.
        assertEquals(preview, shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        val fab = activity.findViewById<ImageView>(R.id.fabDownload)
        assertTrue(fab.drawable != null)
        tap(fab)
        idleUntil { shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount == 1 }
        // The download button queues one request, for the policy's PDF.
        assertEquals(download, shadowOf(shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(0)).uri.toString())
        // The stand-in answers both with the issued policy: its page and its PDF, each holding its number.
        assertServesPolicy(preview, download, "%010d".format(offerId))
    }
}
