/*
 * Builds the row data for a deleted fine from a Fine entity. The create factory flattens the fine
 * into display strings and flags. The FeedItem members expose the id as content and a string built
 * from the id and amount as value.
 */
package app.fines

import android.content.Context
import feed.adapter.FeedItem
import ru.syredex.android.common.entities.Fine

data class DeleteFineViewObject(
    val id: Long,
    val date: String?,
    val dateMillis: Long,
    val amount: Long,
    val shortDescription: String?,
    val model: String?,
    val hasReceipt: Boolean,
    val hasPhoto: Boolean
) : FeedItem {

    override val content: String get() = idString

    companion object Factory {

        fun create(context: Context, fine: Fine, name: String): DeleteFineViewObject {
            val date = fine.formatOffenceDateLong()
            // A null photo list and an empty one both count as no photo.
            val hasPhoto = fine.photos?.isNotEmpty() ?: false
            // A receipt counts as present only when fileUrl is neither null nor empty.
            val hasReceipt = !fine.fileUrl.isNullOrEmpty()
            val shortDescription = fine.getOffenceShortDescriptionOr(
                context.getString(ru.rosinsurances.android.R.string.fine_offence_description_empty)
            )
            // The caller's name is stored as the model shown under the description.
            return DeleteFineViewObject(
                fine.id,
                date,
                fine.eventTime,
                fine.payableAmount,
                shortDescription,
                name,
                hasReceipt,
                hasPhoto
            )
        }

    }

    /**
     * The id string is built once here, and the content getter returns it each time.
     */
    private val idString: String = id.toString()
    /**
     * Only id and amount go into value. For example, id 42 with amount 1500 gives "42 1500", so
     * changes to the other fields do not change value.
     */
    override val value: String = "$id $amount"
}
