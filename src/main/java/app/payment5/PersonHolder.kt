/*
 * Exposes the person a payment entry belongs to; CautionPayment and SelectablePayment implement
 * it.
 */
package app.payment5

import profile.model.PersonName

interface PersonHolder {
    val person: PersonName
}
