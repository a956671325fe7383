/*
 * Holds one Pts record tied to a car through carId. It is read from and written to JSON by Moshi's
 * generated adapter, passed between Android components as a Parcelable, and converted field by
 * field to and from PtsEntity.
 */
package ru.syredex.android.profile.entities

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.policy.data.PtsEntity
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.serializers.NullToEmptyString

/**
 * Only id, carId and ptsNumber have no default and must be present in JSON. An absent string field
 * falls back to an empty string and an absent measurement to null. The JSON key ptsNumber fills
 * number.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Pts(
    @Json(name = "id")
    val id: Long,
    @Json(name = "carId")
    val carId: Long,
    @Json(name = "ptsNumber") val number: String,
    @Json(name = "issueDate") @NullToEmptyString val issueDate: String = "",
    @Json(name = "engineModel") @NullToEmptyString val engineModel: String = "",
    @Json(name = "engineNumber") @NullToEmptyString val engineNumber: String = "",
    @Json(name = "engineVolume") val engineVolume: Double? = null,
    @Json(name = "color") @NullToEmptyString val color: String = "",
    @Json(name = "grossWeight") val grossWeight: Double? = null,
    @Json(name = "unladenWeight") val unladenWeight: Double? = null,
) : Parcelable {

    constructor(entity: PtsEntity) : this(
        id = entity.id,
        carId = entity.carId,
        number = entity.number,
        issueDate = entity.issueDate,
        engineModel = entity.engineModel,
        engineNumber = entity.engineNumber,
        engineVolume = entity.engineVolume,
        color = entity.color,
        grossWeight = entity.grossWeight,
        unladenWeight = entity.unladenWeight,
    )

    /**
     * Inverse of the secondary constructor: each of the ten fields is copied back under the same
     * name.
     */
    fun toEntity(): PtsEntity = PtsEntity(
        id = id,
        carId = carId,
        number = number,
        issueDate = issueDate,
        engineModel = engineModel,
        engineNumber = engineNumber,
        engineVolume = engineVolume,
        color = color,
        grossWeight = grossWeight,
        unladenWeight = unladenWeight,
    )
}
