/*
 * Runs the policy-number and expiry-date String extensions with two callbacks. Dates come from
 * day, which shifts today by whole days, so the yesterday and today cases hold whenever the test
 * runs.
 */
package app.policy.view

import android.app.Application
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules of the add-policy form: which callback a policy number or expiry date gets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PolicyDateValidatorTest {

    private fun outcome(check: (() -> Unit, () -> Unit) -> Boolean): String {
        var result = ""
        // The result is "valid" whenever the check returns true; otherwise the fired callbacks are
        // concatenated, so one firing both would give "blankerror".
        val valid = check({ result += "blank" }, { result += "error" })
        return if (valid) "valid" else result
    }

    private fun day(offset: Int): String = SimpleDateFormat("dd.MM.yyyy", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }.time)

    @Test
    fun policyNumberMustBeTenDigits() {
        // A lone space counts as blank, not as a malformed number.
        assertEquals("blank", outcome { b, e -> " ".validateNumber(b, e) })
        assertEquals("error", outcome { b, e -> "12345".validateNumber(b, e) })
        // Nine digits split by a space are rejected as malformed.
        assertEquals("error", outcome { b, e -> "12345 6789".validateNumber(b, e) })
        assertEquals("valid", outcome { b, e -> "0123456789".validateNumber(b, e) })
    }

    @Test
    fun expiryDateMustParseAndNotBeInThePast() {
        assertEquals("blank", outcome { b, e -> "".validateExpirationDate(b, e) })
        // The 31st of February is rejected rather than rolled over to a later date, which would
        // have passed.
        assertEquals("error", outcome { b, e -> "31.02.2030".validateExpirationDate(b, e) })
        assertEquals("error", outcome { b, e -> day(-1).validateExpirationDate(b, e) })
        // Today itself is valid; only earlier days fire the error callback.
        assertEquals("valid", outcome { b, e -> day(0).validateExpirationDate(b, e) })
    }
}
