package ru.syredex.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.models.User
import app.settings3.UserRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import stubs.server.StubServer
import stubs.server.StubStore
import java.net.URL

/** A user registered on the stand-in and stored in the app as after the start. */
fun signIn(server: StubServer): StubStore.User = server.store.createUser("adid").also {
    UserRepository(App.appComponent.database()).saveUser(User(it.id.toInt(), it.salt)).subscribeOn(Schedulers.io()).blockingAwait()
}

/** Runs the main looper until the condition holds, for at most about five seconds. */
fun waitFor(condition: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
}

/**
 * Presses the screen keyboard's keys one after another, as the user does: KeyboardHelper puts each
 * key that is not disabled in at the cursor of the field that has the focus.
 */
fun CustomKeyboardView.press(field: EditText, keys: String) = keys.forEach {
    if (!isKeyDisabled(it.code)) field.text.insert(field.selectionStart, it.toString())
    shadowOf(Looper.getMainLooper()).idle()
}

/** The back key pressed and let go in the window of the view, as the user does. */
fun pressBack(view: View) {
    listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { view.rootView.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Whether both views are laid out with a size and neither is drawn over the other. */
fun drawnApart(a: View, b: View): Boolean {
    val (at, bt) = IntArray(2).also(a::getLocationOnScreen) to IntArray(2).also(b::getLocationOnScreen)
    return a.width > 0 && a.height > 0 && b.width > 0 && b.height > 0 && !Rect.intersects(
        Rect(at[0], at[1], at[0] + a.width, at[1] + a.height), Rect(bt[0], bt[1], bt[0] + b.width, bt[1] + b.height))
}

/** A finger's tap at the middle of the view, handed to its window as the screen hands touches on. */
fun tap(view: View) {
    val at = IntArray(2).also(view::getLocationInWindow)
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Scrolls the view whole into its list, as the user does, and taps it. */
fun tapInView(view: View) {
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    tap(view)
}

/** The colour that the window draws at this point of the view. */
fun drawnColour(view: View, x: Int, y: Int): Int {
    val at = IntArray(2).also(view::getLocationInWindow)
    val window = Bitmap.createBitmap(view.rootView.width, view.rootView.height, Bitmap.Config.ARGB_8888)
    view.rootView.draw(Canvas(window))
    return window.getPixel(at[0] + x, at[1] + y)
}

/** Whether the view is laid out with a size and shows whole: inside the window, cut off by no parent. */
fun shownWhole(view: View): Boolean = Rect().let {
    view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(it) && it.width() == view.width && it.height() == view.height
}

/** The stand-in's answers to a policy's preview and download: a page and a PDF, each holding these words of the policy. */
fun assertServesPolicy(preview: String, download: String, vararg words: String) {
    val (page, pdf) = listOf(preview, download).map { URL(it).openConnection().run { contentType to inputStream.reader().readText() } }
    assertEquals(listOf("text/html; charset=utf-8", "application/pdf", "%PDF"), listOf(page.first, pdf.first, pdf.second.take(4)))
    assertTrue(words.all { it in page.second && it in pdf.second })
}

/** A database read, off the main thread as Room requires. */
fun <T : Any> Single<T>.onIo(): T = subscribeOn(Schedulers.io()).blockingGet()

/**
 * A test through the app's start: the stand-in server runs before App, which Robolectric builds
 * before each test and whose component reads the server's address.
 */
abstract class AppJobTest {
    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start().useAsHosts()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.shutdown()
    }
}
