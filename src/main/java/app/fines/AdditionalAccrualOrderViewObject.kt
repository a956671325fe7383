package app.fines

import android.content.Context
import app.util.DateUtils
import feed.adapter.FeedItem
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.syredex.android.common.entities.Order
import ru.rosinsurances.android.R

data class AdditionalAccrualOrderViewObject(
    val id: Long,
    val date: String?,
    private val dateMillis: Long,
    val amount: Long,
    val originalAmount: Long,
    val shortDescription: String?,
    val model: String?,
    val mapUrl: String?,
    val photoUrl: String?,
    val hasCoordinates: Boolean,
    val isNewFine: Boolean,
    private val status: String?
) : FeedItem {

    override val content: String = id.toString()

    /**
     * Only id, status, isNewFine, amount, mapUrl and photoUrl go into this string, so a change to
     * date, description, model, originalAmount or hasCoordinates leaves it equal.
     */
    override val value: String = "$id $status $isNewFine $amount $mapUrl $photoUrl"

    override fun toString(): String {
        return "AdditionalAccrualOrderViewObject(id=$id, date=$date, dateMillis=$dateMillis, amount=$amount, originalAmount=$originalAmount, shortDescription=$shortDescription, model=$model, mapUrl=$mapUrl, photoUrl=$photoUrl, hasCoordinates=$hasCoordinates, isNewFine=$isNewFine, status=$status)"
    }

    companion object {

        // The time of day is left out when the order falls exactly on midnight
        private fun formatDate(orderDate: Long): String {
            val date = Date(orderDate)
            // Hour and minute are read in the device's default time zone, so whether an order
            // counts as midnight depends on that zone.
            val calendar = Calendar.getInstance().apply { time = date }
            var pattern: String = "dd MMMM yyyy"

            // Seconds are not checked, so 00:00:30 still counts as midnight and gets no time part.
            if (calendar[Calendar.HOUR_OF_DAY] != 0 ||
                calendar[Calendar.MINUTE] != 0
            ) {
                pattern += ", HH:mm"
            }
            // The chosen pattern is used for the final formatting
            return DateUtils.formatMillis(orderDate, pattern)
        }

        fun create(context: Context, order: Order, name: String): AdditionalAccrualOrderViewObject {
            val currentTime = System.currentTimeMillis()
            val formattedDate = formatDate(order.date)
            // Without a fine, the generic order header title is used instead of an offence
            // description.
            val description: String = order.fine?.getOffenceShortDescriptionOr(
                context.getString(R.string.fine_offence_description_empty)
            ) ?: context.getString(R.string.order_detail_header_title)
            // With a fine the given name is shown; without one, the order number.
            val model: String? = order.fine?.let { name } ?: order.number
            val mapUrl: String? = order.fine?.mapUrl ?: order.imgUrl
            val hasCoordinates: Boolean = order.fine?.coordinates != null
            // Orders created within the last three days are marked as new
            val isNewFine: Boolean = (order.creationDate ?: 0L).let {
                // Created at T, it stays new until T + 259,200,000 ms. A null creation date is
                // treated as 0, so it is never new, and isNewOrder must also be true.
                it + TimeUnit.DAYS.toMillis(3) > currentTime && order.isNewOrder
            }
            // Null when there is no fine or it has no photos.
            val photoUrl: String? = order.fine?.photos?.firstOrNull()
            return AdditionalAccrualOrderViewObject(
                order.id,
                formattedDate,
                order.date,
                order.payableAmount,
                order.accrualOriginalAmount,
                description,
                model,
                mapUrl,
                photoUrl,
                hasCoordinates,
                isNewFine,
                order.status
            )
        }
    }
}
