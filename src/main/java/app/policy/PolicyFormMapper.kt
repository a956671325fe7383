/*
 * Converts drivers between the UI form and the request and response entities. toPolicyForm builds
 * a DriversViewObject from a server response and maps each driver with toDriverForm.
 * toDriversRequest goes the other way through the private toDriver. Dates are dd.MM.yyyy on the UI
 * side and yyyy-MM-dd in the entities.
 */
package app.policy

import app.policy.driver.DriverViewObject
import app.policy5.DriversViewObject
import app.util.DateUtils
import app.util.removeWhitespace
import ru.syredex.android.policy.form.entity.common.Driver
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import ru.syredex.android.policy.form.entity.driver.PolicyFormDriversRequest

/**
 * Dates are reformatted from dd.MM.yyyy to yyyy-MM-dd, so 05.03.1990 becomes 1990-03-05, and
 * whitespace is stripped from both licence numbers. The three unnamed null arguments leave the
 * Driver parameters at those positions empty.
 */
private fun DriverViewObject.toDriver(): Driver {
    return Driver(
        id = driverId,
        firstName = firstName,
        lastName = lastName,
        patronymic = patronymic,
        birthDay = birthDate?.let { DateUtils.reformatDate(it, "dd.MM.yyyy", "yyyy-MM-dd") },
        experienceStartDate = experienceStartDate?.let { DateUtils.reformatDate(it, "dd.MM.yyyy", "yyyy-MM-dd") },
        isOnlyExperienceStartYear = isOnlyExperienceStartYear,
        experienceStartYear = experienceStartYear,
        dlNumber = dlNumber?.removeWhitespace(),
        null,
        isDlChanged = isDlChanged,
        oldDlLastName = oldDlLastName,
        oldDlNumber = oldDlNumber?.removeWhitespace(),
        oldDlDate = oldDlDate?.let { DateUtils.reformatDate(it, "dd.MM.yyyy", "yyyy-MM-dd") },
        null,
        null
    )
}

/**
 * When the response has null for isUnlimitedDrivers or isDriversFilled, the value becomes false.
 * Drivers are copied into a MutableList.
 */
fun PolicyFormResponse.toPolicyForm(): DriversViewObject {
    return DriversViewObject(
        policyFormId = id,
        carId = car.id,
        vehiclePlate = car.vehiclePlate,
        isUnlimitedDrivers = isUnlimitedDrivers ?: false,
        drivers = drivers.map { it.toDriverForm() }.toMutableList(),
        isDriversFilled = formCompleteness.isDriversFilled ?: false
    )
}

/**
 * When isUnlimitedDrivers is true, the request carries an empty driver list whatever the form
 * holds. Otherwise every driver is converted with toDriver.
 */
fun DriversViewObject.toDriversRequest(): PolicyFormDriversRequest {
    return PolicyFormDriversRequest(
        isUnlimitedDrivers,
        drivers = when (isUnlimitedDrivers) {
            false -> drivers.map { it.toDriver() }
            else -> listOf()
        }
    )
}

/**
 * This is the reverse of toDriver: dates go from yyyy-MM-dd to dd.MM.yyyy, and null flags become
 * false. Licence numbers are copied as they are, without removing whitespace.
 */
fun Driver.toDriverForm(): DriverViewObject {
    return DriverViewObject(
        driverId = id,
        lastName = lastName,
        firstName = firstName,
        patronymic = patronymic,
        birthDate = birthDay?.let { DateUtils.reformatDate(it, "yyyy-MM-dd", "dd.MM.yyyy") },
        experienceStartDate = experienceStartDate?.let { DateUtils.reformatDate(it, "yyyy-MM-dd", "dd.MM.yyyy") },
        experienceStartYear = experienceStartYear,
        isOnlyExperienceStartYear = isOnlyExperienceStartYear ?: false,
        dlNumber = dlNumber,
        oldDlLastName = oldDlLastName,
        oldDlNumber = oldDlNumber,
        oldDlDate = oldDlDate?.let { DateUtils.reformatDate(it, "yyyy-MM-dd", "dd.MM.yyyy") },
        isDlChanged = isDlChanged ?: false
    )
}
