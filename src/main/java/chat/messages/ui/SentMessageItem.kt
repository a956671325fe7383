/*
 * Marks a message as sent, which selects sent styling in attachment holders.
 */
package chat.messages.ui

import chatsdk.ChatMessage

internal class SentMessageItem(
    message: ChatMessage, isShowDate: Boolean = false
) : ChatMessageItem(message, isShowDate)
