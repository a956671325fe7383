/*
 * Wraps one required ProfileDocument that has no default, so its JSON key must be present.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.profile.entities.ProfileDocument

@JsonClass(generateAdapter = true)
data class ProfileDocumentResponse(

    @Json(name = "profileDocument")
    val profileDocument: ProfileDocument,
)
