/*
 * Holds the same data as CautionPayment, plus an isSelected flag that starts false.
 */
package app.payment5

import app.models.ChargeType
import profile.model.PersonName

class SelectablePayment(
    override val person: PersonName,
    val paymentType: ChargeType,
    val cautionText: String
) : PersonHolder {
    var isSelected: Boolean = false
}
