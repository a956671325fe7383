/*
 * JSON form of a profile with its documents, cars and organizations, where any missing list key
 * becomes an empty list.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.profile3.ProfileEntity
import ru.syredex.android.common.entities.Organization

@JsonClass(generateAdapter = true)
data class Profile(
    @Json(name = "id")
    val id: Long,

    @Json(name = "profileDocuments")
    val profileDocuments: List<ProfileDocument> = arrayListOf(),

    @Json(name = "cars")
    val transports: List<Transport> = arrayListOf(),

    @Json(name = "profileOrganizations")
    val organizations: List<Organization> = arrayListOf()
) {
    /**
     * Keeps only id; documents, transports and organizations are not carried into the entity.
     */
    fun toEntity(): ProfileEntity = ProfileEntity(id = id)
}
