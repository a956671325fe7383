/*
 * Converts between the policy form network entities and the owners screen view objects, in both
 * directions. On the read path, toPolicyFormOwnersViewObject splits a PolicyFormResponse into
 * phone and email, owner, policyholder and driver data, and the private helpers turn dates from
 * yyyy-MM-dd into dd.MM.yyyy. On the write path, toOwnerRequest walks the same shape back into a
 * PolicyFormOwnerRequest, reverses the date format and normalizes phone, email and passport
 * number. Every function is a stateless extension, and the two address helpers copy the same ten
 * fields in opposite directions.
 */
package policy.form.mapper

import app.model.owner.OwnerViewObject
import app.model.owner.PhoneEmailViewObject
import app.policyform2.PolicyFormOwnersViewObject
import app.util.DateUtils
import app.util.removeWhitespace
import ru.syredex.android.policy.form.entity.common.AutoOwner
import ru.syredex.android.policy.form.entity.common.Driver
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import ru.syredex.android.policy.form.entity.common.Policyholder
import ru.syredex.android.policy.form.entity.common.RegistrationAddress
import ru.syredex.android.policy.form.entity.owner.PolicyFormOwnerRequest
import ui.address.AddressViewObject
import java.io.IOException

@Throws(IOException::class)
fun PolicyFormResponse.toPolicyFormOwnersViewObject(): PolicyFormOwnersViewObject {
    val carId = car.id
    val vehiclePlate = car.vehiclePlate
    val policyFormId = id

    // A missing flag is read as the owner also being the policyholder.
    val isOwnerPolicyholder = isOwnerPolicyholder ?: true

    // Keeps only digits, so "+7 (900) 123-45-67" becomes "79001234567"; a null phone stays null.
    val phone = phone?.filter { it.isDigit() }

    val email = email

    // This isOwnerPolicyholder value travels with phone and email, and toOwnerRequest later reads
    // it back from here unchanged.
    val phoneEmailViewObject = PhoneEmailViewObject(
        phone = phone,
        email = email,
        isOwnerPolicyholder = isOwnerPolicyholder
    )

    // Without an owner name the owner is prefilled from the first driver, unless drivers are unlimited
    val ownerInfo = if (autoOwner.firstName.isNullOrBlank() && isUnlimitedDrivers != true && drivers.isNotEmpty()) {
        // At this point isUnlimitedDrivers is still the nullable response property, so null counts
        // as limited; an empty drivers list always falls back to autoOwner.
        drivers[0].toDriverInfo()
    } else {
        autoOwner.toOwnerInfo()
    }

    // The policyholder is mapped from its own entity even when isOwnerPolicyholder is true.
    val policyholderInfo = policyholder.toPolicyholderInfo()

    val driversList: List<Driver> = drivers

    // From here on this local shadows the response property, with null turned into false.
    val isUnlimitedDrivers = isUnlimitedDrivers ?: false

    return PolicyFormOwnersViewObject(
        carId = carId,
        vehiclePlate = vehiclePlate,
        policyFormId = policyFormId,
        phoneEmailViewObject = phoneEmailViewObject,
        ownerViewObject = ownerInfo,
        policyHolderViewObject = policyholderInfo,
        drivers = driversList,
        isUnlimitedDrivers = isUnlimitedDrivers
    )
}

/**
 * Maps the response owner with isOwner set to true and converts both dates, e.g. "1985-03-07"
 * becomes "07.03.1985"; a null date stays null.
 */
private fun AutoOwner.toOwnerInfo(): OwnerViewObject {
    val birthDate = birthDate?.let { DateUtils.reformatDate(it, "yyyy-MM-dd", "dd.MM.yyyy") }
    val firstName = firstName
    val lastName = lastName
    val patronymic = patronymic
    val passportIssueDate = passportIssueDate?.let { DateUtils.reformatDate(it, "yyyy-MM-dd", "dd.MM.yyyy") }
    val passportNumber = passportNumber
    val registrationAddress = registrationAddress.toAddressViewObject()
    return OwnerViewObject(
        isOwner = true,
        firstName = firstName,
        lastName = lastName,
        patronymic = patronymic,
        birthDate = birthDate,
        passportNumber = passportNumber,
        passportIssueDate = passportIssueDate,
        registrationAddress = registrationAddress
    )
}

/**
 * Mirrors toOwnerInfo field for field, but sets isOwner to false.
 */
private fun Policyholder.toPolicyholderInfo(): OwnerViewObject {
    val birthDate = birthDate?.let { DateUtils.reformatDate(it, "yyyy-MM-dd", "dd.MM.yyyy") }
    val firstName = firstName
    val lastName = lastName
    val patronymic = patronymic
    val passportIssueDate = passportIssueDate?.let { DateUtils.reformatDate(it, "yyyy-MM-dd", "dd.MM.yyyy") }
    val passportNumber = passportNumber
    val registrationAddress = registrationAddress.toAddressViewObject()
    return OwnerViewObject(
        isOwner = false,
        firstName = firstName,
        lastName = lastName,
        patronymic = patronymic,
        birthDate = birthDate,
        passportNumber = passportNumber,
        passportIssueDate = passportIssueDate,
        registrationAddress = registrationAddress
    )
}

/**
 * Copies each address field unchanged; the entity's address becomes the view object's name, which
 * ChooseModelViewHolder shows as the row title.
 */
