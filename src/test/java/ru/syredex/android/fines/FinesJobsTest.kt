package ru.syredex.android.fines

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import ru.syredex.android.common.app.App
import ru.syredex.android.startApp
import app.fines.partial.PartialFineInfoFragment
import app.settings3.FeatureManager
import app.signin.CollectEmailFragment
import com.google.android.material.textfield.TextInputLayout
import ru.rosinsurances.android.R
import ru.syredex.android.fines.details.ZenneRoActivity
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.fines.details.info.InfoActivity
import ru.syredex.android.main.MainActivity
import stubs.server.StubServer
import user.UserEntity
import stubs.server.StubStore
import ru.syredex.android.drawnApart
import ru.syredex.android.shownWhole
import ru.syredex.android.tap

/**
 * The fines tab lists the fines and orders that the sync stored for the user's car; a row opens its details.
 * Native graphics give the screens real text sizes, so that what a list shows on one screen is what a user sees.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FinesJobsTest {

    private val server = StubServer().start().useAsHosts()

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

    /** A user registered with the stand-in, stored in the app as the start stores it; [before] runs before the app starts. */
    private fun registeredUser(before: (StubStore.User) -> Unit = {}): StubStore.User = server.store.createUser("test").also {
        before(it)
        startApp()
        App.appComponent.database().userDao().insert(UserEntity(it.id.toInt(), it.salt, null, null)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    /** The list row (the RecyclerView's child) that shows this text. */
    private fun row(view: View, text: String): View? = when {
        view is TextView && view.text.contains(text) -> generateSequence<View>(view) { it.parent as? View }.firstOrNull { it.parent is RecyclerView }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { row(view.getChildAt(it), text) }
        else -> null
    }

    /** The fines tab, once the sync has listed the car's fine; [before] runs before the app starts. */
    private fun finesTab(before: (StubStore.User) -> Unit = {}): Activity {
        val user = registeredUser(before)
        server.store.addCar(server.store.createProfile(user)["id"] as Long, "A123BC", "77", "7700123456")
        val intent = MainActivity.createIntent(ApplicationProvider.getApplicationContext(), MainActivity.TAG_FINES)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { row(activity.window.decorView, "Speeding") != null }
        return activity
    }

    @Test
    fun finesTabListsTheCarsFineAndOrderAndARowOpensItsDetails() {
        val activity = finesTab()
        // The rows are the pull-to-refresh's content, clear of the pay buttons.
        val fine = row(activity.window.decorView, "Speeding")!!
        assertTrue(generateSequence<View>(fine) { it.parent as? View }.any { it.id == R.id.swipeRefresh })
        val (fineArea, buttonsArea) = listOf(fine, activity.findViewById<View>(R.id.viewPayButtons)).map { view -> Rect().also { view.getGlobalVisibleRect(it) } }
        assertTrue("$fineArea $buttonsArea", !Rect.intersects(fineArea, buttonsArea))
        listOf(R.id.fab_transport, R.id.fab_dl, R.id.fab_inn, R.id.fab_organization).forEach { assertTrue(drawnApart(activity.findViewById(it), fine)) }

        fine.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(ZenneRoActivity::class.java.name, details.component!!.className)
        assertEquals(501L, details.getLongExtra("extra_id", 0L))

        // The order is listed below the fine. The sync may build the tab's page anew, so the list shown is looked up at each try.
        idleUntil { (row(activity.window.decorView, "Speeding")?.parent as? RecyclerView)?.let { it.scrollToPosition(it.adapter!!.itemCount - 1) }; row(activity.window.decorView, ORDER_NUMBER) != null }
        assertNotNull(texts(activity.window.decorView).toString(), row(activity.window.decorView, ORDER_NUMBER))
    }

    /** The details of a listed fine show its offence, amount, number and car, and its status opens the status's info page. */
    @Test
    fun fineDetailsShowTheFine() {
        val list = finesTab()
        row(list.window.decorView, "Speeding")!!.performClick()
        val activity = Robolectric.buildActivity(ZenneRoActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val root = activity.window.decorView
        val shown = listOf("Speeding", "250", "18810177220000000011", "A123BC 77")
        idleUntil { shown.all { text -> texts(root).any { it.contains(text) } } }
        shown.forEach { text -> assertTrue(texts(root).toString(), texts(root).any { it.contains(text) }) }
        assertTrue(drawnApart(activity.findViewById(R.id.app_toolbar), row(root, "Speeding")!!))
        // The button back to the checkout, with its word, shows only on details opened from there.
        val back = activity.findViewById<View>(R.id.btnBackToPrepay)
        assertTrue(!back.isShown && back.findViewById<TextView>(R.id.tvTitle).text.toString() == activity.getString(R.string.fine_details_back_to_payment))

        // The status row (partly paid) shows its icon beside its whole text, and opens its info page.
        val status = row(root, activity.getString(R.string.fine_info_partial_payment_title))!!
        assertTrue(drawnApart(status.findViewById(R.id.ivIcon), status.findViewById(R.id.tvStatus)) && shownWhole(status.findViewById(R.id.tvStatus)))
        status.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val info = Robolectric.buildActivity(InfoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idleUntil { info.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.isNotEmpty() }
        assertTrue(info.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() is PartialFineInfoFragment)
    }

    /** After registration the fines tab asks for an e-mail (feature 344); the address saved, the sheet shows its success. */
    @Test
    fun afterRegistrationTheFinesTabSavesTheUsersEmail() {
        registeredUser()
        App.appComponent.preferencesManager().putString(FeatureManager.PREF_FEATURES, "344")
        val intent = MainActivity.createIntent(ApplicationProvider.getApplicationContext(), MainActivity.TAG_FINES, bundleOf("is_from_registration" to true))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        idleUntil { fragments(activity.supportFragmentManager).any { it is CollectEmailFragment && it.view != null } }
        val sheet = fragments(activity.supportFragmentManager).filterIsInstance<CollectEmailFragment>().single().requireView()

        val email = sheet.findViewById<TextInputLayout>(R.id.tilEmail)
        assertEquals(activity.getString(R.string.email), email.hint.toString())
        email.editText!!.setText("ivan@example.com")
        tap(sheet.findViewById(R.id.btnSave))
        idleUntil { sheet.findViewById<View>(R.id.btnOk).isShown }

        // The sheet says the address is saved, under its icon.
        assertEquals("ivan@example.com", server.store.lastUser()!!.email)
        assertTrue(shownWhole(sheet.findViewById(R.id.ivSuccess)) && !email.isShown)
        assertEquals(listOf(R.string.collect_email_success_title, R.string.collect_email_success_subtitle).map(activity::getString),
            listOf(R.id.tvSuccessTitle, R.id.tvSuccessSubtitle).map { sheet.findViewById<TextView>(it).text.toString() })
    }

    /** A context offer that the server gives for the fines screen heads the fines list; its button opens its link. */
    @Test
    fun theServersContextOfferHeadsTheFinesList() {
        val activity = finesTab { user ->
            user.extra["contextOffers"] = mapOf("fines" to listOf(mapOf("id" to 7L,
                "documents" to listOf(mapOf("type" to "any")), "title" to mapOf("text" to "Insure your car"),
                "button" to mapOf("caption" to mapOf("text" to "Get a quote"), "link" to OFFER_LINK))))
        }
        // The offers come after the fines: the user scrolls the list shown up to its top. The sync's change of
        // the car's fine count builds the tab's page anew, so the list is looked up at each try.
        idleUntil { (row(activity.window.decorView, "Speeding")?.parent as? RecyclerView)?.scrollToPosition(0); row(activity.window.decorView, "Insure your car") != null }

        val offer = row(activity.window.decorView, "Insure your car")
        assertTrue(texts(activity.window.decorView).toString(), offer != null && (offer.parent as RecyclerView).getChildAt(0) === offer)

        offer!!.findViewById<View>(R.id.btnAction).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(DeepLinkActivity::class.java.name, opened.component!!.className)
        assertEquals(OFFER_LINK, opened.dataString)
    }

    private companion object {
        const val ORDER_NUMBER = "0356043010126110200000601"
        const val OFFER_LINK = "brandapp://app/funnel?skipLanding=1"
    }
}
