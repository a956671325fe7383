/*
 * Holds the last policy read from JSON. The company id and the car, owner and policyholder objects
 * are required, while price, expiration date and kbm may be null or absent.
 */
package ru.syredex.android.policy.form.entity.policy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastPolicyResponse(
    @Json(name = "insuranceCompanyId")
    val insuranceCompanyId: Int,

    @Json(name = "price")
    val price: Double?,

    @Json(name = "policyExpirationDate")
    val policyExpirationDate: String?,

    @Json(name = "car")
    val car: Car,

    @Json(name = "autoOwner")
    val autoOwner: AutoOwner,

    @Json(name = "policyholder")
    val policyholder: Policyholder,

    @Json(name = "kbm")
    val kbm: Double?
)
