/*
 * Converts between the policy form returned by the server and the editable CarViewObject, and back
 * into a car request. Dates are reformatted in both directions: the server uses yyyy-MM-dd and the
 * form uses dd.MM.yyyy.
 */
package app.policyform

import app.cars.PolicyKind
import app.carinfo.CarViewObject
import app.util.DateUtils
import app.util.removeWhitespace
import ru.syredex.android.policy.form.entity.car.PolicyFormCarRequest
import ru.syredex.android.policy.form.entity.common.DiagnosticCard
import ru.syredex.android.policy.form.entity.common.Epts
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import ru.syredex.android.policy.form.entity.common.Pts
import ru.syredex.android.policy.form.entity.common.Sts

/**
 * Null dates stay null, so a missing date is never reformatted. A missing isTaxi flag or
 * completeness flag becomes false. For example, an STS date of 2021-03-15 becomes 15.03.2021.
 */
fun PolicyFormResponse.toFormModel() =
    CarViewObject(
        this.id,
        PolicyKind.fromValue(docType),
        car.vehiclePlate,
        car.id,
        car.carModification.id,
        car.carModification.brandId,
        car.carModification.brand,
        car.carModification.modelId,
        car.carModification.model,
        car.carModification.enginePower,
        car.productionYear,
        car.noVin,
        car.vin,
        car.bodyNumber,
        car.sts.number,
        car.sts.date?.let { DateUtils.reformatDate(it, "yyyy-MM-dd", "dd.MM.yyyy") },
        car.pts.number,
        car.pts.date?.let { DateUtils.reformatDate(it, "yyyy-MM-dd", "dd.MM.yyyy") },
        car.epts.number,
        car.epts.date?.let { DateUtils.reformatDate(it, "yyyy-MM-dd", "dd.MM.yyyy") },
        isTaxi ?: false,
        formCompleteness.isCarFilled ?: false,
        formCompleteness.isDriversFilled ?: false
    )

fun CarViewObject.toCarRequest(): PolicyFormCarRequest {

    // Only the registration document that matches docType is filled in. The other two are sent as
    // empty objects with null date and number.
    val sts = if (docType == PolicyKind.STS) {
        // Reverses the form's date format, so 15.03.2021 becomes 2021-03-15. Whitespace is
        // stripped from the number, so "77 АА 123456" is sent as "77АА123456".
        Sts(stsDate?.let { DateUtils.reformatDate(it, "dd.MM.yyyy", "yyyy-MM-dd") },
            stsNumber?.removeWhitespace())
    } else {
        // An Sts object is always sent, even when its fields are null.
        Sts(null, null)
    }
    val pts = if (docType == PolicyKind.PTS) {
        Pts(ptsDate?.let { DateUtils.reformatDate(it, "dd.MM.yyyy", "yyyy-MM-dd") },
            ptsNumber?.removeWhitespace())
    } else {
        Pts(null, null)
    }
    val epts = if (docType == PolicyKind.EPTS) {
        Epts(eptsDate?.let { DateUtils.reformatDate(it, "dd.MM.yyyy", "yyyy-MM-dd") },
            eptsNumber?.removeWhitespace())
    } else {
        Epts(null, null)
    }

    // Either the VIN or the body number is sent, depending on the no-VIN flag
    return PolicyFormCarRequest(
        vehiclePlate,
        carModificationId,
        sts,
        pts,
        epts,
        DiagnosticCard(null, null),
        vin?.takeIf { isNoVin != true },
        isNoVin,
        bodyNumber?.takeIf { isNoVin == true },
        productionYear,
        docType.value
    )
}
