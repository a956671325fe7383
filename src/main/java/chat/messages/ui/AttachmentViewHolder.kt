/*
 * Binds a chat message that may carry a file, choosing between a screen-sized image preview and a
 * file row that shows the name, size and transfer state. Taps are passed to the listener as
 * bundles. bind runs the base text, date and time binding, hides both attachment views, and then
 * lets bindFile pick one path. Images go through computeLayoutSize, computePreviewSize,
 * applyImageLayout and loadImagePreview; other files go through bindAttachmentState to one state
 * renderer.
 */
package chat.messages.ui

import android.content.res.Configuration
import android.text.format.Formatter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.util.getColorCompat
import com.squareup.picasso.Picasso
import chatsdk.ChatMessage
import ru.rosinsurances.android.R
import kotlin.math.max
import kotlin.math.min

internal abstract class AttachmentViewHolder<V : ChatMessageItem>(
    parent: ViewGroup
) : MessageViewHolder<V>(parent) {

    private val attachedImageView = findView<ImageView>(R.id.ivAttachedImage)
    private val stateImageView = findView<ImageView>(R.id.ivState)
    private val errorTextView = findView<TextView>(R.id.tvError)
    private val attachedFileLayout = findView<RelativeLayout>(R.id.ltAttachedFile)
    private val uploadProgressBar = findView<ProgressBar>(R.id.pbUploadFile)
    private val fileNameView = findView<TextView>(R.id.tvFileName)
    private val fileSizeView = findView<TextView>(R.id.tvFileSize)

    // Very elongated images are shown as a plain file instead of a preview
    private fun isExtremeAspect(imageInfo: ChatMessage.ImageInfo): Boolean {
        val width = imageInfo.width
        val height = imageInfo.height
        // Integer division truncates: 2200x200 gives 11 and is extreme, while 2100x200 gives 10
        // and still gets a preview; max and min make orientation irrelevant.
        return max(width, height) / min(width, height) > 10
    }

    /**
     * The long side becomes a fraction of the screen, and the short side follows the image ratio.
     * On a 1080 px screen, a portrait 600x1200 image gets long 1080 and short 1080/1200*600 = 540;
     * a landscape 1200x600 image uses factor 0.6, giving long 648 and short 324.
     */
    private fun computePreviewSize(
        shortSide: Double, longSide: Double, isPortrait: Boolean
    ): ScaledSize {
        val factor = when (isPortrait) {
            true -> 1.0
            false -> 0.6
        }
        // Width in portrait and height otherwise picks the screen's narrow side either way, so
        // previews keep their size when the device rotates.
        val orientation = context.resources.configuration.orientation
        val screenSize = context.resources.displayMetrics.let {
            when (orientation) {
                Configuration.ORIENTATION_PORTRAIT -> it.widthPixels
                else -> it.heightPixels
            }
        }.toDouble()

        var resultLongSide = screenSize * factor
        // The short side never gets smaller than 17% of the screen
        var resultShortSide = screenSize * 0.17
        val newShortSize = resultLongSide / longSide * shortSide

        // A thin 100x900 image on a 1080 px screen gives 120, which is below the 183.6 floor, so
        // it stays 183x1080; otherwise the short side is capped at the long side.
        if (!(newShortSize < resultShortSide)) {
            resultShortSide = min(newShortSize, resultLongSide)
        }

        if (isPortrait) {
            val maxLengthSize = screenSize * 1.0
            if (resultShortSide > maxLengthSize) {
                resultLongSide *= maxLengthSize / resultShortSide
                resultShortSide = maxLengthSize
            }
        }
        return ScaledSize(resultShortSide.toInt(), resultLongSide.toInt())
    }

    /**
     * Inside a FrameLayout the fixed-size image is also pinned to the end edge.
     */
    private fun applyImageLayout(view: ImageView, size: LayoutSize) {
        when (view.parent) {
            is FrameLayout -> view.layoutParams = FrameLayout.LayoutParams(
                size.width, size.height, Gravity.END
            )
            else -> view.layoutParams = LinearLayout.LayoutParams(
                size.width, size.height
            )
        }
    }

    /**
     * The error text is hidden first and only the ERROR and UPLOAD renderers show it again; other
     * states leave the state icon and progress bar as they were.
     */
    private fun bindAttachmentState(
        item: MessageItem, attachment: ChatMessage.Attachment
    ) {
        attachedFileLayout.visibility = View.VISIBLE
        fileNameView.text = attachment.fileInfo.fileName
        errorTextView.visibility = View.GONE
        when (attachment.state) {
            ChatMessage.Attachment.AttachmentState.READY -> showReady(item, attachment)
            ChatMessage.Attachment.AttachmentState.UPLOAD -> showUploading(item)
            ChatMessage.Attachment.AttachmentState.ERROR -> showError(attachment)
            else -> {}
        }
    }

    private fun showError(attachment: ChatMessage.Attachment) {
        stateImageView.visibility = View.VISIBLE
        stateImageView.setImageResource(R.drawable.ic_error_2)
        stateImageView.setOnClickListener(null)
        uploadProgressBar.visibility = View.GONE
        errorTextView.visibility = View.VISIBLE
        errorTextView.text = attachment.errorMessage
    }

    private fun showReady(item: MessageItem, attachment: ChatMessage.Attachment) {
        stateImageView.visibility = View.VISIBLE
        stateImageView.setImageResource(R.drawable.ic_chat_file_download)
        // A download tap sends the file name, URL and download flag; nothing happens without a
        // listener.
        stateImageView.setOnClickListener {
            listener?.invoke(
                item as V, bundleOf(
                    Pair(KEY_FILE_NAME, attachment.fileInfo.fileName),
                    Pair(KEY_FILE_URL, attachment.fileInfo.url),
                    Pair(KEY_DOWNLOAD_FILE, true)
                )
            )
        }

        uploadProgressBar.visibility = View.GONE
        fileSizeView.visibility = View.VISIBLE
        fileSizeView.text =
            Formatter.formatFileSize(fileSizeView.context, attachment.fileInfo.size)
        errorTextView.visibility = View.GONE
    }

    private fun showUploading(item: MessageItem) {
        // Runs only while the progress bar is hidden, so rebinding an item that is still uploading
        // does not set up its views again.
        if (uploadProgressBar.visibility == View.GONE) {
            stateImageView.visibility = View.GONE
            uploadProgressBar.visibility = View.VISIBLE
            errorTextView.visibility = View.VISIBLE
            errorTextView.setText(R.string.file_transfer_by_operator)
            // The error view doubles as the transfer status line: gray for received items,
            // translucent white for sent items, red for any other.
            val textColor = when (item) {
                is ReceivedMessageItem -> R.color.base_gray
                is SentMessageItem -> R.color.base_white_a60
                else -> R.color.base_red
            }
            errorTextView.setTextColor(errorTextView.context.getColorCompat(textColor))
        }
        errorTextView.visibility = View.VISIBLE
    }

    private fun loadImagePreview(item: MessageItem, fileInfo: ChatMessage.FileInfo, view: ImageView) {
        view.visibility = View.VISIBLE
        // A tap opens the full file URL, while the thumbnail loads from imageInfo's own URL.
        view.setOnClickListener {
            listener?.invoke(
                item as V, bundleOf(
                    Pair(KEY_OPEN_IMAGE_PREVIEW, true),
                    Pair(KEY_FILE_URL, fileInfo.url)
                )
            )
        }

        val url = fileInfo.imageInfo?.url
        with(Picasso.get()) {
            // Cancels a load still pending for this recycled view so that a previous item's image
            // cannot arrive after the new one.
            cancelRequest(view)
            load(url).into(view)
        }
    }

    private fun computeLayoutSize(imageInfo: ChatMessage.ImageInfo): LayoutSize {
        val width = imageInfo.width
        val height = imageInfo.height
        // Square images count as landscape. For a landscape image the short and long sides are
        // passed swapped and the result is swapped back, so 1200x600 becomes 648 wide by 324 high.
        val isPortrait = height > width
        return when {
            isPortrait -> fitPreview(width, height, isPortrait).let {
                LayoutSize(it.shortSide, it.longSide)
            }
            else -> fitPreview(height, width, isPortrait).let {
                LayoutSize(it.longSide, it.shortSide)
            }
        }
    }

    private fun fitPreview(width: Int, height: Int, isPortrait: Boolean) = computePreviewSize(
        width.toDouble(), height.toDouble(), isPortrait
    )

    private fun bindFile(item: MessageItem) {
        val attachment = item.message.attachment
        if (attachment == null) {
            // Without an attachment, only a visitor's file message gets a body, with the
            // sending_file text before the message text.
            if (item.message.type == ChatMessage.MessageType.FILE_FROM_VISITOR) {
                attachedImageView.visibility = View.GONE
                bodyLayout.visibility = View.VISIBLE
                val text = context.resources.getString(R.string.sending_file) + item.message.text
                messageTextView.text = text
            }
            return
        }

        bodyLayout.visibility = View.GONE
        val imageInfo = attachment.fileInfo.imageInfo
        if (imageInfo == null || isExtremeAspect(imageInfo)) {
            bindAttachmentState(item, attachment)
            return
        }

        val layoutSize = computeLayoutSize(imageInfo)
        applyImageLayout(attachedImageView, layoutSize)
        val fileInfo = attachment.fileInfo
        loadImagePreview(item, fileInfo, attachedImageView)
    }

    override fun bind(item: V) {
        super.bind(item)
        // Clears whatever a recycled holder showed before; bindFile then reveals at most one
        // attachment view.
        attachedImageView.visibility = View.GONE
        attachedFileLayout.visibility = View.GONE
        bindFile(item)
    }

    private class LayoutSize(val width: Int, val height: Int)

    private class ScaledSize(val shortSide: Int, val longSide: Int)

    /**
     * Bundle keys for the listener; download taps and preview taps send different key sets.
     */
    companion object {
        private const val KEY_FILE_NAME = "file_name"
        private const val KEY_FILE_URL = "file_url"
        private const val KEY_DOWNLOAD_FILE = "download_file"
        private const val KEY_OPEN_IMAGE_PREVIEW = "open_image_preview"
    }
}
