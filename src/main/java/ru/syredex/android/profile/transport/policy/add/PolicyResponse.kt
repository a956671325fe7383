/*
 * Moshi-generated model for a JSON body whose "policy" field holds one Policy entity.
 */
package ru.syredex.android.profile.transport.policy.add

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Policy

@JsonClass(generateAdapter = true)
data class PolicyResponse(@Json(name = "policy") val policy: Policy)
