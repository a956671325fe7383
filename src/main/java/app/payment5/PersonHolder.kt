package app.payment5

import profile.model.Person2

/**
 * Shared by CautionPayment and SelectablePayment, which both expose their person here.
 */
interface PersonHolder {
    val person: Person2
}
