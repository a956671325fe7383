/*
 * Robolectric tests drive MainActivity against a local stub server. Each test starts the server
 * and registers a user in its store, then copies that user into the app's user table. It then
 * selects the fines tab and runs the main looper until the survey bottom sheet shows its options.
 * The sheet is looked up afresh on every call, so a test can also watch it go away. Answers are
 * checked through the records the stub routes keep per user under "surveys".
 */
package app.popup

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import ru.syredex.android.startApp
import ru.syredex.android.drawnApart
import ru.syredex.android.drawnColour
import ru.syredex.android.tap
import org.robolectric.shadows.ShadowToast
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import stubs.server.FeedRoutes
import stubs.server.StubServer
import user.UserEntity

/** The fines tab shows the server's survey; sending is refused until a choice is made, then the answer reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SurveyPopupJobTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own started server, which
     * stopServer shuts down.
     */
    private val server = StubServer().start().useAsHosts()
    /**
     * The store's user for this instance; its id and salt are the values copied into the app's
     * database in start.
     */
    private val user = server.store.createUser("adid-survey")

    /** The app starts with the user it registered at its first start. */
    @Before
    fun start() {
        startApp()
        // Inserts on the io scheduler and blocks until the insert completes, so the user row
        // exists before any activity is built; the store's id is converted with toInt to fit
        // UserEntity.
        App.appComponent.database().userDao().insert(UserEntity(user.id.toInt(), user.salt, "", null)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Polls at most 200 rounds: each round runs the main looper's pending tasks, returns as soon
     * as the condition holds, else sleeps 50 ms. It gives up silently after about 10 s of
     * sleeping, so callers assert afterwards.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /** Opens the fines tab and waits for the survey sheet's options; hands back the sheet as it stands at each call. */
    private fun openSurvey(): () -> CustomBottomDialogFragment? {
        // setup() takes the activity through its lifecycle up to resumed and visible, so its views
        // exist for the lookups below.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting item id 1 on the bottom navigation is how this test reaches the fines tab.
        activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation).selectedItemId = 1
        // Looks one level down only: the child fragments of each top-level fragment, giving the
        // first CustomBottomDialogFragment or null.
        val sheet = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<CustomBottomDialogFragment>().firstOrNull() }
        // Waits for rgOptions, not just the sheet, so the options are in place before a test
        // clicks one.
        idleUntil { sheet()?.view?.findViewById<RadioGroup>(R.id.rgOptions) != null }
        return sheet
    }

    @Test
    fun surveyAnswerReachesTheServer() {
        // Throws if the sheet never appeared, since idleUntil itself does not fail.
        val view = openSurvey()()!!.requireView()
        val context = view.context
        val (title, options) = view.findViewById<View>(R.id.tvTitle) to view.findViewById<View>(R.id.rvList)
        // drawnApart is a helper outside this file; the title must also end at or above the top of
        // the options list.
        assertTrue(drawnApart(title, options) && title.bottom <= options.top)
        // A lambda, so each use reads the container's current first child.
        val button = { view.findViewById<ViewGroup>(R.id.llContainer).getChildAt(0) as TextView }
        // Drawn on the sheet, the Send button's colour differs from its text's.
        assertNotEquals(button().currentTextColor, drawnColour(button(), 1, 1))
        val send = { tap(button()) }

        // First send with no option chosen: it must only show the empty-choice toast and leave the
        // server with no record.
        send()
        assertEquals(context.getString(R.string.custom_popup_survey_empty_error), ShadowToast.getTextOfLatestToast())
        assertTrue(FeedRoutes.records(user, "surveys").isEmpty())

        // Chooses the second option by clicking the RadioGroup's child at index 1.
        view.findViewById<RadioGroup>(R.id.rgOptions).getChildAt(1).performClick()
        send()
        // The record arrives asynchronously, so the test polls for it before reading it.
        idleUntil { FeedRoutes.records(user, "surveys").isNotEmpty() }
        // single() also checks that exactly one answer was recorded.
        val answer = FeedRoutes.records(user, "surveys").single() as Map<*, *>
        assertEquals(31L, answer["id"])
        // The answer's results hold one map, and the last value of that map is the chosen ids;
        // choosing the second option gives [12].
        assertEquals(listOf(12L), ((answer["results"] as List<*>).single() as Map<*, *>).values.last())
    }

    @Test
    fun theCloseIconClosesTheSurveyUnanswered() {
        val sheet = openSurvey()
        tap(sheet()!!.requireView().findViewById(R.id.ivClose))
        // The lookup returns null once no child fragment manager holds the sheet.
        idleUntil { sheet() == null }
        assertEquals(null, sheet())
        // Closing records no answer.
        assertTrue(FeedRoutes.records(user, "surveys").isEmpty())
    }
}
