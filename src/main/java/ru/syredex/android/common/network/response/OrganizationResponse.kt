/*
 * Wraps the single organization that the JSON carries under the "profileOrganization" key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Organization

@JsonClass(generateAdapter = true)
data class OrganizationResponse(
        @Json(name = "profileOrganization") val organization: Organization
)
