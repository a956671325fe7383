/*
 * Sts is parsed from JSON through a generated Moshi adapter, passed between Android components as
 * a Parcelable, and converted to and from StsEntity. The constructor from an entity and toEntity
 * copy the same twelve properties in both directions.
 */
package ru.syredex.android.common.entities

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.db.sts.StsEntity
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.serializers.NullToEmptyString

/**
 * Only primary-constructor properties are parceled, compared by equals and copied by copy. Several
 * JSON keys differ from the property names; for example, stsNumber maps to number and
 * productionYear maps to year.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Sts(
    @Json(name = "id") val id: Long,
    @Json(name = "carId") val transportId: Long,
    @Json(name = "stsNumber") val number: String,
    @NullToEmptyString @Json(name = "issueDate") val issueDate: String = "",
    @NullToEmptyString @Json(name = "markName") val mark: String = "",
    @NullToEmptyString @Json(name = "modelName") val model: String = "",
    @Json(name = "productionYear") val year: Int? = null,
    @Json(name = "enginePower") val enginePower: Double? = null,
    @NullToEmptyString @Json(name = "vin") val vin: String = "",
    @NullToEmptyString @Json(name = "bodyNumber") val bodyNumber: String = "",
    @Json(name = "is127Error") val is127Error: Boolean = false,
    @Json(name = "organizationId") val organizationId: Long? = null
) : Parcelable {
    /**
     * This property sits outside the constructor, so parceling drops it and equals and hashCode
     * ignore it. It stays null after construction from an entity or from a parcel.
     */
    @IgnoredOnParcel
    var organization: Organization? = null

    /**
     * Arguments are positional and follow the primary constructor's order. Several neighbours are
     * Strings, so swapping two of them would compile and silently misplace values.
     */
    constructor(entity: StsEntity) : this(
        entity.id,
        entity.transportId,
        entity.number,
        entity.issueDate,
        entity.mark,
        entity.model,
        entity.year,
        entity.enginePower,
        entity.vin,
        entity.bodyNumber,
        entity.is127Error,
        entity.organizationId
    )

    /**
     * Copies every constructor property back by name; organization is not carried over.
     */
    fun toEntity() = StsEntity(
        id = id, transportId = transportId, number = number, issueDate = issueDate, mark = mark, model = model,
        year = year, enginePower = enginePower, vin = vin, bodyNumber = bodyNumber,
        is127Error = is127Error, organizationId = organizationId
    )
}
