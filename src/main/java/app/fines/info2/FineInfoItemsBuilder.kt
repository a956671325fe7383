/*
 * Turns a fine or an order into the ordered list of StatusViewObject rows that make up its status
 * timeline, using the Context to format dates and to resolve strings and plurals. fineItems and
 * orderItems are the entry points: each checks deletion first, then branches on the raw status
 * string. For paid, closed and additional-accrual states they sort the progress entries by
 * position and pass the first two, as the paid and closing entries, to one of the private build
 * methods. The small factory methods return fixed single rows, while the build methods return
 * several rows whose isActive flags depend on whether a closing entry exists. The class keeps no
 * state besides the Context.
 */
package app.fines.info2

import android.content.Context
import app.fines2.SortType
import app.util.DateUtils
import zennero.StatusViewObject
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.PayStatus
import ru.syredex.android.fines.details.info.InfoPresenter.InfoScreenType as Type2
import ru.rosinsurances.android.R
import java.util.concurrent.TimeUnit

class FineInfoItemsBuilder(
	private val context: Context,
) {

	/**
	 * Fixed undated row for an entity closed by the user; fines and orders both get the
	 * FINE_CLOSED_BY_USER key.
	 */
	private fun closedByUserItem(): StatusViewObject {
		return StatusViewObject(
			key = Type2.FINE_CLOSED_BY_USER,
			status = R.string.fine_closed_by_user_title,
			date = null,
			event = R.string.event_fine_status_closed_by_user,
			icon = R.drawable.ic_status_double_check,
			iconColor = R.color.base_green
		)
	}

	/**
	 * The date arrives already formatted and may be null, and the key is NONE, unlike the other
	 * fixed rows.
	 */
	private fun deletedByUserItem(date: String?): StatusViewObject {
		return StatusViewObject(
			key = Type2.NONE,
			status = R.string.fine_info_deleted_by_user,
			date = date,
			event = R.string.event_fine_status_deleted_by_user,
			icon = R.drawable.ic_app_close,
			iconColor = R.color.base_red
		)
	}

	private fun inProgressItem(): StatusViewObject {
		return StatusViewObject(
			key = Type2.FINE_IN_PROGRESS,
			status = R.string.fine_info_in_progress,
			date =  null,
			event = R.string.event_fine_status_in_progress,
			icon = R.drawable.ic_fine_details_wait,
			iconColor = R.color.base_black
		)
	}

	private fun statuteOfLimitationsItem(): StatusViewObject {
		return StatusViewObject(
			key = Type2.FINE_STATUTE_OF_LIMITATIONS,
			status = R.string.fine_paid_statute_of_limitations,
			date = null,
			event = R.string.event_fine_status_closed,
			icon = R.drawable.ic_status_double_check,
			iconColor = R.color.base_green
		)
	}

	/**
	 * Builds a paid row with a caller-chosen title, followed by a closed row only when the closing
	 * entry exists and its status is true. The paid row is active only when there is no closing
	 * entry at all, so a closing entry whose status is false leaves a single inactive row.
	 */
	private fun buildPaidElsewhereItems(
		paidAnotherWhereTitleRes: Int,
		closedPayStatus: PayStatus?,
	) : MutableList<Any> {
		val statusItems = mutableListOf<Any>()

		val type = Type2.FINE_CLOSED

		statusItems.add(
			StatusViewObject(
				key = type,
				status = paidAnotherWhereTitleRes,
				date = null,
				event = R.string.event_fine_status_paid,
				icon = R.drawable.ic_status_check,
				iconColor = R.color.base_green,
				isActive = closedPayStatus == null
			)
		)

		if (closedPayStatus != null && closedPayStatus.status) {
			val closed = closedPayStatus.date?.let {
				DateUtils.formatDisplayDateShort(context.resources, it)
			}

			statusItems.add(
				StatusViewObject(
					key = type,
					status = R.string.fine_info_closed,
					date = closed,
					event = R.string.event_fine_status_closed,
					icon = R.drawable.ic_status_double_check,
					iconColor = R.color.base_green
				)
			)
		}

		return statusItems
	}

	/**
	 * The paid row appears only for a true paid entry and carries the file URL and id. The next
	 * row depends on the closing entry: a closed row if it is true, a waiting row if it is false
	 * and status is "paid", and nothing otherwise. With both entries null the result is empty.
	 */
	private fun buildStatusItems(
		id: Long,
		orderType: SortType,
		fileUrl: String?,
		status: String,
		paidPayStatus: PayStatus?,
		closedPayStatus: PayStatus?,
	): MutableList<Any> {
		val statusItems = mutableListOf<Any>()

		if (paidPayStatus != null && paidPayStatus.status) {
			val type = when (orderType) {
				SortType.FINE -> Type2.FINE_PAID
				SortType.ORDER -> Type2.ORDER_PAID
			}
			val paid = paidPayStatus.date?.let {
				DateUtils.formatDisplayDateShort(context.resources, it)
			}
			statusItems.add(
				StatusViewObject(
					key = type,
					status = R.string.fine_info_paid,
					date = paid,
					event = R.string.event_fine_status_paid,
					icon = R.drawable.ic_status_check,
					iconColor = R.color.base_green,
					fileUrl = fileUrl,
					isActive = closedPayStatus == null,
					id = id,
				)
			)
		}

		if (closedPayStatus != null) {
			if (closedPayStatus.status) {
				val type = Type2.FINE_CLOSED
				val closed = closedPayStatus.date?.let { DateUtils.formatDisplayDateShort(context.resources, it) }
				statusItems.add(
					StatusViewObject(
						key = type,
						status = R.string.fine_info_closed,
						date = closed,
						event = R.string.event_fine_status_closed,
						icon = R.drawable.ic_status_double_check,
						iconColor = R.color.base_green,
					)
				)
			} else if (status == "paid") {
				// An active waiting row, keyed FINE_CLOSED for fines but ORDER_PAID for orders.
				val type = when (orderType) {
					SortType.FINE -> Type2.FINE_CLOSED
					SortType.ORDER -> Type2.ORDER_PAID
				}
				statusItems.add(
					StatusViewObject(
						key = type,
						status = R.string.payment_status_waiting_for_payment,
						date = null,
						event = R.string.event_fine_status_paid,
						icon = R.drawable.ic_fine_details_wait,
						iconColor = R.color.base_black,
						isActive = true
					)
				)
			}
		}


		return statusItems
	}

	/**
	 * Unlike buildStatusItems, the paid and closed rows here are always inactive. An accrual row
	 * is always appended last, so the list is never empty.
	 */
	private fun buildPaymentStatusItems(
		id: Long,
		orderType: SortType,
		paidPayStatus: PayStatus?,
		closedPayStatus: PayStatus?,
	) : MutableList<Any> {
		val statusItems = mutableListOf<Any>()

		if (paidPayStatus != null && paidPayStatus.status) {
			val type = when (orderType) {
				SortType.FINE -> Type2.FINE_PAID
				SortType.ORDER -> Type2.ORDER_PAID
			}
			val paid = paidPayStatus.date?.let {
				DateUtils.formatDisplayDateShort(context.resources, it)
			}
			statusItems.add(
				StatusViewObject(
					key = type,
					status = R.string.fine_info_paid,
					date = paid,
					event = R.string.event_fine_status_paid,
					icon = R.drawable.ic_status_check,
					iconColor = R.color.base_green,
					isActive = false,
					id = id
				)
			)
		}

		if (closedPayStatus != null && closedPayStatus.status) {
			val type = Type2.FINE_CLOSED
			val closed = closedPayStatus.date?.let {
				DateUtils.formatDisplayDateShort(context.resources, it)
			}
			statusItems.add(
				StatusViewObject(
					key = type,
					status = R.string.fine_info_closed,
					date = closed,
					event = R.string.event_fine_status_closed,
					icon = R.drawable.ic_status_double_check,
					iconColor = R.color.base_green,
					isActive = false
				)
			)
		}

		// The key and the event text of the accrual row both follow orderType.
		statusItems.add(
			StatusViewObject(
				key = when (orderType) {
					SortType.FINE -> Type2.FINE_ADDITIONAL_ACCRUAL
					SortType.ORDER -> Type2.ORDER_ADDITIONAL_ACCRUAL
				},
				status = R.string.fines_accrual,
				date =  null,
				event = when (orderType) {
					SortType.FINE -> R.string.event_fine_status_additional_accrual
					SortType.ORDER -> R.string.event_order_status_additional_accrual
				},
				icon = R.drawable.ic_fine_status_accrual,
				iconColor = R.color.base_red
			)
		)

		return statusItems
	}

	/**
	 * Deletion overrides every status. A status string outside the handled cases produces an empty
	 * list.
	 */
	fun orderItems(order: Order): MutableList<Any> {
		val items = mutableListOf<Any>()

		if (order.deletedByUser) {
			val date = order.deletedDate?.let {
				// Deleted dates use this full timestamp pattern, not the short display format used
				// for the progress dates.
				DateUtils.formatMillis(it, "yyyy-MM-dd HH:mm:ss")
			}

			items.add(deletedByUserItem(date))
		} else {
			when (order.status) {
				"in_progress" -> {
					items.add(
						inProgressItem()
					)
				}

				"paid", "closed", "additionalAccrual" -> {
					// Sorted ascending by position, and getOrNull turns missing entries into null.
					// For example, a single progress entry yields a paid entry and a null closing
					// entry.
					val statusList = order.progress.sortedWith { status1, status2 ->
						compareValues(status1.position, status2.position)
					}
					val paidPayStatus = statusList.getOrNull(0)
					val closedPayStatus = statusList.getOrNull(1)
					val fileUrl = order.fileUrl

					// The first matching flag wins, so an additional-accrual order ignores
					// closedByUser and the file URL check.
					when {
						order.isAdditionalAccrual -> {
							items.addAll(buildPaymentStatusItems(
								order.id,
								SortType.ORDER,
								paidPayStatus,
								closedPayStatus,
							))
						}
						order.closedByUser -> {
							items.add(closedByUserItem())
						}
						order.isFileUrlEmpty -> {
							items.addAll(buildPaidElsewhereItems(
								R.string.fine_paid_another_where_title,
								closedPayStatus
							))
						}
						else -> {
							items.addAll(
								buildStatusItems(
									order.id,
									SortType.ORDER,
									fileUrl,
									order.status,
									paidPayStatus,
									closedPayStatus
								)
							)
						}
					}
				}

				"notpaid" -> {
					items.add(
						StatusViewObject(
							key = Type2.ORDER_NOT_PAID,
							status = R.string.order_detail_status_title,
							date = null,
							event = R.string.event_fine_status_not_paid,
							icon = R.drawable.ic_status_not_paid,
							iconColor = R.color.base_red
						)
					)
				}
			}
		}

		return items
	}

	/**
	 * Mirrors orderItems, adds a statute row and a paid-elsewhere title chosen by isOrderFine, and
	 * splits "notpaid" into discount, overdue and plain cases. Each of those three cases switches
	 * its key, title and icon to the partial-payment variant when isPartiallyPaid is set.
	 */
	fun fineItems(fine: Fine): MutableList<Any> {
		val statusInfo = mutableListOf<Any>()

		if (fine.deletedByUser) {
			val date = fine.deletedDate?.let {
				DateUtils.formatMillis(it, "yyyy-MM-dd HH:mm:ss")
			}

			statusInfo.add(deletedByUserItem(date))
		} else {
			val status = fine.fineStatus

			when (status) {
				"in_progress" -> {
					statusInfo.add(
						inProgressItem()
					)
				}

				"paid", "closed", "additionalAccrual" -> {
					val statusList = fine.progress.sortedWith { status1, status2 ->
						compareValues(status1.position, status2.position)
					}
					val paidPayStatus = statusList.getOrNull(0)
					val closedPayStatus = statusList.getOrNull(1)
					val fileUrl = fine.fileUrl

					when {
						fine.isAdditionalAccrual -> {
							statusInfo.addAll(buildPaymentStatusItems(
								fine.id,
								SortType.FINE,
								paidPayStatus,
								closedPayStatus,
							))
						}
						fine.isClosedByUser -> {
							statusInfo.add(closedByUserItem())
						}
						// Checked before isPaidAnotherWhere, so a fine with this rule value always
						// gets the single statute row.
						fine.fineStatusRule == "110" -> {
							statusInfo.add(statuteOfLimitationsItem())
						}
						fine.isPaidAnotherWhere -> {
							statusInfo.addAll(buildPaidElsewhereItems(
								if (fine.isOrderFine) R.string.fine_paid_order_fine_subtitle else R.string.fine_paid_another_where_title,
								closedPayStatus
							))
						}
						else -> {
							statusInfo.addAll(
								buildStatusItems(
									fine.id,
									SortType.FINE,
									fileUrl,
									fine.fineStatus,
									paidPayStatus,
									closedPayStatus
								)
							)
						}
					}
				}

				"notpaid" -> {
					val isPartiallyPaid = fine.isPartiallyPaid
					when {
						// The discount case takes precedence over the overdue case. Its date line
						// comes from discountLastDayText.
						fine.isDiscountActive -> {
							statusInfo.add(
								StatusViewObject(
									key = if (isPartiallyPaid) Type2.FINE_PARTIAL else Type2.FINE_NOT_PAID,
									status = if (isPartiallyPaid) R.string.fine_info_partial_payment_title else R.string.fine_details_discount_title_test,
									date = discountLastDayText(fine, this),
									event = R.string.event_fine_status_not_paid,
									icon = if (isPartiallyPaid) R.drawable.ic_fine_info else R.drawable.ic_fine_discount,
									iconColor = if (isPartiallyPaid) R.color.base_yellow else R.color.base_green
								)
							)
						}
						fine.isOverdue -> {
							// A null statementDate makes the difference zero days, so days becomes
							// -70 and no date text is shown.
							val executionDate = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - (fine.statementDate ?: System.currentTimeMillis())).toInt()
							// Days past the 70-day mark since the statement date
							val days = executionDate - 70

							var date: String? = null

							// For example, a statement 75 days old gives days = 5, which is
							// formatted through the days plural.
							if (days > 0) {
								date = context.getString(
									R.string.fine_details_overdue, context.resources.getQuantityString(
										R.plurals.days, days, days
									)
								)
							}

							statusInfo.add(
								StatusViewObject(
									key = if (isPartiallyPaid) Type2.FINE_PARTIAL else Type2.FINE_OVERDUE,
									status = if (isPartiallyPaid) R.string.fine_info_partial_payment_title else R.string.fine_info_overdue,
									date = date,
									event = R.string.event_fine_status_not_paid,
									icon = if (isPartiallyPaid) R.drawable.ic_fine_info else R.drawable.ic_status_not_paid,
									iconColor = if (isPartiallyPaid) R.color.base_yellow else R.color.base_white,
									titleColor = if (isPartiallyPaid) R.color.base_black else R.color.base_white,
									dateColor = if (isPartiallyPaid) R.color.base_gray else R.color.base_white,
									backgroundColor = if (isPartiallyPaid) R.color.base_white else R.color.base_red
								)
							)
						}
						else -> {
							// For example, daysLeftToPay = 3 formats as a three-day plural. Zero
							// or negative values leave the date line null.
							val leftText = if (fine.daysLeftToPay > 0) context.getString(
								R.string.fine_details_left_to_pay, context.resources.getQuantityString(
									R.plurals.days,
									fine.daysLeftToPay,
									fine.daysLeftToPay
								)
							) else null

							statusInfo.add(
								StatusViewObject(
									key = if (isPartiallyPaid) Type2.FINE_PARTIAL else Type2.FINE_NOT_PAID,
									status = if (isPartiallyPaid) R.string.fine_info_partial_payment_title  else R.string.fine_info_not_paid,
									date = leftText,
									event = R.string.event_fine_status_not_paid,
									icon = if (isPartiallyPaid) R.drawable.ic_fine_info else R.drawable.ic_status_not_paid,
									iconColor = if (isPartiallyPaid) R.color.base_yellow else R.color.base_red
								)
							)
						}
					}
				}
			}
		}

		return statusInfo
	}

	companion object {
		/**
		 * Receives the builder only to reach its Context. discountId is parsed as an ISO date, and
		 * a null value becomes 0L.
		 */
		private fun discountLastDayText(
			fine: Fine,
			builder: FineInfoItemsBuilder,
		): String? {
			val discountTime = fine.discountId?.let {
				DateUtils.parseIsoMillis(
					it
				)
			} ?: 0L

			// More than one full day (86,400,000 ms) must remain for the "dd MMM" date to be
			// shown. For example, a value two days ahead shows its date, while one only 12 hours
			// ahead, already passed, or 0L falls back to the fixed subtitle.
			return if (discountTime - System.currentTimeMillis() > TimeUnit.DAYS.toMillis(1L)) {
				builder.context.getString(
					R.string.fine_details_discount_last_day_test,
					DateUtils.formatMillis(
						discountTime,
						"dd MMM"
					)
				)
			} else {
				builder.context.getString(R.string.fine_details_discount_last_day_test_subtitle)
			}
		}
	}
}
