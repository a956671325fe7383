/*
 * Groups the owners form for one car and policy form: contact details, owner, policyholder and
 * drivers. The contact, owner and policyholder fields can be reassigned.
 */
package app.policyform2

import app.model.owner.OwnerViewObject
import app.model.owner.PhoneEmailViewObject
import ru.syredex.android.policy.form.entity.common.Driver

data class PolicyFormOwnersViewObject(
    val carId: Int,
    val vehiclePlate: String,
    val policyFormId: Int,
    var phoneEmailViewObject: PhoneEmailViewObject,
    var ownerViewObject: OwnerViewObject,
    var policyHolderViewObject: OwnerViewObject,
    val drivers: List<Driver>,
    val isUnlimitedDrivers: Boolean
)
