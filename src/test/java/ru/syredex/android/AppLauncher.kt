/*
 * Drives the app from the splash activity through each activity it starts in turn, under
 * Robolectric with native graphics so that each screen can be drawn into a bitmap. launch builds
 * every activity from the intent that settle returned for the previous one, so the chain ends when
 * settle sees no new start or after MAX_SCREENS screens. The stub server is started before the
 * test and shut down after it, and startApp must run before the first activity is built.
 */
package ru.syredex.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.annotation.GraphicsMode
import ru.syredex.android.common.app.App
import ru.syredex.android.splash.SplashActivity
import stubs.server.StubServer
import java.io.File

/**
 * The start command (README): starts the stand-in server, then App and the launcher activity under
 * Robolectric, follows every screen the app opens, saves a PNG of each in target/screens and prints
 * its texts. Run alone: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    /**
     * The server is created with the test instance but started only in startServer, so that it is
     * running before launch calls startApp.
     */
    private val server = StubServer()

    @Before
    fun startServer() {
        server.start().useAsHosts()
    }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun launch() {
        // startApp returns the App, which serves as the context of the first intent; each later
        // intent comes from settle.
        var intent: Intent? = Intent(startApp(), SplashActivity::class.java)
        var screen = 0
        while (intent != null && screen < MAX_SCREENS) {
            // The class comes from the intent's component, so only explicit intents work:
            // component!! throws on an implicit one.
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // settle runs before save, so the screen is drawn after the looper has done its
            // pending work; the intent it returns drives the next round.
            intent = settle()
            // The screen number is raised before saving, so files are numbered from 01.
            save(activity, ++screen)
        }
    }

    /** Runs the main looper until the app starts another activity or stays put for a while. */
    private fun settle(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // With 100 rounds and a 100 ms sleep, a screen that starts nothing is held for about ten
        // seconds before settle returns null and the loop stops.
        repeat(SETTLE_ROUNDS) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity takes the recorded intent off the queue, so each started
            // activity is returned only once.
            app.nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun save(activity: Activity, screen: Int) {
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from getting a zero width or height when the decor
        // view has not been laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // For example, screen 3 showing SplashActivity gives target/screens/03-SplashActivity.png,
        // so the files sort in screen order.
        val file = File("target/screens/%02d-%s.png".format(screen, activity.javaClass.simpleName))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.simpleName} ($file)")
        texts(root).forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when {
        // Hidden views and all their children are skipped, a TextView with null or blank text adds
        // nothing, and groups are walked depth-first in child order.
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val MAX_SCREENS = 8
        const val SETTLE_ROUNDS = 100
    }
}
