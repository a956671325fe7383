/*
 * Wraps a chat message with a flag for showing its date header.
 */
package chat.messages.ui

import chatsdk.ChatMessage

open class MessageItem(
    val message: ChatMessage,
    val isShowDate: Boolean = false
)
