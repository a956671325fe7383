/*
 * Holds the display values for one paid order and builds them from an Order. create derives the
 * date string, the last pay status text, the short description, and the photo and receipt flags up
 * front. formatOrderDate omits the time for orders whose hour and minute are both zero. equals and
 * hashCode cover all ten properties, while content is only the id and value is the id, orderStatus
 * and amount.
 */
package app.fines

import android.content.Context
import app.util.DateUtils
import feed.adapter.FeedItem
import java.util.Calendar
import java.util.Date
import ru.syredex.android.common.entities.Order
import ru.rosinsurances.android.R

class PaidOrderViewObject(
    val id: Long,
    val date: String?,
    val dateMillis: Long,
    val orderStatus: String?,
    val amount: Long,
    val shortDescription: String?,
    val model: String?,
    val payStatus: String?,
    val hasReceipt: Boolean,
    val hasPhoto: Boolean
) : FeedItem {

    override val content: String = id.toString()
    /**
     * Unlike DeleteOrderViewObject, value includes the status, so a status change alters value
     * while content stays the id string.
     */
    override val value: String = "$id $orderStatus $amount"

    companion object Factory {

        /**
         * Hour and minute are read in the default time zone and seconds are ignored, so 00:00:59
         * prints the date only and 00:01:00 adds ", 00:01".
         */
        private fun formatOrderDate(orderDate: Long): String {
            val date = Date(orderDate)
            val calendar = Calendar.getInstance().apply { time = date }
            // When Calendar.HOUR_OF_DAY and MINUTE both read zero, the time part is dropped. Otherwise ",
            // HH:mm" is appended.
            return if (calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0) {
                DateUtils.formatMillis(orderDate, "dd MMMM yyyy")
            } else {
                DateUtils.formatMillis(orderDate, "dd MMMM yyyy, HH:mm")
            }
        }

        /**
         * Возвращает обертку отображаемого объекта
         */
        fun create(context: Context, order: Order, name: String): PaidOrderViewObject {
            val orderDate = formatOrderDate(order.date)
            val payStatus = order.findLastPayStatus()?.text
            // With no fine attached, the row is titled with the order header string rather than an
            // offence description.
            val shortDescription = order.fine?.getOffenceShortDescriptionOr(context.getString(R.string.fine_offence_description_empty))
                    ?: context.getString(R.string.order_detail_header_title)
            // A null fine or a null photos list gives an empty list, so hasPhoto is false.
            val hasPhoto = order.fine?.photos.orEmpty().isNotEmpty()
            val hasReceipt = order.fileUrl != null && order.fileUrl?.isEmpty() == false
            // dateMillis keeps the raw order.date that the formatted date came from. orderStatus
            // comes from order.status, and name fills model.
            return PaidOrderViewObject(order.id, orderDate, order.date, order.status, order.payableAmount, shortDescription, name, payStatus, hasReceipt, hasPhoto)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaidOrderViewObject) return false

        if (id != other.id) return false
        if (date != other.date) return false
        if (dateMillis != other.dateMillis) return false
        if (orderStatus != other.orderStatus) return false
        if (amount != other.amount) return false
        if (shortDescription != other.shortDescription) return false
        if (model != other.model) return false
        if (payStatus != other.payStatus) return false
        if (hasReceipt != other.hasReceipt) return false
        if (hasPhoto != other.hasPhoto) return false

        return true
    }

    /**
     * Combines the fields with multiplier 31. Null String? fields contribute 0 through Kotlin's
     * nullable hashCode, and the booleans add 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + dateMillis.hashCode()
        result = 31 * result + orderStatus.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + payStatus.hashCode()
        result = 31 * result + (if (hasReceipt) 1 else 0)
        result = 31 * result + (if (hasPhoto) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PaidOrderViewObject(id=$id, date=$date, dateMillis=$dateMillis, orderStatus=$orderStatus, amount=$amount, shortDescription=$shortDescription, model=$model, payStatus=$payStatus, hasReceipt=$hasReceipt, hasPhoto=$hasPhoto)"
    }
}
