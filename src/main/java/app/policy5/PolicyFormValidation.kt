/*
 * Validates driver form fields. Each check returns true when its field passes. On failure it calls
 * exactly one of its callbacks and returns false, so a caller can show one message per field.
 * Dates are parsed with DateUtils.parseDate and compared with the current time through Calendar,
 * and names and document numbers are matched against regular expressions.
 */
package app.policy5

import app.policy.driver.DriverViewObject
import app.util.DateUtils
import java.util.Calendar
import java.util.Date

/**
 * Returns a Calendar rather than a Date, so callers take .time for a moment or [YEAR] for a year.
 */
internal fun Date.addYears(years: Int): Calendar = Calendar.getInstance().apply {
    time = this@addYears
    add(Calendar.YEAR, years)
}


internal fun isBirthDateValid(
    str: String?,
    onNull: () -> Unit,
    onIncorrect: () -> Unit,
    onParseError: () -> Unit
): Boolean {
    if (str == null) {
        onNull()
        return false
    }
    val birthDate = DateUtils.parseDate(str)
    if (birthDate == null) {
        onParseError()
        return false
    }
    val minAge = birthDate.addYears(18).time
    val maxAge = birthDate.addYears(100).time
    val today = Date()
    // Both bounds are strict: a person whose 18th birthday is today still fails, and so does
    // anyone on or past their 100th birthday.
    val result = today.after(minAge) && today.before(maxAge)
    if (!result) {
        onIncorrect()
    }
    return result
}

internal fun DriverViewObject.checkBirthDate(
    onNull: () -> Unit,
    onIncorrect: () -> Unit,
    onParseError: () -> Unit
): Boolean = isBirthDateValid(birthDate, onNull, onIncorrect, onParseError)

/**
 * The old licence issue date must be present, parseable and not in the future, and a future date
 * is also reported through onParseError.
 */
internal fun DriverViewObject.checkLicenseIssueDate(
    onNull: () -> Unit,
    onParseError: () -> Unit,
    onDateBefore: () -> Unit
): Boolean {

    if (oldDlDate.isNullOrEmpty()) {
        onNull()
        return false
    }

    val date = DateUtils.parseDate(oldDlDate)

    if (date == null || date.after(Date())) {
        onParseError()
        return false
    }

    // In year-only mode the start year may not exceed the issue year, so an equal year passes and
    // a missing year passes too.
    if (isOnlyExperienceStartYear) {

        if (experienceStartYear == null) {
            return true
        }

        val c = Calendar.getInstance()
        c.time = date

        val result = experienceStartYear!! <= c.get(Calendar.YEAR)
        if (!result) {
            onDateBefore()
        }
        return result
    } else {
        // Otherwise the experience date must fall strictly before the issue date. An empty one
        // passes, and an unparseable one goes to onDateBefore.
        if (experienceStartDate.isNullOrEmpty()) {
            return true
        }

        val experienceDate = DateUtils.parseDate(experienceStartDate)
        if (experienceDate == null) {
            onDateBefore()
            return false
        }
        val result = experienceDate.before(date)
        if (!result) {
            onDateBefore()
        }
        return result
    }
}

private fun checkDocumentFormat(
    str: String?,
    onNull: () -> Unit,
    onIncorrect: () -> Unit
): Boolean {
    // Null and empty both go to onNull, unlike checkNameFormat, where an empty string fails the
    // pattern instead.
    if (str.isNullOrEmpty()) {
        onNull()
        return false
    }
    // Accepts two digits, optional whitespace, two digits or Cyrillic letters, optional
    // whitespace, then six digits, so ten bare digits pass.
    if (!"^([0-9]{2}\\s?[0-9а-яА-Я]{2}\\s?[0-9]{6})$".toRegex().matches(str)) {
        onIncorrect()
        return false
    }
    return true
}

internal fun DriverViewObject.checkDocumentNumber(onNull: () -> Unit, onIncorrect: () -> Unit) =
        checkDocumentFormat(dlNumber, onNull, onIncorrect)

internal fun DriverViewObject.checkExperienceStart(
    onNull: () -> Unit,
    onParseError: () -> Unit,
    onDateBefore: () -> Unit
): Boolean {
    if (experienceStartDate == null) {
        onNull()
        return false
    }
    val experienceStartDate = DateUtils.parseDate(experienceStartDate)
    if (experienceStartDate == null) {
        onParseError()
        return false
    }
    if (birthDate != null) {
        val birthDate = DateUtils.parseDate(birthDate)
        if (birthDate == null) {
            onDateBefore()
            return false
        }
        // The start must be strictly after the 16th birthday. An unparseable birth date goes to
        // onDateBefore, and a null one skips this check.
        val minStartDate = birthDate.addYears(16).time
        val result = experienceStartDate.after(minStartDate)
        if (!result) {
            onDateBefore()
        }
        return result
    }
    return true
}

internal fun DriverViewObject.checkExperienceYear(
    onNull: () -> Unit,
    onError: () -> Unit,
    onYearBefore: () -> Unit
): Boolean {
    if (experienceStartYear == null) {
        onNull()
        return false
    }
    val currentYear = Calendar.getInstance()[Calendar.YEAR]
    if (experienceStartYear!! > currentYear) {
        onError()
        return false
    }
    if (birthDate != null) {
        val birthDate = DateUtils.parseDate(birthDate)
        if (birthDate == null) {
            onYearBefore()
            return false
        }
        // Only years are compared: for birth year Y the earliest accepted start year is Y+16,
        // whatever the month.
        val minStartDate = birthDate.addYears(16)[Calendar.YEAR]

        val result = experienceStartYear!! >= minStartDate
        if (!result) {
            onYearBefore()
        }
        return result
    }
    return true
}

internal fun checkNameFormat(
    str: String?,
    onNull: () -> Unit,
    onIncorrect: () -> Unit
): Boolean {
    if (str == null) {
        onNull()
        return false
    }
    // Allows 2 to 32 characters drawn from Cyrillic letters, the two escaped code points and
    // hyphens. An empty string goes to onIncorrect.
    if (!"^([а-яА-Я\\u0451\\u0401-]{2,32})$".toRegex().matches(str)) {
        onIncorrect()
        return false
    }
    return true
}

internal fun DriverViewObject.checkFirstName(onNull: () -> Unit, onIncorrect: () -> Unit) =
        checkNameFormat(firstName, onNull, onIncorrect)

internal fun DriverViewObject.checkLastName(onNull: () -> Unit, onIncorrect: () -> Unit) =
        checkNameFormat(lastName, onNull, onIncorrect)

internal fun DriverViewObject.checkMiddleName(onNull: () -> Unit, onIncorrect: () -> Unit) =
        checkNameFormat(oldDlLastName, onNull, onIncorrect)

internal fun DriverViewObject.checkCarDocumentFormat(onNull: () -> Unit, onIncorrect: () -> Unit) =
        checkDocumentFormat(oldDlNumber, onNull, onIncorrect)

internal fun checkOptionalNameFormat(str: String?, onIncorrect: () -> Unit): Boolean {
    if (str.isNullOrEmpty()) {
        return true
    }
    if (!"^([а-яА-Я\\u0451\\u0401-]{2,32})$".toRegex().matches(str)) {
        onIncorrect()
        return false
    }
    return true
}

internal fun DriverViewObject.checkOptionalMiddleName(onIncorrect: () -> Unit) =
        checkOptionalNameFormat(patronymic, onIncorrect)
