/*
 * Runs CommunalActivity under Robolectric against the stub server, with a user stored in the app's
 * database, then fills the address form and checks where navigation goes. fill returns the
 * NavHostFragment so that each test can read the current destination and the child fragments: the
 * form is the first child and the thanks dialog the last. The waitlist flag is read from the stub
 * user's extra map on the server side.
 */
package ru.syredex.android.communal

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import ru.syredex.android.startApp
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import stubs.server.StubServer
import user.UserEntity
import org.junit.Assert.assertTrue
import ru.syredex.android.drawnApart
import ru.syredex.android.tap

/** A full address opens the thank-you sheet, which puts the user on the waitlist; a blank field is flagged. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class CommunalJobTest {

    /**
     * The server starts and the user is created when the test instance is built, before start
     * calls startApp, so App's component reads the server's hosts.
     */
    private val server = StubServer().start().useAsHosts()
    private val user = server.store.createUser("adid-communal")

    /** The app starts with the user it registered at its first start. */
    @Before
    fun start() {
        startApp()
        // The user row is inserted off the main thread and awaited, so it is in place before any
        // activity is built.
        App.appComponent.database().userDao().insert(UserEntity(user.id.toInt(), user.salt, "", null)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Up to 100 rounds of idling and 50 ms sleeps, about five seconds; on timeout it returns
     * silently and the next assertion reports the failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    private fun fill(street: String, building: String, flat: String): NavHostFragment {
        val activity = Robolectric.buildActivity(CommunalActivity::class.java).setup().get()
        // single() requires the activity to hold exactly one fragment, its NavHostFragment.
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        val view = host.childFragmentManager.fragments.first().requireView()
        view.findViewById<TextInputLayout>(R.id.tilStreet).editText!!.setText(street)
        view.findViewById<TextInputLayout>(R.id.tilBuilding).editText!!.setText(building)
        view.findViewById<TextInputLayout>(R.id.tilFlat).editText!!.setText(flat)
        view.findViewById<android.view.View>(R.id.btnAccept).performClick()
        // Idling after the click lets validation and any navigation take effect before fill
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    @Test
    fun fullAddressOpensThanksAndJoinsTheWaitlist() {
        val host = fill("Tverskaya", "1", "12")
        assertEquals(R.id.communalThanksDialog, host.navController.currentDestination?.id)
        val thanks = host.childFragmentManager.fragments.last().requireView()
        // The dialog's title and button must both be laid out with a size and must not overlap.
        assertTrue(drawnApart(thanks.findViewById(R.id.tvTitle), thanks.findViewById(R.id.btnAccept)))
        // The waitlist request ends off the main thread, so the test polls until the stub user is
        // flagged.
        idleUntil { user.extra["communalWaitlist"] == true }
        assertEquals(true, user.extra["communalWaitlist"])
        // Closing the dialog returns to the form's destination.
        tap(thanks.findViewById(R.id.ivClose))
        assertEquals(R.id.communalFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun blankFlatIsFlaggedAndNothingIsSent() {
        val host = fill("Tverskaya", "1", " ")
        val view = host.childFragmentManager.fragments.first().requireView()
        assertEquals(R.id.communalFragment, host.navController.currentDestination?.id)
        // The blank flat field gets an error of a single space, the street field none, and the
        // user never reaches the waitlist.
        assertEquals(" ", view.findViewById<TextInputLayout>(R.id.tilFlat).error?.toString())
        assertEquals(null, view.findViewById<TextInputLayout>(R.id.tilStreet).error)
        assertEquals(null, user.extra["communalWaitlist"])
    }
}
