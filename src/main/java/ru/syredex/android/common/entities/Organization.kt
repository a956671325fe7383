/*
 * Carries an organization record between JSON, Android parcels and a storage entity. Moshi reads
 * and writes it through the generated adapter, and Parcelize lets it travel in bundles. The
 * secondary constructor and toEntity copy it to and from OrganizationEntity field by field.
 */
package ru.syredex.android.common.entities

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.organization.OrganizationEntity
import ru.syredex.android.common.serializers.NullToEmptyString

@Parcelize
@JsonClass(generateAdapter = true)
data class Organization(
    @Json(name = "id")
    val id: Long = 0,
    @Json(name = "profileId")
    val profileId: Long = 0,
    @Json(name = "name")
    @NullToEmptyString
    val name: String = "",
    @Json(name = "inn")
    @NullToEmptyString
    val inn: String = "",
    @Json(name = "kpp")
    @NullToEmptyString
    val kpp: String = "",
    @Json(name = "address")
    @NullToEmptyString
    val address: String = "",
    @Json(name = "urType")
    val type: Int = 0
) : Parcelable {

    /**
     * Arguments are positional, so their order must match the primary constructor;
     * entity.organizationId becomes id and organizationName becomes name.
     */
    constructor(entity: OrganizationEntity) : this(
        entity.organizationId,
        entity.profileId,
        entity.organizationName,
        entity.inn,
        entity.kpp,
        entity.address,
        entity.type
    )

    fun toEntity() = OrganizationEntity(
        profileId = profileId,
        organizationId = id,
        organizationName = name,
        inn = inn,
        kpp = kpp,
        address = address,
        type = type
    )

    companion object

}
