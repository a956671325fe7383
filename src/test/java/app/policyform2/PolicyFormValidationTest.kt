/*
 * Calls the OwnerViewObject and PhoneEmailViewObject validators on copies of one valid owner and
 * one valid contact, each copy changing a single field. outcome asserts that a validator returns
 * true exactly when no callback fired. Checks that take fewer callbacks get only the first one or
 * two. dateFromToday shifts today by whole years, so the age cases hold whenever the test runs.
 */
package app.policyform2

import app.model.owner.OwnerViewObject
import app.model.owner.PhoneEmailViewObject
import org.junit.Assert.assertEquals
import org.junit.Test
import ui.address.AddressViewObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The owner and policyholder form's field rules: each check reports one outcome. */
class PolicyFormValidationTest {

    /**
     * The locality check is exercised by nulling cityUuid or emptying houseNumber on copies of
     * this address.
     */
    private val address = AddressViewObject(city = "Москва", cityUuid = "u1", cityCode = "77", houseNumber = "1")
    /**
     * The base owner was born 01.01.1980 and the passport was issued 01.01.2005, at age 25; every
     * rule here accepts this owner.
     */
    private val owner = OwnerViewObject(
        isOwner = true, firstName = "Иван", lastName = "Петров", patronymic = null,
        birthDate = "01.01.1980", passportNumber = "4510 123456", passportIssueDate = "01.01.2005",
        registrationAddress = address
    )
    /**
     * The phone is in the spaced +7 form, which passes, and the email is null, which the optional
     * email check accepts.
     */
    private val contacts = PhoneEmailViewObject(phone = "+7 (912) 345-67-89", email = null, isOwnerPolicyholder = true)

    private fun dateFromToday(years: Int): String =
        SimpleDateFormat("dd.MM.yyyy", Locale.US).format(Calendar.getInstance().apply { add(Calendar.YEAR, years) }.time)

    /** Runs a check with callbacks named a, b, c and returns which one fired, or "ok". */
    private fun outcome(check: (() -> Unit, () -> Unit, () -> Unit) -> Boolean): String {
        // Defaults to "ok", so no callback means passed; if several fire, the last one wins.
        var fired = "ok"
        val valid = check({ fired = "a" }, { fired = "b" }, { fired = "c" })
        assertEquals(fired == "ok", valid)
        return fired
    }

    @Test
    fun phoneHasElevenDigitsStartingWith79AndEmailIsOptional() {
        assertEquals("ok", outcome { n, i, _ -> contacts.isPhoneNumberValid(n, i) })
        // The same digits with a leading 8 instead of +7 fire the second callback.
        assertEquals("b", outcome { n, i, _ -> contacts.copy(phone = "8 912 345 67 89").isPhoneNumberValid(n, i) })
        assertEquals("a", outcome { n, i, _ -> contacts.copy(phone = "").isPhoneNumberValid(n, i) })
        assertEquals("ok", outcome { i, _, _ -> contacts.isEmailValid(i) })
        assertEquals("ok", outcome { i, _, _ -> contacts.copy(email = "ivan@mail.ru").isEmailValid(i) })
        // An address with no dot after the @ is rejected.
        assertEquals("a", outcome { i, _, _ -> contacts.copy(email = "ivan@mail").isEmailValid(i) })
    }

    @Test
    fun namesAreCyrillicAndPatronymicIsOptional() {
        assertEquals("ok", outcome { n, i, _ -> owner.isLastNameValid(n, i) })
        // A Latin last name fires the second callback.
        assertEquals("b", outcome { n, i, _ -> owner.copy(lastName = "Petrov").isLastNameValid(n, i) })
        assertEquals("a", outcome { n, i, _ -> owner.copy(firstName = null).isFirstNameValid(n, i) })
        assertEquals("ok", outcome { i, _, _ -> owner.isPatronymicValid(i) })
        // A missing patronymic passes, but a Latin one fires its only callback.
        assertEquals("a", outcome { i, _, _ -> owner.copy(patronymic = "Ivanovich").isPatronymicValid(i) })
    }

    @Test
    fun ownerIsBetween18And100AndPassportIssuedAfterThe14thBirthday() {
        assertEquals("ok", outcome { n, i, p -> owner.isBirthDateValid(n, i, p) })
        // A 17-year-old owner fires the second callback.
        assertEquals("b", outcome { n, i, p -> owner.copy(birthDate = dateFromToday(-17)).isBirthDateValid(n, i, p) })
        // A birth date in ISO form fires the third callback, apart from the age failure.
        assertEquals("c", outcome { n, i, p -> owner.copy(birthDate = "1980-01-01").isBirthDateValid(n, i, p) })
        assertEquals("ok", outcome { n, _, _ -> owner.isPassportValid(n) {} })
        // Eight digits fire the second callback, where the base passport number has ten.
        assertEquals("b", outcome { n, i, _ -> owner.copy(passportNumber = "45101234").isPassportValid(n, i) })
        assertEquals("ok", outcome { n, p, b -> owner.isDateRangeValid(n, p, b) })
        // An issue date of 01.01.1993, when the owner born 01.01.1980 was 13, fires the third
        // callback.
        assertEquals("c", outcome { n, p, b -> owner.copy(passportIssueDate = "01.01.1993").isDateRangeValid(n, p, b) })
        // An issue date one year ahead fires the second callback.
        assertEquals("b", outcome { n, p, b -> owner.copy(passportIssueDate = dateFromToday(1)).isDateRangeValid(n, p, b) })
    }

    @Test
    fun addressNeedsTheLocalityThenTheHouse() {
        assertEquals("ok", outcome { l, h, _ -> owner.isLocalityValid(l, h) })
        // Without cityUuid the first callback fires.
        assertEquals("a", outcome { l, h, _ -> owner.copy(registrationAddress = address.copy(cityUuid = null)).isLocalityValid(l, h) })
        // With the locality set but an empty house number, the second callback fires.
        assertEquals("b", outcome { l, h, _ -> owner.copy(registrationAddress = address.copy(houseNumber = "")).isLocalityValid(l, h) })
    }
}
