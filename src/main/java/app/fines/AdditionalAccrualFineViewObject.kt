/*
 * Holds the display fields for one fine with an additional accrual. The create factory builds it
 * from a Fine and works out the fields: the newness flag, the formatted offence date, a fallback
 * description, the first photo and whether coordinates exist.
 */
package app.fines

import android.content.Context
import feed.adapter.FeedItem
import ru.syredex.android.common.entities.Fine
import ru.rosinsurances.android.R

data class AdditionalAccrualFineViewObject(
    val id: Long,
    val date: String?,
    val dateMillis: Long,
    val amount: Long,
    val originalAmount: Long,
    val shortDescription: String?,
    val model: String?,
    val mapUrl: String?,
    val photoUrl: String?,
    val isNewFine: Boolean,
    val hasCoordinates: Boolean
) : FeedItem {

    override val content: String = id.toString()
    /**
     * Content is the id alone. Value also includes the newness flag, the amount and both URLs, so
     * two items with the same id differ in value when any of those change.
     */
    override val value: String = "${id.toString()} $isNewFine $amount $mapUrl $photoUrl"

    companion object {

        /**
         * isNewFine needs both the fine's own flag and a creation date within 259_200_000 ms of
         * now. A null creationDate counts as 0, which puts the window far in the past, so that
         * fine is never new.
         */
        fun create(context: Context, fine: Fine, name: String): AdditionalAccrualFineViewObject {
            // A fine is shown as new only for a short period after its creation date
            val isNewFine = (fine.creationDate ?: 0L) + 259_200_000L > System.currentTimeMillis() && fine.isNewFine
            val date = fine.formatOffenceDateLong()
            val shortDescription = fine.getOffenceShortDescriptionOr(context.getString(R.string.fine_offence_description_empty))
            val hasCoordinates = fine.coordinates != null
            // Only the first photo is kept. A null or empty photo list gives null.
            val photoUrl = fine.photos?.firstOrNull()
            return AdditionalAccrualFineViewObject(
                id = fine.id,
                date = date,
                dateMillis = fine.eventTime,
                amount = fine.payableAmount,
                originalAmount = fine.accrualOriginalAmount,
                shortDescription = shortDescription,
                model = name,
                mapUrl = fine.mapUrl,
                photoUrl = photoUrl,
                isNewFine = isNewFine,
                hasCoordinates = hasCoordinates
            )
        }
    }
}
