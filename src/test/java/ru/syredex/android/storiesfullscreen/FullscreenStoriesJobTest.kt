package ru.syredex.android.storiesfullscreen

import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.signin.CollectEmailFragment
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
import stubs.server.StubServer

/** J47: the deep link's source picks the server's stories; a story's e-mail link opens the e-mail sheet with the server's text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FullscreenStoriesJobTest {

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
    fun storiesOfTheSourceAreShownAndTheirEmailLinkOpensTheSheet() {
        val intent = FullscreenStoriesActivity.createIntent(ApplicationProvider.getApplicationContext(), "feed")
        val activity = Robolectric.buildActivity(FullscreenStoriesActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        idleUntil { activity.findViewById<TextView>(R.id.tvTitle) != null }

        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals("Pay fines with a discount", activity.findViewById<TextView>(R.id.tvTitle).text.toString())

        activity.findViewById<TextView>(R.id.btnAction).performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is CollectEmailFragment } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is CollectEmailFragment })
    }
}
