/*
 * Keeps only digits and Latin or Cyrillic letters, at most ten, uppercases them and groups them
 * 2-2-rest, so "ab-12cd" becomes "AB 12 CD".
 */
package app.util

import java.util.Locale

class PlateNumberFormatter private constructor() {
    companion object {
        val instance = PlateNumberFormatter()
    }

    /**
     * Formats plate number to a string
     */
    fun format(s: String): String {
        val limitedText = s.replace(Regex("[^0-9А-Яа-яA-Za-z]"), "").take(10).uppercase(Locale.getDefault())

        return "${limitedText.take(2)} ${limitedText.drop(2).take(2)} ${limitedText.drop(4)}".trim()
    }
}
