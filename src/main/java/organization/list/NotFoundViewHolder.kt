/*
 * Shows the not-found row of the organization search. It displays a message and a support text
 * with a clickable link, and a click on the link sends an email body to the adapter listener.
 */
package organization.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.util.setClickableText
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class NotFoundViewHolder(parent: ViewGroup) : LayoutItemBinder<NotFoundVO>(parent) {
    override val layoutRes = R.layout.item_organization_not_found

    private val messageView: TextView = findView(R.id.tvMessage)
    private val supportView: TextView = findView(R.id.tvSupport)

    override fun bind(item: NotFoundVO) {
        // A null message falls back to the default not-found string. The same resolved text is
        // shown and is also put into the email body.
        val message = item.message ?: context.getString(R.string.organization_not_found)
        messageView.text = message

        val link = context.getString(R.string.organization_support_click)
        val text = context.getString(R.string.organization_support, link)
        supportView.setClickableText(text, link) {
            // The body is built at click time from the shown message and the query. It is passed
            // under the "message" key.
            val emailBody = context.getString(R.string.organization_support_message, message, item.query)
            listener?.invoke(item, bundleOf(MESSAGE_PARAM to emailBody))
        }
    }

    private companion object {
        const val MESSAGE_PARAM = "message"
    }
}
