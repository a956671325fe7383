/*
 * Binds a fully loaded horizontal info widget item. It sets the title, an optional subtitle, an
 * optional formatted amount, the shared action button and click tracking, then loads two icons
 * through Picasso. Unlike the loader row, there are no placeholders or shimmer: a null optional
 * value simply hides its view. Icons stay hidden until Picasso reports success, and earlier
 * requests on the same view are cancelled because rows are reused.
 */
package ui.infohorizontal

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.feed.widget.applyBackgroundTint
import app.feed.widget.bindButton
import app.feed.widget.bindWidgetClick
import app.feed.widget.formatWidgetAmount
import app.util.ignoreThrowable
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class InfoHorizontalItemViewHolder(
    parent: ViewGroup
) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_widget_info_horizontal_item

    private val tracker = App.component().eventTracker()
    private val icon = findView<ImageView>(R.id.ivIcon)
    private val iconTopRight = findView<ImageView>(R.id.ivIconTopRight)
    private val title = findView<TextView>(R.id.tvTitle)
    private val subtitle = findView<TextView>(R.id.tvSubtitle)
    private val amount = findView<TextView>(R.id.tvAmount)
    private val actionButton = findView<Button>(R.id.btnAction)

    //region Bind

    override fun bind(item: Any) {
        // The cast throws a ClassCastException if any other item type is bound here.
        item as InfoHorizontalItemViewObject

        itemView.applyBackgroundTint(item.background1, item.background2, R.dimen.size_m)

        title.text = item.title
        bindSubtitle(item.subtitle)
        // For example, an amount of null hides the amount view, while any Long is passed to
        // `formatWidgetAmount` with the holder's context.
        bindAmount(item.amount)
        bindTextColors(item.textColor)
        actionButton.bindButton(this, tracker, item.buttonText, item.buttonTextColor, item.buttonColor, item.buttonAction, item.title)
        // Unlike the loader row, the amount is passed along to the widget click handler.
        bindWidgetClick(tracker, item.title, item.action, item.amount)

        loadImage(icon, item.image)
        loadImage(iconTopRight, item.imageTopRight)
    }

    //endregion Bind

    //region Title And Subtitle

    private fun bindSubtitle(v: String?) = with(subtitle) {
        if (v != null) {
            isVisible = true
            text = v
            return@with
        }

        isGone = true
    }

    /**
     * A null color leaves the title, subtitle and amount with the colors the reused view already
     * had.
     */
    private fun bindTextColors(color: Int?) {
        if (color == null) return

        title.setTextColor(color)
        subtitle.setTextColor(color)
        amount.setTextColor(color)
    }

    //endregion Title And Subtitle

    //region Amount

    private fun bindAmount(v: Long?) = with(amount) {
        if (v != null) {
            isVisible = true
            text = formatWidgetAmount(this@InfoHorizontalItemViewHolder.context, v)
            return@with
        }

        isGone = true
    }

    //endregion Amount

    //region Image

    private fun loadImage(view: ImageView, url: String?) {
        // A null or blank URL cancels any pending load on this view, so a stale image cannot
        // arrive later, and then hides the view.
        if (url.isNullOrBlank()) {
            Picasso.get().cancelRequest(view)
            view.isGone = true
            return
        }

        Picasso.get().cancelRequest(view)
        Picasso.get().load(url)
            .resizeDimen(R.dimen.app_image_small, R.dimen.app_image_small)
            .into(view, ImageCallback(view))
    }

    //endregion Image

    private class ImageCallback(private val view: ImageView) : Callback {

        /**
         * The icon becomes visible only here. An error leaves its visibility unchanged.
         */
        override fun onSuccess() {
            view.isVisible = true
        }

        override fun onError(e: Exception) {
            ignoreThrowable(e)
        }
    }
}
