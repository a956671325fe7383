/*
 * Marks a message as received, which selects received styling in attachment holders.
 */
package chat.messages.ui

import chatsdk.ChatMessage

internal class ReceivedMessageItem(
    message: ChatMessage, isShowDate: Boolean = false
) : ChatMessageItem(message, isShowDate)
