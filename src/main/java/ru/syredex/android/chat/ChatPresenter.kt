/*
 * Drives a chat screen. On first view attach it takes a chat session from the injected registrar,
 * hands the session's stream to the view, and forwards user and online changes to the view state.
 * User actions are routed through that stream or through the download manager: sending text,
 * uploading a file and downloading a file. The file name and URL stored by handleFileArgs are what
 * startDownload later uses, so that call must come first. Lifecycle calls are forwarded to the
 * session and do nothing when no session was obtained. Bottom menu visibility goes into a shared
 * boolean store.
 */
package ru.syredex.android.chat

import android.app.DownloadManager
import android.content.Intent
import android.os.Bundle
import app.chat.BooleanStore
import app.chat.PushRegistrar
import app.chat.ResultView
import app.util.enqueueDownload
import app.util.logMessage
import chat.messages.ui.ChatMessageItem
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import chatsdk.ChatError
import chatsdk.ChatSession
import chatsdk.ChatStream
import chatsdk.ChatUploadRequest

class ChatPresenter(
    private val webimSessionManager: PushRegistrar,
    private val downloadManager: DownloadManager,
    private val visibilityBottomMenuSubject: BooleanStore
) : BasePresenter<ResultView>() {

    /**
     * In moxy this runs once per presenter, so the session and its listeners are set up once and
     * not again on each view reattach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        initSession()
    }

    /**
     * Stays null when the registrar has no subscription, which is why every use goes through a
     * safe call.
     */
    private var session: ChatSession? = null

    private var isDownloadFile = false
    private var isOpenImagePreview = false
    /**
     * True only between hideBottomMenu and the next unlockBottomMenu.
     */
    private var isHideBottomMenu = false

    /**
     * Set by handleFileArgs and read by startDownload; they stay empty until a ChatMessageItem
     * arrives.
     */
    private var fileName: String = ""
    private var fileUrl: String = ""

    private fun initSession() {
        // The error listener is attached before the session is taken; with no subscription the
        // chain yields null and the two calls below do nothing.
        session = webimSessionManager.subscription
            ?.setOnErrorListener { error ->
                // 6 is the error log priority
                logMessage(6, error.description())
                viewState.showDialog()
            }
            ?.session()
        attachChatView()
        getStreamThreadSafe()
    }

    fun openFilePicker() {
        val showFilesIntent = Intent(Intent.ACTION_GET_CONTENT)
        showFilesIntent.type = "*/*"
        showFilesIntent.addCategory(Intent.CATEGORY_OPENABLE)
        viewState.openIntent(showFilesIntent)
    }

    /**
     * An item that is not a ChatMessageItem leaves the stored fields untouched; missing keys give
     * empty strings and false.
     */
    fun handleFileArgs(item: Any, args: Bundle) {
        (item as? ChatMessageItem)?.let {
            fileName = args.getString("file_name", "")
            fileUrl = args.getString("file_url", "")
            isDownloadFile = args.getBoolean("download_file")
            isOpenImagePreview = args.getBoolean("open_image_preview")

            if (isDownloadFile) viewState.hideProgress()
            if (isOpenImagePreview) viewState.showText(fileUrl)
        }
    }

    fun sendText(text: String) {
        // Only the empty string is dropped, so whitespace-only text is still sent.
        if (text.isNotEmpty()) {
            sendMessage(text)
        }
    }

    fun uploadFile(file: File?, name: String?, mimeType: String?) {
        // A null argument, session or stream skips the upload without any message. The file is
        // deleted on both success and error, so callers must not reuse it afterwards.
        if (file != null && name != null && mimeType != null) {
            session?.stream?.upload(file, name, mimeType, object : ChatStream.UploadListener {
                override fun onSuccess(id: ChatUploadRequest.Id) {
                    deleteFile(file)
                }

                override fun onError(
                    id: ChatUploadRequest.Id,
                    error: ChatError<ChatStream.UploadListener.UploadError>
                ) {
                    deleteFile(file)
                    // Any error type not listed falls back to the unknown-failure string.
                    val message = when (error.type()) {
                        ChatStream.UploadListener.UploadError.FILE_TYPE_NOT_ALLOWED ->
                            R.string.file_upload_failed_type
                        ChatStream.UploadListener.UploadError.FILE_SIZE_EXCEEDED ->
                            R.string.file_upload_failed_size
                        ChatStream.UploadListener.UploadError.FILE_NAME_INCORRECT ->
                            R.string.file_upload_failed_name
                        ChatStream.UploadListener.UploadError.UNAUTHORIZED ->
                            R.string.file_upload_failed_unauthorized
                        else -> R.string.file_upload_failed_unknown
                    }
                    viewState.showCounter(message)
                }
            })
        }
    }

    fun unlockBottomMenu() {
        // Without an earlier hideBottomMenu this leaves the store untouched, so it cannot re-show
        // a menu that some other code hid.
        if (isHideBottomMenu) {
            isHideBottomMenu = false
            visibilityBottomMenuSubject.setFlag(true)
        }
    }

    fun disconnectStream() {
        session?.let {
            it.stream.stop()
            it.stream.close()
        }
    }

    fun destroySession() {
        session?.destroy()
    }

    fun pauseSession() {
        session?.pause()
    }

    fun resumeSession() {
        session?.resume()
    }

    @Throws(IOException::class)
    fun copyStream(to: File, from: InputStream) {
        // Copies in 4 KiB chunks, so 10000 bytes are read as 4096, 4096 and 1808, then -1 ends the
        // loop.
        val buffer = ByteArray(4 * 1024)
        var output: FileOutputStream? = null
        try {
            output = FileOutputStream(to)
            var byteCount: Int
            while (from.read(buffer).also { byteCount = it } != -1) {
                // Only byteCount bytes are written, so leftover bytes from the previous chunk are
                // never written out.
                output.write(buffer, 0, byteCount)
            }
        } finally {
            // Both streams are closed even when a read or write throws, so the caller's input
            // stream is consumed and closed either way.
            from.close()
            output?.close()
        }
    }

    private fun attachChatView() {
        val stream = session?.stream
        if (stream != null) {
            viewState.showTaxDocument(stream)
        }
    }

    private fun getStreamThreadSafe() {
        // Shows the current user's name at once, and the listener below updates it later; a null
        // new value is ignored.
        val currentUser = session?.stream?.currentUser()
        if (currentUser != null) {
            viewState.showError(currentUser.name)
        }
        session?.stream?.run {
            addChatChangedListener { _, new ->
                if (new != null) {
                    viewState.showError(new.name)
                }
            }
            addOnlineListener { isOnline ->
                viewState.setLoading(isOnline)
            }
        }
    }

    private fun sendMessage(text: String) {
        session?.stream?.send(text)
    }

    fun deleteFile(file: File) {
        // A failed delete is only logged at debug priority and is never raised.
        if (!file.delete()) {
            // 3 is the debug log priority
            logMessage(3, "failed to delete file ${file.name}")
        }
    }

    fun startDownload() {
        // Uses the last values from handleFileArgs, and empty strings if that was never called.
        downloadManager.enqueueDownload(fileUrl, fileName)
    }

    fun hideBottomMenu() {
        isHideBottomMenu = true
        visibilityBottomMenuSubject.setFlag(false)
    }

    companion object
}
