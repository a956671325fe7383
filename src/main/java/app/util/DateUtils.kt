/*
 * Formats and parses date strings, creating a new SimpleDateFormat for each call. The display
 * helpers read a "yyyy-MM-dd HH:mm:ss" string into milliseconds and format them with a pattern
 * built from a string resource. Failures come back as null, 0, an empty string or true rather than
 * as exceptions.
 */
package app.util

import android.content.res.Resources

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import ru.rosinsurances.android.R

object DateUtils {

    /**
     * Only the second space-separated word is cut to three characters, and single-word text is
     * returned unchanged.
     */
    private fun shortenName(fullName: String): String {
        val nameList = fullName.split(' ').toMutableList()

        if (nameList.size > 1) {
            nameList[1] = nameList[1].take(3)
        }

        return nameList.joinToString(" ")
    }

    /**
     * The Russian locale sets the month names in the output.
     */
    private fun dateFormat2(format: String): DateFormat = SimpleDateFormat(format, Locale("RU"))

    fun formatMillis(value: Long, format: String): String {
        return dateFormat2(format).format(value)
    }

    private fun toFormat(format: String) = SimpleDateFormat(format, Locale("RU"))

    fun formatDate(value: Long, format: String): String {
        return toFormat(format).format(value)
    }

    fun formatIsoDate(isoDateString: String, format: String): String {
        val date = parseIsoMillis(isoDateString)

        return formatMillis(date, format)
    }

    fun formatDisplayDateShort(resources: Resources, isoDateString: String): String {
        val format = resources.getString(R.string.date_time_plain,
            "dd MMM yyyy",
            "HH:mm"
        )
        // Dots are stripped before shortening, so none counts among the three kept characters.
        return shortenName(formatIsoDate(isoDateString, format).replace(".", ""))
    }

    fun formatDisplayDateLong(resources: Resources, isoDateString: String): String {
        val format = resources.getString(R.string.date_time_plain,
            "dd MMMM yyyy",
            "HH:mm"
        )

        return formatIsoDate(isoDateString, format)
    }

    fun toIsoString(value: Long): String {
        // Only a zero offset at the end becomes Z, and other offsets stay as formatted.
        val str = formatMillis(value, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")

        return if (str.endsWith("+00:00")) {
            str.replace("+00:00", "Z")
        }
        else str
    }

    // Проверка даты на неправильность: true, если дата в формате dd.MM.yyyy не разбирается
    // или её год вне промежутка от 1950 до 2100 года
    fun isDateInvalid(date: String): Boolean {
        val sdf: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        // Strict parsing rejects day 32 or month 13 instead of rolling them over.
        sdf.isLenient = false
        val cal = Calendar.getInstance() // текущая дата, но не важно
        return try {
            val parsed = sdf.parse(date)
            cal.timeInMillis = parsed?.time ?: 0L
            val year = cal.get(Calendar.YEAR)
            // Both bounds are inclusive.
            year !in 1950..2100
        } catch (e: ParseException) {
            true
        }
    }

    // Парсинг даты из строкового вида в объект Date. По умолчанию: dd.MM.yyyy
    fun parseDate(date: String?, dateFormat: String = "dd.MM.yyyy"): Date? {
        if (date != null) {
            val sdf = SimpleDateFormat(dateFormat, Locale("RU"))
            sdf.isLenient = false
            return try {
                sdf.parse(date)
            } catch (e: ParseException) {
                null
            }
        }

        return null
    }

    fun parseIsoMillis(date: String): Long {
        return try {
            // Date and time are separated by a space and read in the default time zone. A parse
            // failure gives 0, so formatIsoDate then shows the instant 0.
            dateFormat2("yyyy-MM-dd HH:mm:ss").parse(date)?.time ?: 0L
        } catch (ex: ParseException) {
            0L
        }
    }

    fun isOlderThanOneDay(from: Long): Boolean {
        val cur = System.currentTimeMillis()
        val diff = cur - from

        // toHours truncates, so 23 hours 59 minutes counts as under a day. A from value in the
        // future gives a negative difference and false.
        return TimeUnit.MILLISECONDS.toHours(diff) >= 24
    }

    fun reformatDate(date: String, fromPattern: String, toPattern: String): String {
        return try {
            // Parsing is lenient here, unlike in parseDate. Any exception, including one from an
            // invalid pattern, gives an empty string.
            val parsed = toFormat(fromPattern).parse(date)
            formatDate((parsed ?: Date()).time, toPattern)
        } catch (e: Exception) {
            ""
        }
    }
}
