/*
 * Request body pairing an unlimited-drivers flag with a list of Driver entries, both required when
 * read.
 */
package ru.syredex.android.policy.form.entity.driver

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.policy.form.entity.common.Driver

@JsonClass(generateAdapter = true)
data class PolicyFormDriversRequest(
    @Json(name = "isUnlimitedDrivers") val isUnlimitedDrivers: Boolean,
    @Json(name = "drivers") val drivers: List<Driver>,
)
