package ru.syredex.android.fines

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.fines2.SortType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.fines.details.ZenneRoActivity
import stubs.server.StubServer

/** J16: marking a fine as paid closes it on the server, stores it closed by the user and reopens its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MoveToPaidJobTest {

    private val server = StubServer().start().useAsHosts()

    @After
    fun stopServer() = server.shutdown()

    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun markingAFinePaidClosesItAndReopensItsDetails() {
        server.store.createUser("test")
        val intent = MoveToPaidActivity.createIntent(ApplicationProvider.getApplicationContext(), 501L, SortType.FINE)
        val activity = Robolectric.buildActivity(MoveToPaidActivity::class.java, intent).setup().get()

        activity.findViewById<View>(R.id.bottomBar).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals("closed", server.store.fine(501L)!!["fineStatus"])
        assertTrue(App.appComponent.database().fineDao().fetchById(501L).blockingGet().isClosedByUser)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ZenneRoActivity::class.java.name, next.component!!.className)
        assertEquals(501L, next.getLongExtra("extra_id", 0L))
    }
}
