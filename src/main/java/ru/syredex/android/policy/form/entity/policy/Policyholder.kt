/*
 * A policyholder's optional first name and patronymic, mapped to same-named JSON keys.
 */
package ru.syredex.android.policy.form.entity.policy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Policyholder(
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "patronymic") val patronymic: String?
)
