package offer2

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import ru.syredex.android.startApp
import org.robolectric.shadows.ShadowDialog
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import stubs.server.FeedRoutes
import stubs.server.StubServer
import user.UserEntity

/** Dismissing the insurance offer asks first, then marks the offer viewed on the server and closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class OffersJobTest {

    private val server = StubServer().start().useAsHosts()
    private val user = server.store.createUser("adid-offers")

    /** The app starts with the user it registered at its first start. */
    @Before
    fun start() {
        startApp()
        App.appComponent.database().userDao().insert(UserEntity(user.id.toInt(), user.salt, "", null)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    @After
    fun stopServer() = server.shutdown()

    // The offer's label shakes for as long as it shows, so the main looper is never idle: its tasks
    // run one at a time instead.
    private fun runUntil(condition: () -> Boolean) {
        repeat(200) {
            repeat(20) { shadowOf(Looper.getMainLooper()).runOneTask() }
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun acceptedDeleteMarksTheOfferViewedAndCloses() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val offers = OffersFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, offers).commitNow()

        offers.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_delete, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { !offers.isAdded }

        assertEquals(listOf<Any?>(2L), FeedRoutes.records(user, "viewedOffers"))
        assertFalse(offers.isAdded)
    }
}
