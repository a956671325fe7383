/*
 * Holds the display values for one paid fine and builds them from a Fine. create reads the
 * formatted offence date, the event time, the fine status, the text of the last pay status, and
 * the photo and receipt flags, so the holder only copies fields. equals and hashCode cover all ten
 * properties. content is the id alone, and value is the id, status and amount.
 */
package app.fines

import android.content.Context
import feed.adapter.FeedItem
import ru.syredex.android.common.entities.Fine
import ru.rosinsurances.android.R

class PaidFineViewObject(
    val id: Long,
    val date: String?,
    val dateMillis: Long,
    val status: String?,
    val amount: Long,
    val shortDescription: String?,
    val model: String?,
    val payStatus: String?,
    val hasReceipt: Boolean,
    val hasPhoto: Boolean
): FeedItem {

    override val content: String = id.toString()
    /**
     * A null status appears as "null" in value: id 7 and amount 300 give "7 null 300".
     */
    override val value: String = "$id $status $amount"

    companion object Factory {

        /**
         * Возвращает обертку отображаемого объекта
         */
        fun create(context: Context, fine: Fine, name: String): PaidFineViewObject {
            val orderDate = fine.formatOffenceDateLong()
            // payStatus is null when findLastPayStatus returns null. The holder then shows an
            // empty green status unless the status is "in_progress".
            val payStatus = fine.findLastPayStatus()?.text
            val status = fine.fineStatus
            val hasPhoto = fine.photos.orEmpty().isNotEmpty()
            // True only for a non-null, non-empty fileUrl.
            val hasReceipt = fine.fileUrl != null && fine.fileUrl?.isEmpty() == false
            val shortDescription = fine.getOffenceShortDescriptionOr(context.getString(R.string.fine_offence_description_empty))
            // The arguments are positional. date comes from the formatted offence date, dateMillis
            // comes from eventTime, and name fills model.
            return PaidFineViewObject(fine.id, orderDate, fine.eventTime, status, fine.payableAmount, shortDescription, name, payStatus, hasReceipt, hasPhoto)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaidFineViewObject) return false

        if (id != other.id) return false
        if (date != other.date) return false
        if (dateMillis != other.dateMillis) return false
        if (status != other.status) return false
        if (amount != other.amount) return false
        if (shortDescription != other.shortDescription) return false
        if (model != other.model) return false
        if (payStatus != other.payStatus) return false
        if (hasReceipt != other.hasReceipt) return false
        if (hasPhoto != other.hasPhoto) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + dateMillis.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + payStatus.hashCode()
        result = 31 * result + (if (hasReceipt) 1 else 0)
        result = 31 * result + (if (hasPhoto) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PaidFineViewObject(id=$id, date=$date, dateMillis=$dateMillis, status=$status, amount=$amount, shortDescription=$shortDescription, model=$model, payStatus=$payStatus, hasReceipt=$hasReceipt, hasPhoto=$hasPhoto)"
    }
}
