/*
 * Models one driver as Moshi reads it, with every field nullable so that a partial JSON object
 * still yields an instance; fullName joins the name parts in last, first, patronymic order.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Kotlin names differ from several JSON keys: patronymic reads secondName, the dl fields read
 * the licence keys, and oldDlDate reads oldLicenceStartDate.
 */
@JsonClass(generateAdapter = true)
data class Driver(
    @Json(name = "id") val id: Int?,
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "secondName") val patronymic: String?,
    @Json(name = "birthDay") val birthDay: String?,
    @Json(name = "experienceStartDate") val experienceStartDate: String?,
    @Json(name = "isOnlyExperienceStartYear") val isOnlyExperienceStartYear: Boolean?,
    @Json(name = "experienceStartYear") val experienceStartYear: Int?,
    @Json(name = "licenceNumber") val dlNumber: String?,
    @Json(name = "licenceStartDate") val dlStartDate: String?,
    @Json(name = "isLicenceChanged") val isDlChanged: Boolean?,
    @Json(name = "oldLastName") val oldDlLastName: String?,
    @Json(name = "oldLicenceNumber") val oldDlNumber: String?,
    @Json(name = "oldLicenceStartDate") val oldDlDate: String?,
    @Json(name = "kbm") val kbm: Double?,
    @Json(name = "kbmUpdatedTime") val kbmUpdatedTime: String?
) {
    // Each name part is only added when the preceding one is present and not blank.
    val fullName: String
        get() = buildString {
            val lastName = lastName
            if (lastName.isNullOrBlank().not()) {
                append(this@Driver.lastName)
                append(" ")
                // Example: lastName "Ivanov", a blank firstName and patronymic "Petrovich" give
                // "Ivanov " with a trailing space and no patronymic, because the patronymic check
                // sits inside the firstName branch.
                val firstName = firstName
                if (firstName.isNullOrBlank().not()) {
                    append(this@Driver.firstName)
                    append(" ")
                    val patronymic = patronymic
                    if (patronymic.isNullOrBlank().not()) {
                        append(this@Driver.patronymic)
                    }
                }
            }
        }
}
