/*
 * Tests the user transfer screen against the stub server from AppJobTest. The store holds an old
 * user with one profile, one car and a deviceId, and each test signs in a new user with an empty
 * profile. The transfer fragment gets a code made of the old user's id plus two characters. It is
 * hosted in RegistrationActivity or in a plain AppCompatActivity, and the tests wait for the app's
 * car table or the error icon. Whether the profile left the old user is read from
 * oldUser.profiles.
 */
package app.transfer

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.rosinsurances.android.R
import ru.syredex.android.AppJobTest
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.onIo
import ru.syredex.android.signIn
import ru.syredex.android.waitFor

/** The account moves to this device, with its car, by the old user's id and code; a wrong code is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class UserTransferJobTest : AppJobTest() {

    /**
     * Built with each test instance: the profile's id is read from the store's map as a Long, and
     * the car A123BC is added to it.
     */
    private val oldUser = server.store.createUser("old-device").also {
        server.store.addCar(server.store.createProfile(it)["id"] as Long, "A123BC", "77")
        // The deviceId ends in c3, the same two characters that follow the id in the codes given
        // in capitals and lower case below.
        it.extra["deviceId"] = "a1b2c3"
    }

    /** The new device's user, with the empty profile that its start made. */
    @Before
    fun start() {
        // signIn returns the new user, who then gets a profile of their own in the store.
        server.store.createProfile(signIn(server))
    }

    /**
     * Hosts the fragment under android.R.id.content of a bare AppCompatActivity; commitNow makes
     * its view ready to return at once.
     */
    private fun open(code: String): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = UserTransferFragment.create(code)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    @Test
    fun theRightCodeInCapitalsBringsTheOldProfilesCarHere() {
        // Registration hosts the transfer, as its code page does; the code's letters come in capitals from the app's keyboard.
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(R.id.flContainer, UserTransferFragment.create("${oldUser.id}C3")).commitNow()
        // Reads the plate numbers of every transport in the app's table on each call.
        val cars = { App.appComponent.database().transportDao().getAllTransports().onIo().map { it.plateNumber } }
        waitFor { cars().isNotEmpty() }

        assertEquals(listOf("A123BC"), cars())
        // The transfer leaves the old user with no profiles.
        assertTrue(oldUser.profiles.isEmpty())
    }

    @Test
    fun aWrongCodeIsRefused() {
        val view = open("${oldUser.id}99")
        waitFor { view.findViewById<View>(R.id.ivError).visibility == View.VISIBLE }

        val context = view.context
        assertEquals(context.getString(R.string.registration_user_transfer_def_error_status), view.findViewById<TextView>(R.id.tvStatusDescription).text.toString())
        // The refused code leaves the old user's profile where it was.
        assertEquals(1, oldUser.profiles.size)
    }

    @Test
    fun aSecondTryWithinHalfAMinuteIsRefusedWithoutARequest() {
        // The first, wrong try comes first; the second follows at once with c3 in lower case.
        val first = open("${oldUser.id}99")
        waitFor { first.findViewById<View>(R.id.ivError).visibility == View.VISIBLE }
        val second = open("${oldUser.id}c3")
        waitFor { second.findViewById<View>(R.id.ivError).visibility == View.VISIBLE }

        // The second try ends in the timeout-interval message, not the general error.
        assertEquals(second.context.getString(R.string.registration_user_transfer_error_timeout_interval), second.findViewById<TextView>(R.id.tvStatusDescription).text.toString())
        // The old profile is still there after both tries.
        assertEquals(1, oldUser.profiles.size)
    }
}
