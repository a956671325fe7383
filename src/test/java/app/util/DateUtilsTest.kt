/*
 * Checks DateUtils with a plain Application's resources: the long and short display forms of one
 * timestamp, and reformatDate between two patterns.
 */
package app.util

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateUtilsTest {

    private val resources get() = RuntimeEnvironment.getApplication().resources

    @Test
    fun displayDateIsBuiltFromTheStringResource() {
        // The seconds are dropped, and the month name comes from resources: in full for the long
        // form and as three letters for the short one.
        assertEquals("05 марта 2024 10:15", DateUtils.formatDisplayDateLong(resources, "2024-03-05 10:15:00"))
        assertEquals("05 мар 2024 10:15", DateUtils.formatDisplayDateShort(resources, "2024-03-05 10:15:00"))
    }

    @Test
    fun reformatDateConvertsBetweenPatternsAndGivesEmptyTextOnBadInput() {
        assertEquals("05.03.2024", DateUtils.reformatDate("2024-03-05", "yyyy-MM-dd", "dd.MM.yyyy"))
        // The input does not match yyyy-MM-dd, so the result is an empty string rather than an
        // exception.
        assertEquals("", DateUtils.reformatDate("05.03.2024", "yyyy-MM-dd", "dd.MM.yyyy"))
    }
}
