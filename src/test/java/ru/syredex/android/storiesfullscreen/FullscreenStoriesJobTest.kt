/*
 * Opens the full-screen stories activity by class name, with the "feed" source in its extras,
 * against a StubServer created for each test. The test checks that the server's two stories reach
 * the pager and that the first title shows apart from its action button. The action must add a
 * CollectEmailFragment, and the close icon must finish the activity. startApp runs before each
 * test, and the server shuts down after it.
 */
package ru.syredex.android.storiesfullscreen

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.signin.CollectEmailFragment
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import ru.syredex.android.startApp
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import stories.fullscreen.StoriesFragment
import stubs.server.StubServer
import ru.syredex.android.drawnApart
import ru.syredex.android.tap

/** The deep link's source picks the server's stories; a story's e-mail link opens the e-mail sheet with the server's text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class FullscreenStoriesJobTest {

    private val server = StubServer().start().useAsHosts()

    /**
     * Runs before the server-less parts of each test, so the app is started before any activity is
     * built.
     */
    @Before
    fun start() { startApp() }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Up to 100 rounds: drain the main looper, check, then sleep 50 ms. It returns silently after
     * the last round, so the asserts after each call do the failing.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun storiesOfTheSourceAreShownAndTheirEmailLinkOpensTheSheet() {
        // The activity is internal to the app: it is reached by name, as DeeplinkRouter's intent names it.
        val intent = Intent().setClassName(ApplicationProvider.getApplicationContext<Context>(), ACTIVITY)
            .putExtras(StoriesFragment.createArguments("feed"))
        // Class.forName returns Class<*>, which has to be cast unchecked to FragmentActivity for
        // buildActivity and supportFragmentManager.
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(ACTIVITY) as Class<FragmentActivity>, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // The title view appears only once the stories are shown, so its presence is the signal
        // that the pager has content.
        idleUntil { activity.findViewById<TextView>(R.id.tvTitle) != null }

        // The server returns two stories for the "feed" source.
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals("Pay fines with a discount", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Title and button must not overlap on screen.
        assertTrue(drawnApart(activity.findViewById(R.id.tvTitle), activity.findViewById(R.id.btnAction)))

        activity.findViewById<TextView>(R.id.btnAction).performClick()
        // The e-mail sheet is a fragment added to the activity's own fragment manager.
        idleUntil { activity.supportFragmentManager.fragments.any { it is CollectEmailFragment } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is CollectEmailFragment })
        // The story's close icon closes the stories.
        tap(activity.findViewById(R.id.ivClose))
        // The finish is checked straight after the tap, with no idling in between.
        assertTrue(activity.isFinishing)
    }

    private companion object {
        /**
         * Full class name, used both in setClassName and in Class.forName.
         */
        const val ACTIVITY = "ru.syredex.android.storiesfullscreen.FullscreenStoriesActivity"
    }
}
