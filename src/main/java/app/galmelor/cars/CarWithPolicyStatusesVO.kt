/*
 * Joins a car with optional extra info and an optional policy status; CarViewHolder falls back or
 * hides views when these are null.
 */
package app.galmelor.cars

import ru.syredex.android.galmelor.car.info.GalmelorCarInfo
import ru.syredex.android.policy.form.entity.choosecar.PolicyFormCar
import ru.syredex.android.policy.status.entity.PolicyStatusItem

data class CarWithPolicyStatusesVO(
    val car: PolicyFormCar,
    val carInfo: GalmelorCarInfo?,
    val policyStatus: PolicyStatusItem?
)
