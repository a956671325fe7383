/*
 * Builds a feed-row model for a fine that has been moved into an order, from a Fine entity and a
 * display name. create works out the formatted date, the photo and receipt flags and a fallback
 * description, then passes them by position to the constructor. The raw eventTime is kept next to
 * the formatted text.
 */
package app.fines

import android.content.Context
import feed.adapter.FeedItem
import ru.syredex.android.common.entities.Fine
import ru.rosinsurances.android.R

data class MovedToOrderFineViewObject(
    val id: Long,
    val date: String?,
    private val dateMillis: Long,
    val amount: Long,
    val shortDescription: String?,
    val model: String?,
    val hasReceipt: Boolean,
    val hasPhoto: Boolean
) : FeedItem {

    override val content: String = id.toString()

    /**
     * Only id and amount go into value, so a change to the date, description or flags leaves value
     * unchanged.
     */
    override val value: String = "$id $amount"

    override fun toString(): String {
        return "MovedToOrderFineViewObject(id=$id, date=$date, dateMillis=$dateMillis, amount=$amount, shortDescription=$shortDescription, model=$model, hasReceipt=$hasReceipt, hasPhoto=$hasPhoto)"
    }

    companion object {

        fun create(context: Context, fine: Fine, name: String): MovedToOrderFineViewObject {
            val photoDate = fine.formatOffenceDateLong()
            // A null photo list and an empty one both give false; the same holds for fileUrl on
            // the next line.
            val hasPhoto = fine.photos?.isNotEmpty() ?: false
            val hasReceipt = fine.fileUrl?.isNotEmpty() ?: false
            // If the fine has no short offence description, the placeholder string is shown
            // instead.
            val description: String = fine.getOffenceShortDescriptionOr(
                context.getString(R.string.fine_offence_description_empty)
            )
            return MovedToOrderFineViewObject(
                fine.id,
                photoDate,
                fine.eventTime,
                fine.payableAmount,
                description,
                name,
                hasReceipt,
                hasPhoto
            )
        }
    }
}
