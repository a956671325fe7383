/*
 * Checks the CarViewObject validators, each run on a copy of one base car with a single field
 * changed. Each validator takes two or three callbacks and returns a Boolean. outcome records
 * which callback fired and asserts that the result is true exactly when none did. outcome2 reuses
 * it for two-callback checks. Dates relative to today come from dateFromToday, so future dates
 * stay in the future whenever the test runs.
 */
package app.carinfo

import app.cars.PolicyKind
import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The car form's field rules: each check reports one outcome through one callback. */
class PolicyCarValidationTest {

    /**
     * The base car has productionYear 2015, which the date checks compare against. Every field a
     * test leaves unset is null or false.
     */
    private val car = CarViewObject(
        policyFormId = 1, docType = PolicyKind.STS, vehiclePlate = "А123ВС77", carId = 1,
        carModificationId = null, brandId = null, brand = null, modelId = null, model = null,
        enginePower = null, productionYear = 2015, isNoVin = false, vin = null, bodyNumber = null,
        stsNumber = null, stsDate = null, ptsNumber = null, ptsDate = null, eptsNumber = null,
        eptsDate = null, isTaxi = false, isCarFilled = false, isDriversFilled = false
    )

    /**
     * Formats today shifted by whole years as dd.MM.yyyy; for example, 1 gives the same day next
     * year.
     */
    private fun dateFromToday(years: Int): String =
        SimpleDateFormat("dd.MM.yyyy", Locale.US).format(Calendar.getInstance().apply { add(Calendar.YEAR, years) }.time)

    /** Runs a check with callbacks named null, a, b and returns which one fired, or "ok". */
    private fun outcome(check: (() -> Unit, () -> Unit, () -> Unit) -> Boolean): String {
        // Starts as "ok", so a validator that fires nothing reads as passing; if several fire, the
        // last one is returned.
        var fired = "ok"
        val valid = check({ fired = "null" }, { fired = "a" }, { fired = "b" })
        // A validator that returns false without calling back, or true after calling back, fails
        // here.
        assertEquals(fired == "ok", valid)
        return fired
    }

    /**
     * Hands the first two callbacks to a two-callback check, so its second maps to "a" and "b"
     * never fires.
     */
    private fun outcome2(check: (() -> Unit, () -> Unit) -> Boolean): String =
        outcome { n, a, _ -> check(n, a) }

    @Test
    fun vinIsSeventeenLatinLettersOrDigits() {
        // A 17-character VIN passes, a 16-character one fires the format callback, and an empty
        // one fires the missing callback.
        assertEquals("ok", outcome2 { n, e -> car.copy(vin = "XTA21099043456789").isVinValid(n, e) })
        assertEquals("a", outcome2 { n, e -> car.copy(vin = "XTA2109904345678").isVinValid(n, e) })
        assertEquals("null", outcome2 { n, e -> car.copy(vin = "").isVinValid(n, e) })
    }

    @Test
    fun stsNumberIsTwoDigitsTwoCyrillicLettersOrDigitsAndSixDigits() {
        // Both the spaced form and a run of ten digits pass, while Latin letters in the letter
        // positions fire the format callback.
        assertEquals("ok", outcome { n, c, e -> car.copy(stsNumber = "77 АВ 123456").isStsNumberValid(n, c, e) })
        assertEquals("ok", outcome { n, c, e -> car.copy(stsNumber = "7712123456").isStsNumberValid(n, c, e) })
        assertEquals("a", outcome { n, c, e -> car.copy(stsNumber = "77 AB 123456").isStsNumberValid(n, c, e) })
        assertEquals("null", outcome { n, c, e -> car.copy(stsNumber = null).isStsNumberValid(n, c, e) })
        // A 14-digit EPTS number fires the format callback.
        assertEquals("a", outcome2 { n, e -> car.copy(eptsNumber = "12345678901234").isEptsNumberValid(n, e) })
    }

    @Test
    fun documentDateIsNotBeforeTheProductionYearNorInTheFuture() {
        // 31.12.2015 falls within production year 2015 and passes, while 31.12.2014 is earlier and
        // fires the third callback.
        assertEquals("ok", outcome { n, e, y -> car.copy(stsDate = "31.12.2015").isStsDateValid(n, e, y) })
        assertEquals("b", outcome { n, e, y -> car.copy(stsDate = "31.12.2014").isStsDateValid(n, e, y) })
        // A date one year ahead fires the second callback, and the ISO form 2015-12-31 is rejected
        // through that same callback.
        assertEquals("a", outcome { n, e, y -> car.copy(ptsDate = dateFromToday(1)).isPtsDateValid(n, e, y) })
        assertEquals("a", outcome { n, e, y -> car.copy(eptsDate = "2015-12-31").isEptsDateValid(n, e, y) })
        // An empty date counts as missing and fires the first callback.
        assertEquals("null", outcome { n, e, y -> car.copy(stsDate = "").isStsDateValid(n, e, y) })
    }
}
