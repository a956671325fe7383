/*
 * Holds the owner's names from JSON, and either key may be absent or null.
 */
package ru.syredex.android.policy.form.entity.policy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoOwner(
    @Json(name = "firstName")
    val firstName: String?,

    @Json(name = "patronymic")
    val patronymic: String?
)
