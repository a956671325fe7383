/*
 * Checks a SNILS string in two steps. validate first rejects empty or short input by length, then
 * isValidSnils compares the last two digits with a weighted control sum of the first nine.
 * validateAndReport returns the failure's string resource id, or null when valid, and reports each
 * failure to analytics.
 */
package registration.view2

import android.content.Context
import analytics2.EventTracker
import androidx.annotation.StringRes
import ru.rosinsurances.android.R
import app.util.removeWhitespace

class SnilsValidator(
    private val context: Context,
    private val analyticsManager: EventTracker
) {

    private fun validate(input: String): Int? {
        return when {
            // 14 matches the masked input length, and shorter input is split into empty and
            // incomplete.
            input.length < 14 ->
                if (input.isEmpty()) R.string.add_snils_input_error_empty
                else R.string.add_snils_input_error_invalid

            !isValidSnils(input) ->
                R.string.add_snils_input_error_control_sum

            else ->
                null
        }
    }

    fun validateAndReport(input: String, @StringRes from: Int): Int? {
        return validate(input)
            ?.also {
                analyticsManager.emit(
                    R.string.event_profile_add_snils_validation_fail,
                    mapOf(
                        context.getString(R.string.event_profile_add_snils_input) to input,
                        context.getString(R.string.event_from_params) to context.getString(from)
                    )
                )
            }
    }

    fun isValidSnils(input: String) =
        normalizeSnils(input)
            .let {
                // Weights run from 9 down to 1. For 112-233-445 95 the sum is
                // 9+8+14+12+15+12+12+8+5 = 95, below 100, so the control value 95 matches.
                val checkSum = it.slice(0..8)
                    .mapIndexed { index, c -> (9 - index) * c.digitToInt() }
                    .sum()

                val controlSum = if (checkSum < 100) {
                    checkSum
                } else {
                    // A sum of exactly 100 lands here too: 100 % 101 = 100, mapped to 0.
                    val divRem = checkSum % 101
                    if (divRem == 100) 0 else divRem
                }

                controlSum == it.slice(9..10).toInt()
            }

    companion object {

        fun normalizeSnils(input: String): String =
            input.replace("-", "")
                .removeWhitespace()
    }
}
