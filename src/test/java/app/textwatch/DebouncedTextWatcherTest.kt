package app.textwatch

import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The form's text fields report their text through this watcher: a burst of edits reaches
 * the callback once, after the field has been quiet for the delay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DebouncedTextWatcherTest {

    @Test
    fun aBurstOfEditsIsReportedOnceAfterTheDelay() {
        var calls = 0
        val field = EditText(ApplicationProvider.getApplicationContext())
        field.addTextChangedListener(DebouncedTextWatcher(delay = 300) { calls++ })

        field.setText("И")
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        field.setText("Ив")
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        assertEquals(0, calls)

        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        assertEquals(1, calls)

        field.setText("Иван")
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        assertEquals(2, calls)
    }
}
