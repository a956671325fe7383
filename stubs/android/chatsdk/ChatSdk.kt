// Stand-in for the support chat SDK (chatsdk, not served): called members only. A session keeps its
// history in memory; a message sent or a file uploaded joins that history and comes back to the
// stream's trackers and to requestMessages. A file is put on the stand-in server (the api.host
// setting, stubs/server/ChatRoutes), which answers its http address with its bytes. There is no
// operator, so nothing arrives from the other side and the unread count stays 0.
package chatsdk

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

object Chat {
    fun newSessionBuilder() = SessionBuilder()

    enum class PushSystem { FCM }

    class SessionBuilder {
        enum class LogVerbosity { VERBOSE }

        private var logger: ((String) -> Unit)? = null
        private var onError: ((ChatError<ChatSession.ErrorType>) -> Unit)? = null

        fun setContext(context: Context) = this
        fun setAccountName(name: String) = this
        fun setLocation(location: String) = this
        fun setPushSystem(pushSystem: PushSystem) = this
        fun setPushToken(token: String) = this
        fun setVisitorFieldsJson(json: String) = this
        fun setLogger(logger: ((String) -> Unit)?, verbosity: LogVerbosity) = apply { this.logger = logger }
        fun setOnErrorListener(listener: (ChatError<ChatSession.ErrorType>) -> Unit) = apply { onError = listener }

        fun session() = ChatSession(logger, onError)
    }
}

class ChatError<T>(private val type: T, private val description: String) {
    fun type() = type
    fun description() = description
}

class ChatUploadRequest {
    class Id(val value: String)
}

class Operator(val name: String)

class ChatSession internal constructor(
    private val logger: ((String) -> Unit)?,
    private val onError: ((ChatError<ErrorType>) -> Unit)?
) {
    enum class ErrorType { SESSION_DESTROYED }

    val stream = ChatStream(this)
    internal var destroyed = false
    internal var paused = true

    fun resume() = ifAlive { paused = false; stream.onlineChanged() }
    fun pause() = ifAlive { paused = true; stream.onlineChanged() }
    fun destroy() { paused = true; stream.onlineChanged(); destroyed = true }

    internal fun ifAlive(action: () -> Unit): Boolean {
        if (destroyed) {
            onError?.invoke(ChatError(ErrorType.SESSION_DESTROYED, "the chat session is destroyed"))
            return false
        }
        action()
        return true
    }

    internal fun log(message: String) { logger?.invoke(message) }
}

interface MessageObserver {
    fun onMessageAdded(previous: ChatMessage?, message: ChatMessage)
    fun onMessageReplaced(from: ChatMessage, to: ChatMessage)
    fun onMessageDeleted(message: ChatMessage)
}

class ChatMessage(
    val type: MessageType,
    val text: String,
    val time: Long,
    val status: MessageStatus,
    val isDelivered: Boolean,
    val attachment: Attachment?
) {
    enum class MessageType { OPERATOR, VISITOR, FILE_FROM_OPERATOR, FILE_FROM_VISITOR }
    enum class MessageStatus { SENDING, SENT }

    class Attachment(val fileInfo: FileInfo, val state: AttachmentState, val errorMessage: String?) {
        enum class AttachmentState { UPLOAD, READY, ERROR }
    }

    class FileInfo(val fileName: String, val url: String, val size: Long, val imageInfo: ImageInfo?)

    class ImageInfo(val url: String, val width: Int, val height: Int)

    internal fun sent() = ChatMessage(type, text, time, MessageStatus.SENT, true, attachment)
}

class ChatStream internal constructor(private val session: ChatSession) {

    interface UploadListener {
        enum class UploadError { FILE_TYPE_NOT_ALLOWED, FILE_SIZE_EXCEEDED, FILE_NAME_INCORRECT, UNAUTHORIZED, UNKNOWN }

        fun onSuccess(id: ChatUploadRequest.Id)
        fun onError(id: ChatUploadRequest.Id, error: ChatError<UploadError>)
    }

