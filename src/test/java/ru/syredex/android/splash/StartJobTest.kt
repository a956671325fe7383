/*
 * Covers the first start against a StubServer created per test. On success, SplashActivity's nav
 * host must reach the welcome destination, and the user id stored in the local database must equal
 * the id of the user the server registered last. With the server shut down before the start, the
 * splash shows an ErrorBottomDialog. Its retry must put up a new sheet, since the server is still
 * down. Both tests call startApp before building the splash.
 */
package ru.syredex.android.splash

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import dialog.ErrorBottomDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import ru.rosinsurances.android.R
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.app.App
import ru.syredex.android.startApp
import stubs.server.StubServer

/** The start registers a new user with the stand-in, or shows the error sheet with retry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class StartJobTest {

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
    fun firstStartRegistersAUserAndOpensTheWelcomePages() {
        startApp()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The fragment in flContainer is cast to NavHostFragment, so its navController reports the
        // current destination.
        val host = activity.supportFragmentManager.findFragmentById(R.id.flContainer) as NavHostFragment
        idleUntil { host.navController.currentDestination?.id == R.id.welcomeFragment }

        val registered = server.store.lastUser()
        assertNotNull(registered)
        // The server id is a Long, so it is narrowed to Int to match the stored userId. The DAO
        // query runs on the io scheduler and is awaited with blockingGet.
        assertEquals(registered!!.id.toInt(), App.appComponent.database().userDao().getUser().subscribeOn(Schedulers.io()).blockingGet().userId)
        assertEquals(R.id.welcomeFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun withTheServerDownTheErrorSheetOffersRetry() {
        // Shut down before the app starts, so the start's first request already fails.
        server.shutdown()
        startApp()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleUntil { ShadowDialog.getLatestDialog() is ErrorBottomDialog }
        val sheet = ShadowDialog.getLatestDialog() as ErrorBottomDialog

        sheet.findViewById<View>(R.id.tvRetry)!!.performClick()
        // The wait ends when a different dialog object is the latest. The identity check then
        // tells a new sheet from the old one.
        idleUntil { ShadowDialog.getLatestDialog() !== sheet }

        assertNotSame(sheet, ShadowDialog.getLatestDialog())
        assert(ShadowDialog.getLatestDialog() is ErrorBottomDialog)
    }
}
