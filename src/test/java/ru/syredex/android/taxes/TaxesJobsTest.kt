package ru.syredex.android.taxes

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.schedulers.Schedulers
import app.add.inn.InnHelpDialog
import app.util.formatPaymentAmount
import app.fenvenix.TaxesWelcomeFragment
import app.settings3.FeatureManager
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.drawnApart
import ru.syredex.android.pressBack
import ru.syredex.android.shownWhole
import ru.syredex.android.startApp
import ru.syredex.android.tap
import ru.syredex.android.main.MainActivity
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.taxes.add.inn.AddInnActivity
import ru.syredex.android.taxes.add.snils.AddSnilsActivity
import ru.syredex.android.taxes.details.TaxDetailsActivity
import soltazo.SoltaZoDialogFragment
import stubs.server.StubServer
import user.UserEntity

/** The taxes tab, adding a SNILS, hidden INNs and a tax's details, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TaxesJobsTest {

    private val server = StubServer().start().useAsHosts()
    private val user = server.store.createUser("test")
    private val profileId = server.store.createProfile(user)["id"] as Long

    /**
     * The app started on a device up for two hours (the taxes refresh once the last one is an hour
     * old), with the user registered with the stand-in stored as the start stores it.
     */
    @Before
    fun registerUser() {
        ShadowSystemClock.advanceBy(Duration.ofHours(2))
        startApp()
        App.appComponent.database().userDao().insert(UserEntity(user.id.toInt(), user.salt, null, null)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    @After
    fun stopServer() = server.shutdown()

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shows(activity: Activity, text: String) = texts(activity.window.decorView).any { it.contains(text) }

    private fun open(intent: Intent, text: String): Activity {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        idleUntil { shows(activity, text) }
        assertTrue(texts(activity.window.decorView).toString(), shows(activity, text))
        return activity
    }

    private fun taxesTab() = MainActivity.createIntent(ApplicationProvider.getApplicationContext(), MainActivity.TAG_TAXES)

    /**
     * The taxes tab opened once with the user's INN on the server: its sync stores the user's
     * profile documents and their taxes, as the start's sync does before the tab is first shown.
     */
    private fun syncedInn() {
        val holder = server.store.addDocumentHolder(profileId)["id"] as Long
        server.store.addDocument(holder, "inns", mapOf("inn" to "500100732259"))
        val tab = Robolectric.buildActivity(MainActivity::class.java, taxesTab()).setup()
        idleUntil { App.appComponent.database().taxDao().getAll().subscribeOn(Schedulers.io()).blockingGet().isNotEmpty() }
        tab.pause().stop().destroy()
    }

    @Test
    fun taxesTabListsTheTaxesOfTheUsersInnAndItsBarPaysThem() {
        syncedInn()
        val activity = open(taxesTab(), "Property tax")

        // The pay-all bar stands below the tax's row and shows its amount whole; its button opens the checkout of the tax.
        val bar = activity.findViewById<View>(R.id.viewPayButtons)
        idleUntil { shownWhole(bar) }
        assertTrue(drawnApart(row(activity.window.decorView, "Property tax")!!, bar) && shownWhole(bar.findViewById(R.id.tvAmount)))
        bar.findViewById<View>(R.id.btnRounded).performClick()
        val checkout = shadowOf(activity).nextStartedActivity
        assertEquals(PrepayActivity::class.java.name, checkout.component!!.className)
    }

    @Test
    fun anInnDeletedOnTheServerLeavesTheAppAtTheNextRefresh() {
        syncedInn()
        val inns = App.appComponent.database().innDao()
        server.store.removeDocument("inns", inns.getAll().subscribeOn(Schedulers.io()).blockingGet().single().id)

        // An hour on, the taxes tab refreshes the user's documents from the server.
        ShadowSystemClock.advanceBy(Duration.ofHours(2))
        Robolectric.buildActivity(MainActivity::class.java, taxesTab()).setup()
        idleUntil { inns.getAll().subscribeOn(Schedulers.io()).blockingGet().isEmpty() }
        assertEquals(emptyList<Any>(), inns.getAll().subscribeOn(Schedulers.io()).blockingGet())
    }

    @Test
    fun withNoDocumentsTheTaxesTabWelcomesTheUser() {
        // The start stores the features the server has switched on: 388 shows the welcome tab.
        App.appComponent.taxRepository.putString(FeatureManager.PREF_FEATURES, "388")
        val activity = Robolectric.buildActivity(MainActivity::class.java, taxesTab()).setup().get() as FragmentActivity
        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        idleUntil { fragments(activity.supportFragmentManager).any { it is TaxesWelcomeFragment } }

        assertTrue(fragments(activity.supportFragmentManager).any { it is TaxesWelcomeFragment && it.isVisible })
    }

    @Test
    fun snilsWithAWrongCheckDigitIsRefusedAndAValidOneIsStoredAndItsTaxesListed() {
        // The taxes tab, with no documents yet, has synced the user's profile.
        val tab = Robolectric.buildActivity(MainActivity::class.java, taxesTab()).setup()
        idleUntil { App.appComponent.database().profileDao().getAll().subscribeOn(Schedulers.io()).blockingGet().isNotEmpty() }
        tab.pause().stop().destroy()
        val activity = Robolectric.buildActivity(AddSnilsActivity::class.java,
            AddSnilsActivity.createIntent(ApplicationProvider.getApplicationContext(), -1, "")).setup().get()
        fun field(id: Int) = activity.findViewById<TextInputLayout>(id)
        field(R.id.tilSurname).editText!!.setText("Sidorov")
        field(R.id.tilName).editText!!.setText("Sidor")
        field(R.id.tilSnils).editText!!.setText("11223344596")
        activity.findViewById<View>(R.id.btnAccept).performClick()
        idleUntil { field(R.id.tilSnils).error != null }
        assertEquals(activity.getString(R.string.add_snils_input_error_control_sum), field(R.id.tilSnils).error.toString())

        field(R.id.tilSnils).editText!!.setText("11223344595")
        activity.findViewById<View>(R.id.btnAccept).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals("11223344595", App.appComponent.database().snilsDao().getByNumber("11223344595").subscribeOn(Schedulers.io()).blockingGet().number)
        open(shadowOf(activity).nextStartedActivity, "Transport tax")
    }

    @Test
    fun aMalformedInnIsRefusedAndAValidOneIsStoredAndItsTaxesListed() {
        // The profile comes late: the fines sync that the adding screen starts reads it before the INN is added.
        server.answerLate("profile", 1500)
        // The taxes tab, with no documents yet, has synced the user's profile.
        val tab = Robolectric.buildActivity(MainActivity::class.java, taxesTab()).setup()
        idleUntil { App.appComponent.database().profileDao().getAll().subscribeOn(Schedulers.io()).blockingGet().isNotEmpty() }
        // Its tabs offer the documents to find taxes by: each tab's icon stands apart from its word, and a word on
        // the screen shows whole; the INN tab's field says what it takes.
        val tabs = tab.get().findViewById<TabLayout>(R.id.tlFenveNix)
        idleUntil { tabs.tabCount > 0 && tabs.getTabAt(0)!!.customView!!.isShown }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!! }.forEach {
            val word = it.findViewById<View>(R.id.tvText)
            assertTrue(drawnApart(it.findViewById(R.id.ivImage), word) && (shownWhole(word) || !word.getGlobalVisibleRect(Rect())))
        }
        val innField = tab.get().findViewById<TextInputLayout>(R.id.tilInn)
        assertEquals(tab.get().getString(R.string.hint_inn), innField.hint.toString())
        assertEquals(tab.get().getString(R.string.add_inn_by_inn), (innField.parent as View).findViewById<TextView>(R.id.tvSubtitle).text.toString())
        tab.pause().stop().destroy()
        val activity = Robolectric.buildActivity(AddInnActivity::class.java,
            AddInnActivity.createIntent(ApplicationProvider.getApplicationContext(), -1, "")).setup().get()
        // The help icon beside the field tells where to find the INN.
        tap(activity.findViewById(R.id.ivInnHelp))
        assertTrue(activity.supportFragmentManager.fragments.any { it is InnHelpDialog })
        val inn = activity.findViewById<TextInputLayout>(R.id.tilInn)
        inn.editText!!.setText("50010073")
        activity.findViewById<View>(R.id.btnAccept).performClick()
        idleUntil { inn.error != null }
        assertEquals(activity.getString(R.string.taxes_inn_input_error_invalid), inn.error.toString())

        inn.editText!!.setText("500100732259")
        activity.findViewById<View>(R.id.btnAccept).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals("500100732259", shadowOf(activity).peekNextStartedActivity().getStringExtra("extra_added_doc_number"))
        open(shadowOf(activity).nextStartedActivity, "Property tax")
    }

    @Test
    fun hiddenInnsOfferToAddTheInnAndListItsTaxes() {
        // The start stores the features the server has switched on: 245 checks hidden INNs.
        App.appComponent.taxRepository.putString(FeatureManager.PREF_FEATURES, "245")
        user.extra["hiddenInns"] = listOf("500100732259")
        // The tab's sync gets the taxes list late: the INN is added while it runs.
        server.answerLate("tax/taxesList", 2500)
        val activity = open(taxesTab(), "Taxes found for you")
        // The tab's sync has stored the user's profile, as the start does, before the INN is added to it.
        idleUntil { App.appComponent.database().profileDao().getAll().subscribeOn(Schedulers.io()).blockingGet().isNotEmpty() }

        // The INN is typed into the one field the screen shows.
        fun fields(view: View): List<View> = if (view is ViewGroup) (0 until view.childCount).flatMap { fields(view.getChildAt(it)) } else listOf(view)
        assertEquals(listOf(activity.findViewById<TextInputLayout>(R.id.tilInn).editText), fields(activity.window.decorView).filter { it is EditText && it.isShown })
        // Its help icon explains where the INN is found.
        tap(activity.findViewById(R.id.ivInnHelp))
        val help = ShadowDialog.getLatestDialog()
        assertTrue(help.isShowing && help.findViewById<View>(R.id.flSearch) != null)
        pressBack(help.window!!.decorView)
        activity.findViewById<TextInputLayout>(R.id.tilInn).editText!!.setText("500100732259")
        activity.findViewById<View>(R.id.btnAccept).performClick()
        idleUntil { shows(activity, "Property tax") }
        assertTrue(texts(activity.window.decorView).toString(), shows(activity, "Property tax"))
    }

    /** The list row (the RecyclerView's child) that shows this text. */
    private fun row(view: View, text: String): View? = when {
        view is TextView && view.text.contains(text) -> generateSequence<View>(view) { it.parent as? View }.firstOrNull { it.parent is RecyclerView }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { row(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun taxDetailsMarkTheTaxPaid() {
        syncedInn()
        val details = open(TaxDetailsActivity.createIntent(ApplicationProvider.getApplicationContext(), 701L), "Property tax")

        // The page reads the tax's amount; its pay buttons, below the statuses, scroll into view.
        val amount = details.findViewById<TextView>(R.id.tvAmount)
        assertTrue(amount.isShown && amount.text.toString().filter(Char::isDigit) == "1200")
        // The tax is not paid through the service and has no card's payment description: their texts and the partial payment tooltip stay hidden.
        assertTrue(listOf(R.id.tvPaidByServiceTitle, R.id.tvPaidByServiceText, R.id.tvPaymentDescriptionTitle, R.id.blPartialPaymentTooltip).none { details.findViewById<View>(it).isShown })
        // The partial payment tip says what it is about.
        assertEquals(details.getString(R.string.how_partial_pay_works),
            details.findViewById<View>(R.id.blPartialPaymentTooltip).findViewById<TextView>(R.id.tvTitle).text.toString())
        val pay = details.findViewById<View>(R.id.viewPayButtons)
        idleUntil { pay.isShown }
        details.findViewById<NestedScrollView>(R.id.nsvContainer).run { scrollTo(0, getChildAt(0).height) }
        idleUntil { shownWhole(pay) }
        assertTrue(shownWhole(pay))

        row(details.window.decorView, details.getString(R.string.tax_details_button_move_to_paid))!!.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnMoveToPaid) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnMoveToPaid).performClick()
        val stored = { App.appComponent.database().taxDao().getById(701L).subscribeOn(Schedulers.io()).blockingGet().status }
        idleUntil { stored() == Tax.Status.PAID }

        assertEquals("paid", server.store.tax(701L)!!["status"])
        assertEquals(Tax.Status.PAID, stored())
    }

    @Test
    fun taxDetailsOfATaxNotYetStoredSayWhyTheyClose() {
        val details = Robolectric.buildActivity(TaxDetailsActivity::class.java,
            TaxDetailsActivity.createIntent(ApplicationProvider.getApplicationContext(), 701L)).setup().get()
        idleUntil { ShadowToast.getLatestToast() != null }

        assertTrue(details.isFinishing)
        assertEquals(details.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun thePartialPaymentTipShowsOnceAtItsInfoIconAndTheTipAndItsHelpCloseByTheirIcons() {
        // The start stores the features the server has switched on: 166 offers partial payment, here of the user's tax.
        App.appComponent.taxRepository.putString(FeatureManager.PREF_FEATURES, "166")
        server.store.tax(701L)!!.putAll(mapOf("isPartialPaymentAvailable" to true, "minPartialPaymentAmount" to 10000L))
        syncedInn()
        val details = open(TaxDetailsActivity.createIntent(ApplicationProvider.getApplicationContext(), 701L), "Property tax")

        // The tip stands right above or below the partial payment row's info icon and points at it.
        val tip = details.findViewById<View>(R.id.blPartialPaymentTooltip)
        idleUntil { shownWhole(tip) }
        val info = details.findViewById<View>(R.id.ivInfo)
        val (at, ia) = IntArray(2).also(tip::getLocationInWindow) to IntArray(2).also(info::getLocationInWindow)
        assertTrue(shownWhole(info) && drawnApart(tip, info) && ia[0] + info.width / 2 in at[0]..at[0] + tip.width &&
            (at[1] + tip.height == ia[1] || ia[1] + info.height == at[1]))
        // A finger closes it by its close icon, which is big enough to tap.
        val close = tip.findViewById<View>(R.id.ivClose)
        assertTrue(shownWhole(close) && close.height >= 24 * details.resources.displayMetrics.density)
        tap(close)
        assertTrue(!tip.isShown)

        // The info icon opens the help sheet, which its close icon closes.
        tap(info)
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnPay)?.isShown == true }
        val sheet = ShadowDialog.getLatestDialog()
        tap(sheet.findViewById(R.id.ivClose))
        assertTrue(!sheet.isShowing)

        // The tip is shown once: the details opened again go without it.
        val again = open(TaxDetailsActivity.createIntent(ApplicationProvider.getApplicationContext(), 701L), "Property tax")
        idleUntil { again.findViewById<View>(R.id.ivInfo)?.isShown == true }
        assertTrue(!again.findViewById<View>(R.id.blPartialPaymentTooltip).isShown)
    }

    @Test
    fun thePartialPaymentSheetSuggestsNoSumBelowTheMinimumAndKeepsItsSumsWhenTheScreenTurns() {
        // Feature 166 offers partial payment, here from 600 of the tax's 1,200.
        App.appComponent.taxRepository.putString(FeatureManager.PREF_FEATURES, "166")
        server.store.tax(701L)!!.putAll(mapOf("isPartialPaymentAvailable" to true, "minPartialPaymentAmount" to 60000L))
        syncedInn()
        val details = Robolectric.buildActivity(TaxDetailsActivity::class.java, TaxDetailsActivity.createIntent(ApplicationProvider.getApplicationContext(), 701L)).setup()
        idleUntil { details.get().findViewById<View>(R.id.ivInfo)?.isShown == true }
        // The partial payment row opens the sheet whose buttons suggest sums to pay.
        generateSequence(details.get().findViewById<View>(R.id.ivInfo)) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        fun sums() = details.get().supportFragmentManager.fragments.filterIsInstance<SoltaZoDialogFragment>().firstOrNull()?.view?.let { sheet ->
            listOf(R.id.btnPartSmall, R.id.btnPartMedium, R.id.btnPartFull).map { sheet.findViewById<TextView>(it) }.filter { it.isShown }.map { it.text.toString() }
        }
        val suggested = listOf(60000L, 120000L).map { it.formatPaymentAmount(details.get()) }
        idleUntil { sums() == suggested }
        assertEquals(suggested, sums())

        details.recreate()
        idleUntil { sums() == suggested }
        assertEquals(suggested, sums())
    }

    @Test
    fun taxDetailsOpenedFromTheCheckoutLeadBackToIt() {
        syncedInn()
        val details = open(TaxDetailsActivity.createIntent(ApplicationProvider.getApplicationContext(), 701L, isFromPrepay = true), "Property tax")
        val back = details.findViewById<View>(R.id.btnBackToPrepay)
        assertTrue(shownWhole(back))
        assertEquals(details.getString(R.string.fine_details_back_to_payment), back.findViewById<TextView>(R.id.tvTitle).text.toString())
        tap(back)
        assertTrue(details.isFinishing)
    }

    @Test
    fun thePayLinkOfTheUsersInnPaysItsTaxes() {
        syncedInn()
        // The link a push brings opens the checkout of the INN's taxes.
        val app = shadowOf(startApp())
        Robolectric.buildActivity(DeepLinkActivity::class.java,
            DeepLinkActivity.createIntent(startApp(), "brandapp://app/taxlist/prepay?inn_number=500100732259")).setup()
        idleUntil { app.peekNextStartedActivity() != null }
        val prepay = generateSequence { app.nextStartedActivity }.first { it.component!!.className == PrepayActivity::class.java.name }
        val checkout = open(prepay, "Property tax") as PrepayActivity

        // Its pay button opens the card payment's gate page.
        val pay = checkout.findViewById<View>(R.id.btnPay)
        idleUntil { shownWhole(pay) }
        tap(pay)
        val nav = (checkout.supportFragmentManager.findFragmentById(R.id.flContainer) as NavHostFragment).navController
        idleUntil { nav.currentDestination?.id == R.id.paymentWebFragment }
        assertEquals(R.id.paymentWebFragment, nav.currentDestination?.id)
    }
}
