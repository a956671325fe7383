/*
 * Tracks a multi-item payment of one charge type; the counts, amount and discount can change, and
 * isConfirmed starts false.
 */
package app.payment5

import app.models.ChargeType

class MultiPaymentState(
    val type: ChargeType,
    var selectedCount: Int,
    var allCount: Int,
    var amount: Long,
    val isLimitPayment: Boolean,
    var discountAmount: Long?,
    val isShowFullAmount: Boolean
) {
    var isConfirmed: Boolean = false
}