    private val history = mutableListOf<ChatMessage>()
    private val trackers = mutableListOf<MessageTracker>()
    private val onlineListeners = mutableListOf<(Boolean) -> Unit>()
    private var stopped = false
    private var uploads = 0

    fun currentUser(): Operator? = null

    fun addChatChangedListener(listener: (Operator?, Operator?) -> Unit) {}

    fun addOnlineListener(listener: (Boolean) -> Unit) {
        onlineListeners += listener
        listener(isOnline())
    }

    fun observeUnreadCount(listener: (Int) -> Unit) {
        listener(0)
    }

    fun newMessageTracker(observer: MessageObserver) = MessageTracker(observer, history).also { trackers += it }

    fun send(text: String) {
        session.ifAlive { add(ChatMessage(ChatMessage.MessageType.VISITOR, text, System.currentTimeMillis(), ChatMessage.MessageStatus.SENDING, false, null)) }
    }

    fun upload(file: File, name: String, mimeType: String, listener: UploadListener) {
        val id = ChatUploadRequest.Id("upload-${++uploads}")
        val error = when {
            session.destroyed -> UploadListener.UploadError.UNAUTHORIZED
            name.isBlank() || name.contains('/') -> UploadListener.UploadError.FILE_NAME_INCORRECT
            else -> null
        }
        val url = "${System.getProperty("api.host")}chat/files/${UUID.randomUUID()}/${Uri.encode(name)}"
        val stored = error == null && runCatching {
            OkHttpClient().newCall(Request.Builder().url(url).put(file.asRequestBody(mimeType.toMediaTypeOrNull())).build()).execute().use { it.isSuccessful }
        }.getOrDefault(false)
        if (!stored) {
            val type = error ?: UploadListener.UploadError.UNKNOWN
            listener.onError(id, ChatError(type, "upload of $name failed: $type"))
            return
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        if (mimeType.startsWith("image/")) BitmapFactory.decodeFile(file.path, bounds)
        val image = if (bounds.outWidth > 0 && bounds.outHeight > 0) ChatMessage.ImageInfo(url, bounds.outWidth, bounds.outHeight) else null
        val attachment = ChatMessage.Attachment(ChatMessage.FileInfo(name, url, file.length(), image), ChatMessage.Attachment.AttachmentState.READY, null)
        add(ChatMessage(ChatMessage.MessageType.FILE_FROM_VISITOR, name, System.currentTimeMillis(), ChatMessage.MessageStatus.SENDING, false, attachment))
        listener.onSuccess(id)
    }

    fun stop() {
        stopped = true
        onlineChanged()
    }

    fun close() {
        stop()
        trackers.clear()
    }

    internal fun onlineChanged() = onlineListeners.forEach { it(isOnline()) }

    private fun isOnline() = !session.paused && !stopped

    // The message shows as sending, then, once it stands in the history, as sent and delivered.
    private fun add(message: ChatMessage) {
        session.log("sent: ${message.text}")
        trackers.forEach { it.observer.onMessageAdded(null, message) }
        val sent = message.sent()
        history += sent
        trackers.forEach { it.delivered(); it.observer.onMessageReplaced(message, sent) }
    }
}

class MessageTracker internal constructor(internal val observer: MessageObserver, private val history: List<ChatMessage>) {
    /** How many of the newest messages this tracker has handed out or seen arrive. */
    private var known = 0

    fun setSyncListener(listener: () -> Unit) = listener()

    /** Hands out up to limit messages older than those already known, oldest first. */
    fun requestMessages(limit: Int, callback: (List<ChatMessage>) -> Unit) {
        val end = history.size - known
        val start = maxOf(0, end - limit)
        known += end - start
        callback(history.subList(start, end).toList())
    }

    internal fun delivered() {
        known++
    }
}

/**
 * Reads a push's data as one of the chat's own notifications. With no chat server behind the
 * stand-in no push comes from the chat, so every push is the app's own: null.
 */
fun String.parsePushData(): app.collections.IdTriple? = null
