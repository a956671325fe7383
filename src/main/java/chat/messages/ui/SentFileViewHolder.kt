/*
 * Attachment holder for the visitor's own messages that adds send status to the shared binding.
 * After the base bind, a message that is still SENDING shows a spinner in place of its time. The
 * tick appears only once the status is SENT, and it becomes a double tick when the message is
 * delivered.
 */
package chat.messages.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import chatsdk.ChatMessage
import ru.rosinsurances.android.R

internal class SentFileViewHolder(
    parent: ViewGroup
) : AttachmentViewHolder<SentMessageItem>(parent) {

    private val layoutId get() = R.layout.item_message_sent

    private val sendingProgressBar = findView<ProgressBar>(R.id.pbSendingMsg)
    private val tickView = findView<ImageView>(R.id.ivTick)

    override val layoutRes get() = layoutId

    private fun updateTick(message: ChatMessage) {
        tickView.setImageResource(
            when (message.isDelivered) {
                true -> R.drawable.ic_double_tick
                else -> R.drawable.ic_tick
            }
        )
        // Every status except SENT hides the tick, so a SENDING message shows the spinner without
        // a tick.
        tickView.visibility = when (message.status) {
            ChatMessage.MessageStatus.SENT -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun bind(item: SentMessageItem) {
        super.bind(item)

        val isSending = item.message.status == ChatMessage.MessageStatus.SENDING
        timeView.visibility = if (isSending) View.GONE else View.VISIBLE
        sendingProgressBar.visibility = if (isSending) View.VISIBLE else View.GONE

        updateTick(item.message)
    }
}
