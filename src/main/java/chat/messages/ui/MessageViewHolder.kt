/*
 * Binds the parts every chat message shares: the text body, an optional date header and the time.
 * bind hides the body first, and bindText shows it again only for non-file messages, leaving file
 * messages for subclasses to fill. Date and time follow the device's locale and 12/24-hour
 * setting.
 */
package chat.messages.ui

import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import chatsdk.ChatMessage
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

internal open class MessageViewHolder<V : MessageItem>(
    parent: ViewGroup
) : LayoutItemBinder<V>(parent) {

    /**
     * This default is the received-message layout; subclasses override layoutRes to use their own.
     */
    private val layoutId get() = R.layout.item_message_received

    private val dateView = findView<TextView>(R.id.tvMsgDate)
    protected val messageTextView = findView<TextView>(R.id.tvTextMsg)
    protected val timeView = findView<TextView>(R.id.tvMsgTime)
    protected val bodyLayout = findView<ViewGroup>(R.id.ltMessageBody)

    override val layoutRes get() = layoutId

    private fun bindDate(item: MessageItem) {
        if (item.isShowDate) {
            val format = DateFormat.getDateFormat(dateView.context)
            dateView.text = format.format(item.message.time)
            dateView.visibility = View.VISIBLE
        } else {
            dateView.visibility = View.GONE
        }
    }

    private fun bindText(message: ChatMessage) {
        // Returning early leaves the body hidden after bind's reset.
        if (message.type == ChatMessage.MessageType.FILE_FROM_OPERATOR ||
            message.type == ChatMessage.MessageType.FILE_FROM_VISITOR) {
            return
        }

        bodyLayout.visibility = View.VISIBLE
        messageTextView.text = message.text
    }

    private fun bindTime(message: ChatMessage) {
        val format = DateFormat.getTimeFormat(context)
        timeView.text = format.format(message.time)
    }

    override fun bind(item: V) {
        bodyLayout.visibility = View.GONE
        bindText(item.message)
        bindDate(item)
        bindTime(item.message)
    }
}
