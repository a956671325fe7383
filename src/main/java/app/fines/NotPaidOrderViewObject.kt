/*
 * Builds the data for an unpaid order row, which NotPaidFineViewHolder displays. The create
 * factory formats the order date and falls back to order-level values when the order has no fine.
 * These fallbacks are the header title, the order number and imgUrl. It marks the order new within
 * three days of creation. Value joins the displayed fields, and content returns the id as a
 * string.
 */
package app.fines

import android.content.Context
import app.util.DateUtils
import feed.adapter.FeedItem
import java.util.Calendar
import java.util.Date
import ru.syredex.android.common.entities.Order
import ru.rosinsurances.android.R

data class NotPaidOrderViewObject(
    val id: Long,
    val date: String?,
    val dateMillis: Long,
    val amount: Long,
    val shortDescription: String?,
    val model: String?,
    val mapUrl: String?,
    val photoUrl: String?,
    val hasCoordinates: Boolean,
    val isNewFine: Boolean,
    val status: String?
) : FeedItem {

    override val content: String get() = idString

    companion object Factory {

        // the time is left out when the order date falls exactly on midnight
        private fun formatOrderDate(orderDate: Long): String {
            // The Calendar uses the default time zone and locale.
            val date = Date(orderDate)
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Only hour and minute are checked, so 00:00:30 still counts as midnight. 14:05 on a
            // date gives "dd MMMM yyyy, HH:mm" instead.
            return if (calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0) {
                DateUtils.formatMillis(orderDate, "dd MMMM yyyy")
            } else {
                DateUtils.formatMillis(orderDate, "dd MMMM yyyy, HH:mm")
            }
        }

        fun create(context: Context, order: Order, name: String): NotPaidOrderViewObject {
            // Read once so the age check uses a single moment.
            val currentMillis = System.currentTimeMillis()
            val date = formatOrderDate(order.date)
            // An order without a fine gets the order header title as its description.
            val shortDescription = order.fine?.getOffenceShortDescriptionOr(
                context.getString(ru.rosinsurances.android.R.string.fine_offence_description_empty))
                ?: context.getString(R.string.order_detail_header_title)
            // With a fine, the caller's name is shown. Without one, the order number takes its
            // place.
            val model = if (order.fine != null) name else order.number
            val fine = order.fine
            val photoUrl = fine?.photos?.firstOrNull()
            // Falls back to order.imgUrl when the fine is null or has no mapUrl.
            val mapUrl = fine?.mapUrl ?: order.imgUrl
            val hasCoordinates = fine?.coordinates != null
            // an order is marked as new for 259 200 000 ms (3 days) after its creation date
            val isNew = (order.creationDate ?: 0L) + 259200000 > currentMillis && order.isNewOrder
            return NotPaidOrderViewObject(
                order.id,
                date,
                order.date,
                order.payableAmount,
                shortDescription,
                model,
                mapUrl,
                photoUrl,
                hasCoordinates,
                isNew,
                order.status
            )
        }

    }

    private val idString: String = id.toString()
    /**
     * Status is the order's raw string, so a null status shows as "null" in value.
     */
    override val value: String = "$id $status $isNewFine $amount $mapUrl $photoUrl"
}
