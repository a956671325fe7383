/*
 * Holds the display and identity data for one payable entry: its number, description, amount,
 * background resource, id and kind.
 */
package fines.payment.kit

class PaymentItem(
    val ordinanceNumber: String?,
    val description: String?,
    val amount: Long,
    val backgroundResId: Int,
    val id: Long,
    val type: PaymentData.ItemKind,
    val isOrder: Boolean
)
