/*
 * Drives a chat message list by pulling pages of messages from a tracker, wrapping each one in a
 * view item chosen by its type, and handing the items to the adapter and the RecyclerView.
 * Construction wires the down button's click, builds and attaches the paging scroll listener, then
 * requests the first page with scroll-to-last on. Older pages are requested when the listener
 * calls onLoadMore, and each non-empty batch is prepended at position 0, after which the
 * listener's loading flag is cleared. Tracker callbacks replace or insert single items and then
 * scroll to the bottom.
 */
package app.chat2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.binding.ChatFragmentBinding
import chat.messages.ui.MessageItem as MessageViewObject
import chat.messages.ui.ReceivedMessageItem
import chat.messages.ui.SentMessageItem
import chatsdk.ChatMessage
import chatsdk.ChatStream
import chatsdk.MessageObserver
import chatsdk.MessageTracker

class ChatController(
    private val messagesAdapter: MessagesAdapter,
    messageStream: ChatStream,
    private val binding: ChatFragmentBinding,
) : MessageObserver {

    /**
     * Passes this controller as the MessageObserver, so the replace, add and delete overrides
     * below are what the tracker is given.
     */
    private val messageTracker: MessageTracker = messageStream.newMessageTracker(this)
    private val recyclerView: RecyclerView = binding.messagesList
    private val fabDown: FloatingActionButton = binding.downButton
    /**
     * Assigned in setupScrollListener; it has to be set before the addOnScrollListener call and
     * before any load result arrives, since onMessagesLoaded uses it.
     */
    private lateinit var scrollListener: PagingScrollListener
    private var loading = false

    init {
        setupFabClick()
        // Must run before the scroll listener is attached below, or reading the lateinit field
        // throws.
        setupScrollListener()
        messageTracker.setSyncListener { hideSyncStatus() }
        binding.messagesList.addOnScrollListener(
            scrollListener
        )
        // First page: scrollToLast true makes the loaded batch scroll to the bottom after
        // SCROLL_DELAY.
        loadMessages(true)
    }

    private fun onFabClick(view: View) {
        view.visibility = View.GONE
        recyclerView.smoothScrollToPosition(messagesAdapter.itemCount - 1)
    }

    private fun hideSyncStatus() {
        binding.syncStatusLayout.getRoot().setVisibility(View.GONE)
    }

    private fun setupFabClick() {
        fabDown.setOnClickListener { view -> onFabClick(view) }
    }

    private fun setupScrollListener() {
        scrollListener = object : PagingScrollListener(ITEMS_LOAD_THRESHOLD) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A negative dy means scrolling toward earlier items, so the button is hidden;
                // this runs after super.onScrolled, which may just have made it visible from the
                // first visible position.
                if (dy < 0 && fabDown.isShown) {
                    fabDown.setVisibility(View.GONE)
                }
                // Direction 1 asks whether the list can still move down; if it can't, the newest
                // item is already in view and the button is hidden.
                if (!recyclerView.canScrollVertically(Y_AXIS_DOWN)) {
                    fabDown.setVisibility(View.GONE)
                }
            }

            override fun onLoadMore(itemCount: Int) {
                loadMessages(false)
            }
        }
        // Starts in the loading state so the base listener won't call onLoadMore before the first
        // page arrives; onMessagesLoaded clears it.
        scrollListener.setLoading(true)
        scrollListener.setFabDown(fabDown)
        scrollListener.setAdapter(messagesAdapter)
    }

    private fun toViewObjects(messages: List<ChatMessage>): List<MessageViewObject> {
        return messages.map { message ->
            createViewObject(message)
        }
    }

    private fun createViewObject(message: ChatMessage): MessageViewObject {
        // MessagesAdapter registers a view holder for each of the three item classes produced
        // here.
        return when (message.type) {

            ChatMessage.MessageType.OPERATOR, ChatMessage.MessageType.FILE_FROM_OPERATOR -> ReceivedMessageItem(message)
            ChatMessage.MessageType.VISITOR, ChatMessage.MessageType.FILE_FROM_VISITOR -> SentMessageItem(message)
            else -> MessageViewObject(message)
        }
    }


    /**
     * Requests MESSAGES_TO_LOAD (25) messages; the result comes back through the callback, which
     * passes scrollToLast on.
     */
    private fun loadMessages(scrollToLast: Boolean) {
        loading = true
        messageTracker.requestMessages(
            MESSAGES_TO_LOAD
        ) { messages ->
            onMessagesLoaded(
                scrollToLast,
                messages
            )
        }
    }

    private fun onMessagesLoaded(scrollToLast: Boolean, messages: List<ChatMessage>) {
        loading = false
        val messageViewObjects = toViewObjects(messages)
        // An empty batch inserts nothing and leaves the listener's loading flag set, so onLoadMore
        // is not called again from scrolling.
        if (messageViewObjects.isNotEmpty()) {
            // Prepending at 0 places each older page above the rows already shown.
            messagesAdapter.insertMessages(0, messageViewObjects)
            messagesAdapter.notifyItemRangeInserted(
                0,
                messageViewObjects.size
            )
            if (scrollToLast) {
                // Posted with a 100 ms delay through the view's message queue, so the scroll runs
                // after this method returns.
                recyclerView.postDelayed(
                    { scrollToLastIfAtEnd(recyclerView) },
                    SCROLL_DELAY
                )
            }
            scrollListener.setLoading(false)
        }
    }

    private fun scrollToLastIfAtEnd(recyclerView: RecyclerView) {
        recyclerView.smoothScrollToPosition(messagesAdapter.itemCount - 1)
        val layoutManager: LinearLayoutManager = binding.messagesList.getLayoutManager() as LinearLayoutManager
        val visibleItemCount = layoutManager.itemCount
        val lastVisibleItem: Int = layoutManager.findLastVisibleItemPosition()
        // For example, 25 items with position 24 as the last visible one gives 25 == 25, so
        // another page is requested without scrolling.
        if (visibleItemCount == lastVisibleItem + 1) {
            loadMessages(false)
        }
    }

    override fun onMessageReplaced(from: ChatMessage, to: ChatMessage) {
        val items = messagesAdapter.items
        // Searches from the end, so among equal messages the latest item is replaced; the cast
        // expects every adapter item to be a MessageViewObject.
        val messagePosition = items.indexOfLast { (it as MessageViewObject).message == from }
        if (messagePosition != -1) {
            val messageViewObject = createViewObject(to)
            messagesAdapter.replaceMessage(messagePosition, messageViewObject)
            messagesAdapter.notifyItemChanged(messagePosition)
        }
    }

    override fun onMessageAdded(previous: ChatMessage?, message: ChatMessage) {
        // A null previous gives -1, and an unknown one gives -1; both append at the
        // end.
        val previousIndex = if (previous == null) -1 else messagesAdapter.items.indexOfFirst { (it as MessageViewObject).message == previous }
        val messageViewObject = createViewObject(message)
        if (previousIndex < 0) {
            messagesAdapter.items.add(messageViewObject)
            // After the list grows to 31 items this notifies position 30.
            messagesAdapter.notifyItemInserted(messagesAdapter.itemCount - 1)
        } else {
            messagesAdapter.insertMessage(previousIndex, messageViewObject)
            // With previousIndex 3, this passes 3, the position of the inserted item.
            messagesAdapter.notifyItemInserted(previousIndex)
        }
        // Cancels any fling or smooth scroll in progress so it does not compete with the scroll to
        // the new last item.
        recyclerView.stopScroll()
        recyclerView.smoothScrollToPosition(messagesAdapter.itemCount - 1)
    }

    override fun onMessageDeleted(message: ChatMessage) {}

    companion object {
        /**
         * Page size, the item threshold for the paging listener, the delay in milliseconds before
         * the first-page scroll, and the downward direction for canScrollVertically.
         */
        private const val MESSAGES_TO_LOAD = 25
        private const val ITEMS_LOAD_THRESHOLD = 10
        private const val SCROLL_DELAY: Long = 100
        private const val Y_AXIS_DOWN = 1
    }
}
