/*
 * Mutable debt record for one charge type; its other fields start as null, zero or false.
 */
package app.debt

import app.models.ChargeType

class DebtInfo(
    val debtType: ChargeType
) {

    var startTime: Long? = null

    var endTime: Long? = null

    var amount: Long = 0

    var paid: Boolean = false

    var transport: TransportNumber? = null

    var hasPenalty: Boolean = false
}
