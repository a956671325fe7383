/*
 * Row data for one partial payment; every field is nullable and is shown blank when null.
 */
package payments.partial

data class PartialPaymentsItemViewObject(
    val statusText: String?,
    val amount: Long?,
    val date: String?
)
