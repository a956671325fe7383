/*
 * Checks MaskWatcher on real EditTexts under Robolectric. watched attaches a watcher bound to the
 * same field, so after setText the field holds the masked result. Bracketed zero groups take
 * digits, and the literal characters between them are inserted as digits arrive.
 */
package app.mask

import android.app.Application
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaskWatcherTest {

    private fun watched(mask: String) = EditText(ApplicationProvider.getApplicationContext<Application>()).apply {
        addTextChangedListener(MaskWatcher(mask, this))
    }

    @Test
    fun typedDigitsTakeTheMaskShape() {
        val phone = watched("+7 ([000]) [000] [00] [00]")
        phone.setText("9161234567")
        assertEquals("+7 (916) 123 45 67", phone.text.toString())

        val date = watched("[00].[00].[0000]")
        date.setText("0103")
        // Four digits fill the first two slots and the text stops there, so no trailing dot is
        // added.
        assertEquals("01.03", date.text.toString())
    }

    @Test
    fun charactersASlotDoesNotTakeAreDropped() {
        val snils = watched("[000]-[000]-[000] [00]")
        snils.setText("12a3-4")
        // The letter and the typed dash are dropped, and the mask's own dash follows the third
        // digit, giving 123-4.
        assertEquals("123-4", snils.text.toString())
    }
}
