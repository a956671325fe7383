/*
 * Holds a caution text for one person and one charge type.
 */
package app.payment5

import app.models.ChargeType
import profile.model.PersonName

class CautionPayment(
    override val person: PersonName,
    val paymentType: ChargeType,
    val cautionText: String
) : PersonHolder
