package app.payment5

import fines.payment.kit.PaymentData

class DebtItem(
    val id: Long,
    val type: PaymentData.ItemKind,
    val title: String,
    val subtitle: String?,
    var amount: Long,
    val number: String,
    val isNotPaidPenalty: Boolean = false,
    val fullAmount: Long? = null,
    var discountAmount: Long? = null,
    var fullFineAmount: Long? = null,
    val isOrder: Boolean = false,
    val isIpFssp: Boolean = false
) {
    /**
     * UI flags are not constructor parameters; every item starts selectable, payable, checked (the
     * checkout pays all it lists until the user unticks some), not partial and collapsed.
     */
    var isSelectable: Boolean = true
    var isChecked: Boolean = true
    var isPayable: Boolean = true
    var isPartial: Boolean = false
    var isExpanded: Boolean = false
    var isInLimit: Boolean = true
    var isSingle: Boolean = false
    var fee: Long? = null
    var statusMessage: String = ""
    var isLast: Boolean = false
}