private fun RegistrationAddress.toAddressViewObject(): AddressViewObject {
    val name: String? = this.address
    val city: String? = this.city
    val cityUuid: String? = this.cityUuid
    val cityCode: String? = this.cityCode
    val streetCode: String? = this.streetCode
    val street: String? = this.street
    val houseNumber: String? = this.houseNumber
    val buildingNumber: String? = this.buildingNumber
    val flatNumber: String? = this.flatNumber
    val fiasId: String? = this.fiasId
    return AddressViewObject(
        name = name,
        city = city,
        cityUuid = cityUuid,
        cityCode = cityCode,
        streetCode = streetCode,
        street = street,
        houseNumber = houseNumber,
        buildingNumber = buildingNumber,
        flatNumber = flatNumber,
        fiasId = fiasId
    )
}

/**
 * A driver carries no passport or address data, so those come out as nulls and an all-null
 * AddressViewObject; isOwner is true because the result fills the owner slot.
 */
private fun Driver.toDriverInfo(): OwnerViewObject {
    val birthDate = birthDay?.let { DateUtils.reformatDate(it, "yyyy-MM-dd", "dd.MM.yyyy") }
    val firstName = firstName
    val lastName = lastName
    val patronymic = patronymic
    val passportIssueDate = null
    val passportNumber = null
    val registrationAddress = AddressViewObject()
    return OwnerViewObject(
        isOwner = true,
        firstName = firstName,
        lastName = lastName,
        patronymic = patronymic,
        birthDate = birthDate,
        passportNumber = passportNumber,
        passportIssueDate = passportIssueDate,
        registrationAddress = registrationAddress
    )
}

/**
 * Builds the save request from the screen state; car, form id, drivers and the unlimited-drivers
 * flag are not sent. The arguments are positional, so their order must match the
 * PolicyFormOwnerRequest constructor.
 */
@Throws(IOException::class)
fun PolicyFormOwnersViewObject.toOwnerRequest(): PolicyFormOwnerRequest {
    val isOwnerPolicyholder = phoneEmailViewObject.isOwnerPolicyholder
    // Strips non-digits again, so only digits are sent whatever form the view object holds.
    val phone = phoneEmailViewObject.phone?.filter { it.isDigit() }
    val email = phoneEmailViewObject.email?.lowercase()
    val owner = ownerViewObject.toAutoOwner()
    val policyholder = policyHolderViewObject.toPolicyholder()
    return PolicyFormOwnerRequest(
        isOwnerPolicyholder,
        phone,
        email,
        owner,
        policyholder
    )
}

private fun OwnerViewObject.toAutoOwner(): AutoOwner {
    // Reverses the read conversion, e.g. "07.03.1985" becomes "1985-03-07".
    val birthDate = birthDate?.let { DateUtils.reformatDate(it, "dd.MM.yyyy", "yyyy-MM-dd") }
    val firstName = firstName
    val lastName = lastName
    val patronymic = patronymic
    val passportIssueDate = passportIssueDate?.let { DateUtils.reformatDate(it, "dd.MM.yyyy", "yyyy-MM-dd") }
    val passportNumber = passportNumber?.removeWhitespace()
    // The form never sends the issuing organization or the unit code; both are always null here.
    val passportIssueOrganization = null
    val registrationAddress = registrationAddress.toRegistrationAddress()
    return AutoOwner(
        birthDate = birthDate,
        firstName = firstName,
        lastName = lastName,
        passportIssueDate = passportIssueDate,
        passportIssueOrganization = passportIssueOrganization,
        passportNumber = passportNumber,
        passportUnitCode = null,
        registrationAddress = registrationAddress,
        patronymic = patronymic
    )
}

/**
 * Does the same conversion as toAutoOwner but yields a Policyholder, again with a null issuing
 * organization and unit code.
 */
private fun OwnerViewObject.toPolicyholder(): Policyholder {
    val birthDate = birthDate?.let { DateUtils.reformatDate(it, "dd.MM.yyyy", "yyyy-MM-dd") }
    val firstName = firstName
    val lastName = lastName
    val patronymic = patronymic
    val passportIssueDate = passportIssueDate?.let { DateUtils.reformatDate(it, "dd.MM.yyyy", "yyyy-MM-dd") }
    val passportNumber = passportNumber?.removeWhitespace()
    val passportIssueOrganization = null
    val registrationAddress = registrationAddress.toRegistrationAddress()
    return Policyholder(
        birthDate = birthDate,
        firstName = firstName,
        lastName = lastName,
        passportIssueDate = passportIssueDate,
        passportIssueOrganization = passportIssueOrganization,
        passportNumber = passportNumber,
        passportUnitCode = null,
        registrationAddress = registrationAddress,
        patronymic = patronymic
    )
}

/**
 * Inverse of toAddressViewObject: name goes back to address and the other nine fields copy
 * straight across, so an unedited address round-trips unchanged.
 */
private fun AddressViewObject.toRegistrationAddress(): RegistrationAddress {
    val address = name
    val city = city
    val cityUuid = cityUuid
    val cityCode = cityCode
    val streetCode = streetCode
    val street = street
    val houseNumber = houseNumber
    val buildingNumber = buildingNumber
    val flatNumber = flatNumber
    val fiasId = fiasId
    return RegistrationAddress(
        address = address,
        buildingNumber = buildingNumber,
        city = city,
        cityCode = cityCode,
        cityUuid = cityUuid,
        fiasId = fiasId,
        flatNumber = flatNumber,
        houseNumber = houseNumber,
        street = street,
        streetCode = streetCode
    )
}
