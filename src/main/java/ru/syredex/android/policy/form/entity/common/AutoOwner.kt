/*
 * Holds a vehicle owner's personal and passport details as JSON data. The wire key secondName
 * fills the patronymic property. The three name parts combine into one display name.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoOwner(
    @Json(name = "birthDate") val birthDate: String?,
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "passportIssueDate") val passportIssueDate: String?,
    @Json(name = "passportIssueOrganization") val passportIssueOrganization: String?,
    @Json(name = "passportNumber") val passportNumber: String?,
    @Json(name = "passportUnitCode") val passportUnitCode: String?,
    @Json(name = "registrationAddress") val registrationAddress: RegistrationAddress,
    @Json(name = "secondName") val patronymic: String?
) {

    // Each part is only added when the preceding one is present
    fun getFullName(): String {
        // A null or blank part becomes empty, and every present part except the patronymic keeps a
        // trailing space. So lastName X, firstName null and patronymic Z give "X " and drop Z,
        // while all three give "X Y Z".
        return if (lastName.isNullOrBlank()) "" else "$lastName " +
                (if (firstName.isNullOrBlank()) "" else "$firstName " +
                        (if (patronymic.isNullOrBlank()) "" else "$patronymic"))
    }
}
