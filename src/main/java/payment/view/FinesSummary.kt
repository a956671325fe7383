/*
 * Splits a list of fines and a list of orders into display groups. Every group is computed once,
 * in property initializers, when the object is built, so the result is a fixed snapshot and new
 * data needs a new instance. Each group comes out in descending id order, either through its own
 * sort or by filtering an already sorted copy. The derived groups read unpaidFines and the private
 * sorted copies, so those must stay declared above them, because Kotlin runs initializers top to
 * bottom.
 */
package payment.view

import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order

class FinesSummary(
    val fines: List<Fine> = emptyList(),
    val orders: List<Order> = emptyList()
) {
    /**
     * Unpaid means the status string is exactly "notpaid", the user has not deleted the fine and
     * it is not tied to an order. The comparator swaps its arguments to sort ids descending, so
     * ids 3, 7, 5 become 7, 5, 3.
     */
    val unpaidFines = fines.filter {
        it.fineStatus == "notpaid" && !it.deletedByUser && !it.isOrderFine
    }.sortedWith { first, second -> compareValues(second.id, first.id) }

    val additionalAccrualFines = fines.filter {
        it.fineStatus == "additionalAccrual" && !it.deletedByUser && !it.isOrderFine
    }.sortedWith { first, second -> compareValues(second.id, first.id) }

    private val allFines = fines.sortedWith { first, second -> compareValues(second.id, first.id) }
    private val allOrders = orders.sortedWith { first, second -> compareValues(second.id, first.id) }

    // Фильтры для штрафов
    val courtFines = unpaidFines.filter { it.isOverdue }
    val collectionFines = unpaidFines.filter { it.isDiscountActive }
    /**
     * A fine that is both overdue and discount-active lands in both groups above but never in this
     * one.
     */
    val regularFines = unpaidFines.filter { !it.isDiscountActive && !it.isOverdue && !it.isAdditionalAccrual }

    /**
     * These groups filter allFines rather than unpaidFines, so they span every status, and a fine
     * whose flags allow it can appear in more than one of them.
     */
    val disputedFines = allFines.filter { it.deletedByUser && !it.isOrderFine }
    val reducedFines = allFines.filter { it.isPaidOrClosed && !it.deletedByUser }
    val discountedFines = allFines.filter { it.isMovedToOrder && !it.deletedByUser }
    val expiredFines = allFines.filter { it.isInProgress && !it.deletedByUser && !it.isOrderFine }

    // Фильтры для заказов
    val closedOrders = allOrders.filter { it.deletedByUser }
    /**
     * Every order group below excludes user-deleted orders, which are collected only in
     * closedOrders.
     */
    val activeOrders = allOrders.filter{ it.isFinished && !it.deletedByUser }
    val pendingOrders = allOrders.filter{ it.isUnpaid && !it.deletedByUser && !it.isAdditionalAccrual }
    val overdueOrders = allOrders.filter { it.isAdditionalAccrual && !it.deletedByUser }
    val processingOrders = allOrders.filter { it.isInProgress && !it.deletedByUser }

    // Есть ли дополнительные начисления по штрафам или заказам
    fun hasAccrualsOrOverdue(): Boolean {
        // Both lists are fixed at construction, so the answer cannot change for this instance.
        return additionalAccrualFines.isNotEmpty() ||
                overdueOrders.isNotEmpty()
    }

    // Есть ли неоплаченные штрафы или заказы
    fun hasUnpaidOrPending(): Boolean {
        // Fines with the additional accrual status do not count here, since unpaidFines keeps only
        // the "notpaid" status.
        return unpaidFines.isNotEmpty() ||
                pendingOrders.isNotEmpty()
    }

    // Общее количество штрафов и заказов
    val totalCount: Int get() = fines.size + orders.size
}
