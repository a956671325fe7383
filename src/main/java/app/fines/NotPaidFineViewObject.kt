/*
 * Builds the row data for an unpaid fine from a Fine entity. The create factory works out whether
 * the fine is new, picks one status with a fixed priority, takes the first photo and parses the
 * discount end time. Value joins the displayed fields into one string, and content returns the id
 * as a string.
 */
package app.fines

import android.content.Context
import app.util.DateUtils
import feed.adapter.FeedItem
import ru.syredex.android.common.entities.Fine

data class NotPaidFineViewObject(
    val id: Long,
    val date: String?,
    val dateMillis: Long,
    val amount: Long,
    val shortDescription: String?,
    val model: String?,
    val mapUrl: String?,
    val photoUrl: String?,
    val isNewFine: Boolean,
    val hasCoordinates: Boolean,
    val type: Status,
    val discountUntil: Long?
) : FeedItem {

    /**
     * Exactly one status is chosen in create.
     */
    enum class Status { NOTHING, OVERDUE, DISCOUNT }

    override val content: String get() = idString

    companion object Factory {

        fun create(context: Context, fine: Fine, name: String): NotPaidFineViewObject {
            // Read once for the age check. A missing creationDate counts as 0, so that fine is
            // never new. The 259 200 000 ms window is three days.
            val currentMillis = System.currentTimeMillis()
            // a fine is marked as new for 259 200 000 ms after its creation date
            val isNew = (fine.creationDate ?: 0L) + 259200000 > currentMillis && fine.isNewFine
            val date = fine.formatOffenceDateLong()
            val shortDescription = fine.getOffenceShortDescriptionOr(
                context.getString(ru.rosinsurances.android.R.string.fine_offence_description_empty)
            )
            val hasCoordinates = fine.coordinates != null
            // The first match wins, so a fine that is both overdue and has an active discount gets
            // OVERDUE.
            val fineType = when {
                fine.isOverdue -> NotPaidFineViewObject.Status.OVERDUE
                fine.isDiscountActive -> NotPaidFineViewObject.Status.DISCOUNT
                else -> NotPaidFineViewObject.Status.NOTHING
            }
            // Null when photos is null or empty.
            val photoUrl = fine.photos?.firstOrNull()
            // Parsed only when discountId is present; otherwise discountUntil is null.
            val discountUntil = fine.discountId?.let { DateUtils.parseIsoMillis(it) }
            return NotPaidFineViewObject(
                fine.id,
                date,
                fine.eventTime,
                fine.payableAmount,
                shortDescription,
                name,
                fine.mapUrl,
                photoUrl,
                isNew,
                hasCoordinates,
                fineType,
                discountUntil
            )
        }

    }

    private val idString: String = id.toString()
    /**
     * Null fields appear as the text "null". For example: "7 DISCOUNT true 5000 null null".
     */
    override val value: String = "$id ${type.name} $isNewFine $amount $mapUrl $photoUrl"
}
