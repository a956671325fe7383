/*
 * Binds a horizontal info widget item that is still loading. Any text that is not yet known is
 * shown as a placeholder view, and real values replace the placeholders once they are present.
 * `bind` casts the item and tints the background. Each helper then shows either the real view or
 * its placeholder, never both. A null title drives both the shimmer and the amount placeholder.
 * Icons load through Picasso, and any earlier request on the same view is cancelled first, because
 * the row is reused for other items.
 */
package ui.infohorizontal

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.feed.widget.applyBackgroundTint
import app.feed.widget.bindWidgetClick
import app.util.ignoreThrowable
import app.util.setBackgroundTint
import com.facebook.shimmer.ShimmerFrameLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class InfoHorizontalItemLoaderViewHolder(
    parent: ViewGroup
) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_widget_info_horizontal_item_loader

    private val tracker = App.component().eventTracker()
    private val shimmerLoader = findView<ShimmerFrameLayout>(R.id.sflInfoHorizontalItemLoader)
    private val icon = findView<ImageView>(R.id.ivIcon)
    private val iconPlaceholder = findView<View>(R.id.ivIconPlaceholder)
    private val iconTopRight = findView<ImageView>(R.id.ivIconTopRight)
    private val title = findView<TextView>(R.id.tvTitle)
    private val titlePlaceholder = findView<View>(R.id.ivTitlePlaceholder)
    private val subtitle = findView<TextView>(R.id.tvSubtitle)
    private val subtitlePlaceholder = findView<View>(R.id.ivSubtitlePlaceholder)
    private val amountPlaceholder = findView<View>(R.id.ivAmountPlaceholder)
    private val actionButton = findView<Button>(R.id.btnAction)
    private val buttonPlaceholder = findView<View>(R.id.ivButtonPlaceholder)

    //region Bind

    override fun bind(item: Any) {
        // The cast throws a ClassCastException if this holder is given any other item type.
        item as InfoHorizontalItemLoaderViewObject

        itemView.applyBackgroundTint(item.background1, item.background2, R.dimen.size_m)

        bindTitle(item.title)
        bindSubtitle(item.subtitle)
        bindTextColors(item.textColor)
        // The amount placeholder follows the title and not an amount value: a null title means the
        // item is still loading, so the placeholder is shown.
        updateAmountVisibility(item.title)
        bindButton(item.buttonText, item.buttonTextColor, item.buttonColor, item.buttonAction, item.title)
        bindWidgetClick(tracker, item.title, item.action)

        loadImage(icon, iconPlaceholder, item.image)
        // The top-right icon has no placeholder, so null is passed and only the image itself is
        // hidden or shown.
        loadImage(iconTopRight, null, item.imageTopRight)
    }

    //endregion Bind

    //region Title And Subtitle

    private fun bindTitle(v: String?) = with(title) {
        // Only the title controls the shimmer: a known title stops it, and a null title restarts
        // it with `showShimmer(true)`.
        if (v != null) {
            isVisible = true
            titlePlaceholder.isGone = true
            title.text = v
            shimmerLoader.stopShimmer()
            return@with
        }

        isGone = true
        titlePlaceholder.isVisible = true
        shimmerLoader.showShimmer(true)
    }

    private fun bindSubtitle(v: String?) = with(subtitle) {
        if (v != null) {
            isVisible = true
            subtitlePlaceholder.isGone = true
            text = v
            return@with
        }

        isGone = true
        subtitlePlaceholder.isVisible = true
    }

    private fun bindTextColors(color: Int?) {
        // A null color skips both calls, so the text keeps whatever color the reused view already
        // had.
        if (color == null) return

        title.setTextColor(color)
        subtitle.setTextColor(color)
    }

    //endregion Title And Subtitle

    //region Amount

    private fun updateAmountVisibility(title: String?) {
        val amount = title == null

        amountPlaceholder.isVisible = amount
    }

    //endregion Amount

    //region Action Button

    private fun bindButton(text: String?, textColor: Int?, color: Int?, action: String?, screen: String?) {
        if (text != null) {
            actionButton.isVisible = true
            buttonPlaceholder.isGone = true
            actionButton.text = text

            // Both colors are needed; if only one is given, the button keeps its current colors.
            if (textColor != null && color != null) {
                actionButton.setTextColor(textColor)
                actionButton.setBackgroundTint(color)
            }
        } else {
            actionButton.isGone = true
            buttonPlaceholder.isVisible = true
        }

        if (action != null) {
            actionButton.isClickable = true
            // The listener captures `screen`, `action` and `text` from this bind, and the next
            // bind replaces it.
            actionButton.setOnClickListener { view -> onActionClick(this, screen, action, text, view) }
        } else {
            actionButton.isClickable = false
        }
    }

    private fun onActionClick(
        holder: InfoHorizontalItemLoaderViewHolder,
        screen: String?,
        action: String?,
        label: String?,
        ignore: View
    ) = with(holder) {
        // The click is tracked first, then the listener gets the adapter position and a bundle
        // holding the action under "widget_action".
        tracker.trackButtonClick(screen, action, label)
        listener?.invoke(holder.holder.adapterPosition, bundleOf("widget_action" to action))
    }

    //endregion Action Button

    //region Image

    private fun loadImage(view: ImageView, placeholder: View?, url: String?) {
        // For a null or blank URL, the pending load is cancelled so a late result for a previous
        // item cannot appear. The image is hidden and its placeholder, if any, is shown.
        if (url.isNullOrBlank()) {
            Picasso.get().cancelRequest(view)
            view.isGone = true
            placeholder?.isVisible = true
            return
        }

        Picasso.get().cancelRequest(view)
        Picasso.get().load(url)
            .resizeDimen(R.dimen.app_image_small, R.dimen.app_image_small)
            .into(view, ImageCallback(view, placeholder))
    }

    //endregion Image

    private class ImageCallback(
        private val view: ImageView,
        private val placeholder: View?
    ) : Callback {

        /**
         * Swapping happens only on success; on error the image and placeholder keep their current
         * visibility.
         */
        override fun onSuccess() {
            view.isVisible = true
            placeholder?.isGone = true
        }

        override fun onError(e: Exception) {
            ignoreThrowable(e)
        }
    }
}
