package app.payment5

import app.models.ChargeType
import profile.model.Person2

/**
 * Same fields as SelectablePayment, but carries no selected flag.
 */
class CautionPayment(
    override val person: Person2,
    val paymentType: ChargeType,
    val cautionText: String
) : PersonHolder
