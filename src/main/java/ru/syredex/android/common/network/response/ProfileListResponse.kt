/*
 * Wraps a required list of Profile items read from the "profiles" key, which has no default.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.profile.entities.Profile

@JsonClass(generateAdapter = true)
data class ProfileListResponse(

    @Json(name = "profiles")
    val profiles: List<Profile>,
)
