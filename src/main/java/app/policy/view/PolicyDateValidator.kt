package app.policy.view

import android.text.TextUtils
import app.util.DateUtils
import java.util.Calendar
import java.util.Date

/**
 * Recomputed on every access as midnight of the current day, in the device default time zone.
 */
private val todayAtStart: Date
    get() = Calendar.getInstance().apply {
        this[Calendar.HOUR_OF_DAY] = 0
        this[Calendar.MINUTE] = 0
        this[Calendar.SECOND] = 0
        this[Calendar.MILLISECOND] = 0
    }.time

/**
 * Метод проверки даты окончания срока действия. В случаях, когда дата пустая или невалидна,
 * вызываются соответсвующие функции обратного вызова
 *
 * @receiver проверяемая дата
 * @param onBlank функция обратного вызова на случай, когда дата пустая
 * @param onError функция обратного вызова в случае, когда дата является невалидой
 * @return результат валидации
 */
fun String.validateExpirationDate(
    onBlank: () -> Unit,
    onError: () -> Unit
): Boolean {
    // Blank input calls only onBlank. Unparseable or past dates call only onError. Each path calls
    // at most one callback.
    if (isBlank()) {
        onBlank()
        return false
    }

    val parsedExpirationDate = DateUtils.parseDate(this)
    if (parsedExpirationDate == null) {
        onError()
        return false
    }

    // Comparing with midnight instead of the current moment lets any instant from today onward
    // pass. Only earlier days fail.
    if (parsedExpirationDate.before(todayAtStart)) {
        onError()
        return false
    }

    return true
}

/**
 * Метод проверки номера документа. В случаях, когда номер пустой или невалиден,
 * вызываются соответсвующие функции обратного вызова
 *
 * @receiver проверяемый номер
 * @param onBlank функция обратного вызова на случай, когда номер пустой
 * @param onError функция обратного вызова в случае, когда номер является невалидным
 * @return результат валидации
 */
fun String.validateNumber(
    onBlank: () -> Unit,
    onError: () -> Unit
): Boolean {
    return when {
        isBlank() -> {
            onBlank()
            false
        }
        // Exactly ten digits pass: "0123456789" is valid, while "12345" or "12345 6789" calls
        // onError.
        !TextUtils.isDigitsOnly(this) || length != 10 -> {
            onError()
            false
        }
        else -> true
    }
}

/**
 * Overloads the standard isNotBlank by parameter, so calls without a lambda still reach the
 * library function.
 */
fun String.isNotBlank(onBlank: () -> Unit): Boolean {
    return when {
        isBlank() -> {
            onBlank()
            false
        }
        else -> true
    }
}
