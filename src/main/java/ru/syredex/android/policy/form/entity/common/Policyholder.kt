/*
 * Holds a policyholder's name, passport and registration data for Moshi JSON. Every text field is
 * nullable, but the registration address is required, and the JSON key secondName fills
 * patronymic.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Policyholder(
    @Json(name = "birthDate")
    val birthDate: String?,

    @Json(name = "firstName")
    val firstName: String?,

    @Json(name = "lastName")
    val lastName: String?,

    @Json(name = "passportIssueDate")
    val passportIssueDate: String?,

    @Json(name = "passportIssueOrganization")
    val passportIssueOrganization: String?,

    @Json(name = "passportNumber")
    val passportNumber: String?,

    @Json(name = "passportUnitCode")
    val passportUnitCode: String?,

    @Json(name = "registrationAddress")
    val registrationAddress: RegistrationAddress,

    @Json(name = "secondName")
    val patronymic: String?,
) {

    /**
     * Joins lastName, firstName and patronymic with spaces, adding each part only when every
     * earlier part is non-blank. For example, X, Y, Z gives "X Y Z"; X, Y, null gives "X Y " with
     * a trailing space; and a blank lastName gives "" whatever the other names are.
     */
    val fullName: String
        get() = buildString {
            if (!lastName.isNullOrBlank()) {
                append(lastName, " ")

                if (!firstName.isNullOrBlank()) {
                    append(firstName, " ")

                    if (!patronymic.isNullOrBlank()) {
                        append(patronymic)
                    }
                }
            }
        }
}
