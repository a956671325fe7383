/*
 * Tests the mark-as-paid screen under Robolectric against an in-process stub server. Each test
 * registers a user in both the stub's store and the app's database, builds MoveToPaidActivity for
 * an id and a SortType, and clicks the bottom bar. It then pumps the main looper until the screen
 * either starts another activity or shows a toast. Finally it checks the server's record, the
 * local database and the intent that was started.
 */
package ru.syredex.android.fines

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.fines2.SortType
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.drawnApart
import ru.syredex.android.startApp
import ru.syredex.android.fines.details.ZenneRoActivity
import stubs.server.StubServer
import user.UserEntity
import stubs.server.StubStore

/** Marking a fine as paid closes it on the server, stores it closed by the user and reopens its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class MoveToPaidJobTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own stub store;
     * stopServer shuts it down after the test.
     */
    private val server = StubServer().start().useAsHosts()

    @After
    fun stopServer() = server.shutdown()

    /**
     * Runs up to 100 rounds, draining the main looper and then sleeping 50 ms so work on the io
     * scheduler can post back. It gives up silently after about 5 s, which leaves the failure to
     * the assertions that follow.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /** A user registered with the stand-in, stored in the app as the start stores it. */
    private fun registeredUser(): StubStore.User = server.store.createUser("test").also {
        // The app starts before the insert because the insert goes through App.appComponent.
        startApp()
        // blockingAwait makes sure the user row is stored before the test builds any activity.
        App.appComponent.database().userDao().insert(UserEntity(it.id.toInt(), it.salt, null, null)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    @Test
    fun markingAFinePaidClosesItAndReopensItsDetails() {
        registeredUser()
        val intent = MoveToPaidActivity.createIntent(ApplicationProvider.getApplicationContext(), 501L, SortType.FINE)
        val activity = Robolectric.buildActivity(MoveToPaidActivity::class.java, intent).setup().get()

        // The fine's button says what it does, below the screen's texts.
        val button = activity.findViewById<TextView>(R.id.bottomBar)
        assertEquals(activity.getString(R.string.move_to_paid_button), button.text.toString())
        assertTrue(drawnApart(activity.findViewById(R.id.tvInfo), button))
        button.performClick()
        // The close request and the database write finish asynchronously, so the checks wait until
        // the next activity has been started.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        // In the stub's store, fines keep their state under "fineStatus" while orders keep it
        // under "status".
        assertEquals("closed", server.store.fine(501L)!!["fineStatus"])
        assertTrue(App.appComponent.database().fineDao().fetchById(501L).subscribeOn(Schedulers.io()).blockingGet().isClosedByUser)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ZenneRoActivity::class.java.name, next.component!!.className)
        assertEquals(501L, next.getLongExtra("extra_id", 0L))
    }

    @Test
    fun markingAnOrderPaidClosesItAndStoresIt() {
        registeredUser()
        val intent = MoveToPaidActivity.createIntent(ApplicationProvider.getApplicationContext(), 601L, SortType.ORDER)
        val activity = Robolectric.buildActivity(MoveToPaidActivity::class.java, intent).setup().get()

        activity.findViewById<View>(R.id.bottomBar).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals("closed", server.store.order(601L)!!["status"])
        val stored = App.appComponent.database().orderDao().getAll().subscribeOn(Schedulers.io()).blockingGet().single()
        // single() also checks that exactly one order was stored.
        assertTrue(stored.id == 601L && stored.closedByUser)
        assertEquals(SortType.ORDER.value, shadowOf(activity).nextStartedActivity.getStringExtra("extra_type"))
    }

    @Test
    fun aFineTheServerDoesNotKnowShowsTheErrorAndStaysOnTheScreen() {
        registeredUser()
        val intent = MoveToPaidActivity.createIntent(ApplicationProvider.getApplicationContext(), 999L, SortType.FINE)
        val activity = Robolectric.buildActivity(MoveToPaidActivity::class.java, intent).setup().get()

        activity.findViewById<View>(R.id.bottomBar).performClick()
        // The stub store has no fine 999, so the close fails and the screen reports the error as a
        // toast.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("no fine 999", ShadowToast.getTextOfLatestToast())
        // After the failure the screen starts no activity, so it stays open.
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }
}
