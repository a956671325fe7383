package ru.syredex.android.policy.form.entity.common

import o8.g_2
import o8.i_2

@i_2(generateAdapter = true)
data class Driver(
    @g_2(name = "id") val id: Int?,
    @g_2(name = "firstName") val firstName: String?,
    @g_2(name = "lastName") val lastName: String?,
    @g_2(name = "secondName") val patronymic: String?,
    @g_2(name = "birthDay") val birthDay: String?,
    @g_2(name = "experienceStartDate") val experienceStartDate: String?,
    @g_2(name = "isOnlyExperienceStartYear") val isOnlyExperienceStartYear: Boolean?,
    @g_2(name = "experienceStartYear") val experienceStartYear: Int?,
    @g_2(name = "licenceNumber") val dlNumber: String?,
    @g_2(name = "licenceStartDate") val dlStartDate: String?,
    @g_2(name = "isLicenceChanged") val isDlChanged: Boolean?,
    @g_2(name = "oldLastName") val oldDlLastName: String?,
    @g_2(name = "oldLicenceNumber") val oldDlNumber: String?,
    @g_2(name = "oldLicenceStartDate") val oldDlDate: String?,
    @g_2(name = "kbm") val kbm: Double?,
    @g_2(name = "kbmUpdatedTime") val kbmUpdatedTime: String?
) {
    // Each name part is only added when the preceding one is present and not blank.
    val fullName: String
        get() = buildString {
            // A trailing space stays after the last part added. For example, lastName "L" and
            // firstName "F" with no patronymic give "L F ", and a blank lastName gives "".
            val lastName = lastName
            if (lastName.isNullOrBlank().not()) {
                append(this@Driver.lastName)
                append(" ")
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
