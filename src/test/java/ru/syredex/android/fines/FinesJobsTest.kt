package ru.syredex.android.fines

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import ru.rosinsurances.android.R
import ru.syredex.android.fines.details.ZenneRoActivity
import ru.syredex.android.fines.details.info.InfoActivity
import ru.syredex.android.main.MainActivity
import stubs.server.StubServer
import user.UserEntity
import stubs.server.StubStore
import ru.syredex.android.drawnApart

/**
 * J14: the fines tab lists the fines and orders that the sync stored for the user's car; a row opens its details.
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

    /** A user registered with the stand-in, stored in the app as the start stores it. */
    private fun registeredUser(): StubStore.User = server.store.createUser("test").also {
        startApp()
        App.appComponent.database().userDao().insert(UserEntity(it.id.toInt(), it.salt, null, null)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    /** The list row (the RecyclerView's child) that shows this text. */
    private fun row(view: View, text: String): View? = when {
        view is TextView && view.text.contains(text) -> generateSequence<View>(view) { it.parent as? View }.firstOrNull { it.parent is RecyclerView }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { row(view.getChildAt(it), text) }
        else -> null
    }

    /** The fines tab, once the sync has listed the car's fine and order. */
    private fun finesTab(): Activity {
        val user = registeredUser()
        server.store.addCar(server.store.createProfile(user)["id"] as Long, "A123BC", "77", "7700123456")
        val intent = MainActivity.createIntent(ApplicationProvider.getApplicationContext(), MainActivity.TAG_FINES)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { row(activity.window.decorView, "Speeding") != null && row(activity.window.decorView, ORDER_NUMBER) != null }
        return activity
    }

    @Test
    fun finesTabListsTheCarsFineAndOrderAndARowOpensItsDetails() {
        val activity = finesTab()
        assertNotNull(texts(activity.window.decorView).toString(), row(activity.window.decorView, ORDER_NUMBER))
        val fine = row(activity.window.decorView, "Speeding")!!
        listOf(R.id.fab_transport, R.id.fab_dl, R.id.fab_inn, R.id.fab_organization).forEach { assertTrue(drawnApart(activity.findViewById(it), fine)) }

        row(activity.window.decorView, "Speeding")!!.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(ZenneRoActivity::class.java.name, details.component!!.className)
        assertEquals(501L, details.getLongExtra("extra_id", 0L))
    }

    /** J15: the details of a listed fine show its offence, amount, number and car, and its status opens the status's info page. */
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

        // The status row (partly paid) opens its info page.
        row(root, activity.getString(R.string.fine_info_partial_payment_title))!!.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val info = Robolectric.buildActivity(InfoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idleUntil { info.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.isNotEmpty() }
        assertTrue(info.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() is PartialFineInfoFragment)
    }

    private companion object {
        const val ORDER_NUMBER = "0356043010126110200000601"
    }
}
