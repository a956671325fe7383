/*
 * Attachment holder for received messages, using the received-message layout.
 */
package chat.messages.ui

import android.view.ViewGroup
import ru.rosinsurances.android.R

internal class ReceivedFileViewHolder(
    parent: ViewGroup
) : AttachmentViewHolder<ReceivedMessageItem>(parent) {

    private val layoutId get() = R.layout.item_message_received

    override val layoutRes get() = layoutId
}
