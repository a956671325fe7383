/*
 * Validates the identification and registration fields of a CarViewObject. Each public check reads
 * one field and returns true only when it is acceptable. Otherwise it calls exactly one of the
 * passed callbacks to say how the field failed, then returns false. The STS and PTS number checks
 * share one private format routine. The three document-date checks share checkDate, which also
 * compares the date against productionYear.
 */
package app.carinfo

import app.util.DateUtils
import java.util.Calendar
import java.util.Date

fun CarViewObject.isVinValid(
        onNull: () -> Unit,
        onError: () -> Unit
): Boolean {
    // A null or empty VIN calls onNull. Otherwise the VIN must be exactly 17 ASCII letters or
    // digits, so a 16-character value calls onError.
    if (this.vin.isNullOrEmpty())
        onNull()
    else if (this.vin?.let { Regex("^([a-zA-Z0-9]){17}$").matches(it) } == true)
        return true
    else
        onError()

    return false
}

fun CarViewObject.isBodyNumberValid(
        onNull: () -> Unit,
        onError: () -> Unit
): Boolean {
    if (this.bodyNumber.isNullOrEmpty())
        onNull()
    else {
        // Accepts 4 to 20 Latin or Cyrillic letters, digits or hyphens. A digits-only value of any
        // length is accepted by the next branch, so "123" passes there even though it fails here.
        if (bodyNumber?.let { Regex("^([a-zA-Z\u0410-\u042f\u0430-\u044f0-9-]){4,20}$").matches(it) } == true)
            return true
        else if (bodyNumber?.let { Regex("[0-9]+").matches(it) } == true)
            return true
        else
            onError()
    }
    return false
}

fun CarViewObject.isStsNumberValid(
        onNull: () -> Unit,
        onCyrillicError: () -> Unit,
        onError: () -> Unit
): Boolean {
    return checkStsNumberFormat(stsNumber, onNull, onCyrillicError, onError)
}

fun CarViewObject.isPtsNumberValid(
        onNull: () -> Unit,
        onCyrillicError: () -> Unit,
        onError: () -> Unit
): Boolean {
    return checkStsNumberFormat(ptsNumber, onNull, onCyrillicError, onError)
}

fun CarViewObject.isEptsNumberValid(
        onNull: () -> Unit,
        onError: () -> Unit
): Boolean {

    if (this.eptsNumber.isNullOrEmpty())
        onNull()
    else if (eptsNumber?.let { Regex("^([0-9]{15})$").matches(it) } == true)
        return true
    else
        onError()

    return false
}

fun CarViewObject.isPtsDateValid(
        onNull: () -> Unit,
        onError: () -> Unit,
        onBeforeThanCarYear: () -> Unit
): Boolean {
    return checkDate(ptsDate, productionYear, onNull, onError, onBeforeThanCarYear)
}

fun CarViewObject.isStsDateValid(
        onNull: () -> Unit,
        onError: () -> Unit,
        onBeforeThanCarYear: () -> Unit
): Boolean {
    return checkDate(stsDate, productionYear, onNull, onError, onBeforeThanCarYear)
}

fun CarViewObject.isEptsDateValid(
        onNull: () -> Unit,
        onError: () -> Unit,
        onBeforeThanCarYear: () -> Unit
): Boolean {
    return checkDate(eptsDate, productionYear, onNull, onError, onBeforeThanCarYear)
}

/**
 * The checks run in a fixed order and stop at the first failure: empty, unparsable, year before
 * carYear, then later than now. The year check is skipped when carYear is null.
 */
private fun checkDate(
        dateText: String?,
        carYear: Int?,
        onNull: () -> Unit,
        onError: () -> Unit,
        onBeforeThanCarYear: () -> Unit
): Boolean {
    if (dateText.isNullOrEmpty()) {
        onNull()
        return false
    } else {

        val date = DateUtils.parseDate(dateText)
        if (date == null) {
            onError()
            return false
        } else {
            if (carYear != null) {
                val calendar = Calendar.getInstance().apply { time = date }
                // Only the calendar year is compared, so a date early in the production year still
                // passes.
                if (calendar.get(Calendar.YEAR) < carYear) {
                    onBeforeThanCarYear()
                    return false
                }
            }

            // A document date in the future is invalid
            if (Date().before(date)) {
                onError()
                return false
            }

            return true
        }
    }
}

private fun checkStsNumberFormat(
        value: String?,
        onNull: () -> Unit,
        onCyrillicError: () -> Unit,
        onError: () -> Unit
): Boolean {
    if (value.isNullOrEmpty()) {
        onNull()
    } else if (!Regex("^[\u0430-\u044f\u0410-\u042f0-9\\s]*$").matches(value)) {
        onCyrillicError()
    } else if (!Regex("^([0-9]{2}\\s?[\u0430-\u044f\u0410-\u042f0-9]{2}\\s?[0-9]{6})$").matches(value)) {
        onError()
    } else {
        return true
    }

    return false
}
