/*
 * Moshi-serializable car section of the policy form, nesting the Sts, Pts, Epts and DiagnosticCard
 * document objects alongside plate, VIN, body number, year and document type values.
 */
package ru.syredex.android.policy.form.entity.car

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.policy.form.entity.common.DiagnosticCard
import ru.syredex.android.policy.form.entity.common.Epts
import ru.syredex.android.policy.form.entity.common.Pts
import ru.syredex.android.policy.form.entity.common.Sts

/**
 * Moshi generates this adapter at build time, so parsing needs no reflection and rejects a missing
 * or null value for any non-null property, such as vehiclePlate or sts.
 */
@JsonClass(
    generateAdapter = true,
)
/**
 * The four document objects are required, while vin, noVin, bodyNumber, productionYear, docType
 * and carModificationId may be null and are then left out of the output under Moshi's default
 * settings.
 */
data class PolicyFormCarRequest(
    @Json(name = "vehiclePlate")
    val vehiclePlate: String,
    @Json(name = "carModificationId")
    val carModificationId: Int?,
    @Json(name = "sts")
    val sts: Sts,
    @Json(name = "pts")
    val pts: Pts,
    @Json(name = "epts")
    val epts: Epts,
    @Json(name = "diagnosticCard")
    val diagnosticCard: DiagnosticCard,
    @Json(name = "vin")
    val vin: String?,
    @Json(name = "noVin")
    val noVin: Boolean?,
    @Json(name = "bodyNumber")
    val bodyNumber: String?,
    @Json(name = "productionYear")
    val productionYear: Int?,
    @Json(name = "docType")
    val docType: Int?,
)
