/*
 * Carries five nullable flags, one per form section from auto owner to phone, each read from the
 * JSON key of the same name.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormCompleteness(
    @Json(name = "isAutoOwnerFilled") val isAutoOwnerFilled: Boolean?,
    @Json(name = "isCarFilled") val isCarFilled: Boolean?,
    @Json(name = "isDriversFilled") val isDriversFilled: Boolean?,
    @Json(name = "isPolicyholderFilled") val isPolicyholderFilled: Boolean?,
    @Json(name = "isPhoneFilled") val isPhoneFilled: Boolean?
)
