/*
 * Request body for owner and policyholder details. Phone and email are nullable and may be absent
 * from JSON, while the flag and both nested objects are required.
 */
package ru.syredex.android.policy.form.entity.owner

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.policy.form.entity.common.AutoOwner
import ru.syredex.android.policy.form.entity.common.Policyholder

@JsonClass(generateAdapter = true)
class PolicyFormOwnerRequest(
    @Json(name = "isOwnerPolicyholder") val isOwnerPolicyholder: Boolean,
    @Json(name = "phone") val phone: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "autoOwner") val autoOwner: AutoOwner,
    @Json(name = "policyholder") val policyholder: Policyholder,
)
