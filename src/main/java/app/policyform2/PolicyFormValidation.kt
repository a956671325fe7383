/*
 * Validates the owners form field by field. Each check returns a Boolean and calls at most one of
 * its callbacks, which tells the caller which error to show. Empty optional fields pass without
 * any callback.
 */
package app.policyform2

import app.model.owner.OwnerViewObject
import app.model.owner.PhoneEmailViewObject
import app.policy5.addYears
import app.policy5.checkNameFormat
import app.policy5.checkOptionalNameFormat
import app.policy5.isBirthDateValid
import app.util.DateUtils
import java.util.Date

/**
 * Formatting is ignored, but the digits must be exactly 11 and start with 79. For example, "+7
 * (912) 345-67-89" becomes 79123456789 and passes, while 89123456789 calls onIncorrect.
 */
fun PhoneEmailViewObject.isPhoneNumberValid(
    onNull: () -> Unit,
    onIncorrect: () -> Unit
) = if (phone.isNullOrEmpty()) {
    onNull()
    false
} else if (Regex("^(79\\d{9})$").matches(phone.filter(Character::isDigit))) {
    // only the digits of the entered number are checked
    true
} else {
    onIncorrect()
    false
}

fun OwnerViewObject.isPatronymicValid(
    onIncorrect: () -> Unit
) = checkOptionalNameFormat(patronymic, onIncorrect)

fun PhoneEmailViewObject.isEmailValid(
    onIncorrect: () -> Unit
) = if (email.isNullOrEmpty()) {
    true
} else if (Regex(".+@[^@]+\\.[^@]{2,}$").matches(email)) {
    true
} else {
    onIncorrect()
    false
}

fun OwnerViewObject.isPassportValid(
    onNull: () -> Unit,
    onIncorrect: () -> Unit
) = passportNumber.checkPassportNumber(onNull, onIncorrect)

fun OwnerViewObject.isDateRangeValid(
    onNull: () -> Unit,
    onParseError: () -> Unit,
    onDateBefore: () -> Unit
) = passportIssueDate.checkIssueDateRange(birthDate, onNull, onParseError, onDateBefore)

fun OwnerViewObject.isLastNameValid(
    onNull: () -> Unit,
    onIncorrect: () -> Unit
) = checkNameFormat(lastName, onNull, onIncorrect)

fun OwnerViewObject.isFirstNameValid(
    onNull: () -> Unit,
    onIncorrect: () -> Unit
) = checkNameFormat(firstName, onNull, onIncorrect)

fun OwnerViewObject.isBirthDateValid(
    onNull: () -> Unit,
    onIncorrect: () -> Unit,
    onParseError: () -> Unit
) = isBirthDateValid(birthDate, onNull, onIncorrect, onParseError)

/**
 * The city, its uuid and its code are all required. A locality error takes priority, so
 * onHouseError fires only when the locality is complete.
 */
fun OwnerViewObject.isLocalityValid(
    onLocalityError: () -> Unit,
    onHouseError: () -> Unit
) = registrationAddress.let {
    if (
        it.city.isNullOrEmpty()
        || it.cityUuid.isNullOrEmpty()
        || it.cityCode.isNullOrEmpty()
    ) {
        onLocalityError()
        false
    } else if (it.houseNumber.isNullOrEmpty()) {
        onHouseError()
        false
    } else {
        true
    }
}

private fun String?.checkPassportNumber(
    onNull: () -> Unit,
    onIncorrect: () -> Unit
) = if (isNullOrEmpty()) {
    onNull()
    // Four digits, an optional single whitespace, then six digits: "1234 567890" and "1234567890"
    // both pass.
    false
} else if (Regex("^([0-9]{4}\\s?[0-9]{6})$").matches(this)) {
    true
} else {
    onIncorrect()
    false
}

/**
 * The checks run in a fixed order: empty, then unparseable or future issue date, then a missing
 * birth date, which passes, then the age rule.
 */
private fun String?.checkIssueDateRange(
    birthDate: String?,
    onNull: () -> Unit,
    onParseError: () -> Unit,
    onDateBefore: () -> Unit
): Boolean {
    if (isNullOrEmpty()) {
        onNull()
        return false
    }
    val date = DateUtils.parseDate(this)
    if (date == null || date.after(Date())) {
        onParseError()
        return false
    }
    if (birthDate.isNullOrEmpty()) {
        return true
    }
    val birth = DateUtils.parseDate(birthDate)
    // An unparseable birth date reports onDateBefore and not onParseError.
    if (birth == null) {
        onDateBefore()
        return false
    }
    // the document may only be issued after the 14th birthday
    val after = date.after(birth.addYears(14).time)
    if (!after) {
        onDateBefore()
    }
    return after
}
