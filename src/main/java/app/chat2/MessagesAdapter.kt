/*
 * Registers a view holder factory for each of three chat item classes and edits the inherited
 * items list for the chat controller. The insert and replace methods change the list without
 * sending insert or change notifications, so the caller sends them. When items are prepended at
 * position 0 to a list that was not empty, the insert methods also send one change notification.
 */
package app.chat2

import android.os.Bundle
import android.view.ViewGroup
import chat.messages.ui.MessageViewHolder
import chat.messages.ui.MessageItem as MessageViewObject
import chat.messages.ui.ReceivedFileViewHolder
import chat.messages.ui.ReceivedMessageItem
import chat.messages.ui.SentFileViewHolder
import chat.messages.ui.SentMessageItem
import ui.multitype.MultiTypeAdapter

class MessagesAdapter(listener: (Any, Bundle?) -> Unit) :
    MultiTypeAdapter(listener) {

    init {
        typeRegistry.register(
            MessageViewObject::class to { parent: ViewGroup -> MessageViewHolder<MessageViewObject>(parent) }
        )
        typeRegistry.register(ReceivedMessageItem::class to ::ReceivedFileViewHolder)
        typeRegistry.register(SentMessageItem::class to ::SentFileViewHolder)
    }

    private fun notifyPrepended(resizedBy: Int) {
        // With 10 items after prepending 3, this notifies position 6.
        notifyItemChanged(items.size - 1 - resizedBy)
    }

    fun insertMessage(position: Int, message: MessageViewObject) {
        // Read before the add, because once an item is added the count can't be zero.
        val wasEmpty = itemCount == 0
        items.add(position, message)
        if (position == 0 && !wasEmpty) {
            notifyPrepended(1)
        }
    }

    fun insertMessages(position: Int, messages: List<MessageViewObject>) {
        val wasEmpty = itemCount == 0
        val added: Boolean = items.addAll(position, messages)
        // addAll returns false for an empty list, so no extra notification is sent then.
        if (added && position == 0 && !wasEmpty) {
            notifyPrepended(messages.size)
        }
    }

    fun replaceMessage(position: Int, messageViewObject: MessageViewObject) {
        // Swaps the item only; the caller sends notifyItemChanged for that position.
        items[position] = messageViewObject
    }
}
