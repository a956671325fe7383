/*
 * Maps the policy form response and its drivers into confirmation-screen models for the owner, the
 * car and each driver. Every date goes through DateUtils.reformatDate from yyyy-MM-dd to
 * dd.MM.yyyy. Missing strings and dates become empty strings rather than nulls, so the models hold
 * non-null text.
 */
package app.policy.form

import app.util.DateUtils
import app.cars.PolicyKind
import ui.policy.confirmation.CarInfo
import ui.policy.confirmation.DriverInfo
import ui.policy.confirmation.OwnerInfo
import ui.policy.confirmation.OwnerType
import ru.syredex.android.policy.form.entity.common.Driver
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse

/**
 * Builds owner info from autoOwner, joining last name, first name and patronymic with single
 * spaces and skipping null parts. For example, last name X, first name Y and a null patronymic
 * give "X Y". Phone and email come from the form itself, not from autoOwner.
 */
fun PolicyFormResponse.createCarOwnerRequest(ownerType: OwnerType): OwnerInfo {
    val pholder = autoOwner
    return OwnerInfo(
        type = ownerType,
        fullName = listOfNotNull(pholder.lastName, pholder.firstName, pholder.patronymic).joinToString(" "),
        passportNumber = pholder.passportNumber.orEmpty(),
        passportDate = pholder.passportIssueDate?.let {
            DateUtils.reformatDate(
                date = it,
                fromPattern = "yyyy-MM-dd",
                toPattern = "dd.MM.yyyy"
            )
        }.orEmpty(),
        regAddress = pholder.registrationAddress.address.orEmpty(),
        phone = phone,
        email = email,
    )
}

/**
 * PolicyKind is resolved from docType, and the car name is carData.toString(). noVin falls back to
 * false when null. Year and power are converted with toString and have no empty-string fallback,
 * unlike the document fields.
 */
fun PolicyFormResponse.toReceiptData(): CarInfo {
    val type: PolicyKind = PolicyKind.fromValue(docType)
    val carData = car
    val carName = carData.toString()
    val year = carData.productionYear.toString()
    val power = carData.carModification.enginePower.toString()
    val noVin = carData.noVin ?: false
    val vin = carData.vin.orEmpty()
    val bodyNumber = carData.bodyNumber.orEmpty()
    val sts = carData.sts.number.orEmpty()
    val pts = carData.pts.number.orEmpty()
    val epts = carData.epts.number.orEmpty()
    val stsDate =
        carData.sts.date?.let { DateUtils.reformatDate(date = it, fromPattern = "yyyy-MM-dd", toPattern = "dd.MM.yyyy") }
            .orEmpty()
    val ptsDate =
        carData.pts.date?.let { DateUtils.reformatDate(date = it, fromPattern = "yyyy-MM-dd", toPattern = "dd.MM.yyyy") }
            .orEmpty()
    val eptsDate =
        carData.epts.date?.let { DateUtils.reformatDate(date = it, fromPattern = "yyyy-MM-dd", toPattern = "dd.MM.yyyy") }
            .orEmpty()
    return CarInfo(
        isNoVin = noVin,
        docType = type,
        carInfo = carName,
        carYear = year,
        carPower = power,
        vin = vin,
        bodyNumber = bodyNumber,
        sts = sts,
        pts = pts,
        epts = epts,
        stsDate = stsDate,
        ptsDate = ptsDate,
        eptsDate = eptsDate
    )
}

fun Driver.toDriverInfo(): DriverInfo {
    val driverFullName = this.fullName
    val dlNumber = this.dlNumber.orEmpty()
    val dlDate = this.dlStartDate?.let { DateUtils.reformatDate(date = it, fromPattern = "yyyy-MM-dd", toPattern = "dd.MM.yyyy") }.orEmpty()
    // A null isOnlyExperienceStartYear counts as true. The year alone is shown unless the flag is
    // explicitly false, in which case the full experience start date is reformatted.
    val experienceStartDate = if (this.isOnlyExperienceStartYear != false) {
        this.experienceStartYear?.toString().orEmpty()
    } else {
        this.experienceStartDate?.let { DateUtils.reformatDate(date = it, fromPattern = "yyyy-MM-dd", toPattern = "dd.MM.yyyy") }.orEmpty()
    }
    return DriverInfo(
        fullName = driverFullName,
        dlNumber = dlNumber,
        dlDate = dlDate,
        experienceStartDate = experienceStartDate
    )
}

/**
 * Same mapping as createCarOwnerRequest, but it reads the policyholder instead of autoOwner. Phone
 * and email again come from the form.
 */
fun PolicyFormResponse.createDriverRequest(ownerType: OwnerType): OwnerInfo {
    val pholder = policyholder
    return OwnerInfo(
        type = ownerType,
        fullName = listOfNotNull(pholder.lastName, pholder.firstName, pholder.patronymic).joinToString(" "),
        passportNumber = pholder.passportNumber.orEmpty(),
        passportDate = pholder.passportIssueDate?.let {
            DateUtils.reformatDate(
                date = it,
                fromPattern = "yyyy-MM-dd",
                toPattern = "dd.MM.yyyy"
            )
        }.orEmpty(),
        regAddress = pholder.registrationAddress.address.orEmpty(),
        phone = phone,
        email = email,
    )
}
