/*
 * Common base for sent and received chat message items.
 */
package chat.messages.ui

import chatsdk.ChatMessage

internal open class ChatMessageItem(
    message: ChatMessage, isShowDate: Boolean
) : MessageItem(message, isShowDate)
