/*
 * Holds the policy form as read from JSON, with each property bound to its key through @Json.
 * Because of @JsonClass(generateAdapter = true), Moshi looks up the class named
 * PolicyFormResponseJsonAdapter to convert it. The non-null properties are id, autoOwner, car,
 * drivers, formCompleteness and policyholder, and they must be present in the input. Every other
 * property accepts null or an absent key.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolicyFormResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "autoOwner") val autoOwner: AutoOwner,
    @Json(name = "car") val car: Car,
    @Json(name = "docType") val docType: Int?,
    @Json(name = "drivers") val drivers: List<Driver>,
    @Json(name = "email") val email: String?,
    @Json(name = "endDate") val endDate: String?,
    @Json(name = "formCompleteness") val formCompleteness: FormCompleteness,
    @Json(name = "isOwnerPolicyholder") val isOwnerPolicyholder: Boolean?,
    @Json(name = "isTaxi") val isTaxi: Boolean?,
    @Json(name = "isUnlimitedDrivers") val isUnlimitedDrivers: Boolean?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "policyholder") val policyholder: Policyholder,
    @Json(name = "startDate") val startDate: String?,
    @Json(name = "status") val status: Int?,
    @Json(name = "userStartDate") val userStartDate: String?,
    @Json(name = "withTrailer") val withTrailer: Boolean?
)
