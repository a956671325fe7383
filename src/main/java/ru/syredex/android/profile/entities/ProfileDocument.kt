/*
 * Holds one profile document's lists of Dl, Inn, Passport and Snils records as read from JSON, and
 * converts to and from DocumentEntity using only id and profileId.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import documentdb.DocumentEntity
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Inn

@JsonClass(generateAdapter = true)
data class ProfileDocument(

    @Json(name = "id")
    val id: Long,

    @Json(name = "profileId")
    var profileId: Long,

    @Json(name = "driverLicenses")
    val dls: List<Dl> = emptyList(),

    @Json(name = "inns")
    val inns: List<Inn> = emptyList(),

    @Json(name = "passports")
    val passports: List<Passport> = emptyList(),

    @Json(name = "snilss")
    val snilses: List<Snils> = emptyList()
) {
    /**
     * All four lists start empty, since the entity supplies only the two ids.
     */
    constructor(entity: DocumentEntity) : this(entity.id, entity.profileId)

    /**
     * The four lists are dropped, so a round trip through the entity loses them.
     */
    fun toEntity() = DocumentEntity(id, profileId)
}
