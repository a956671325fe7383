/*
 * Binds an InfoItemLoaderViewObject into a row that may be only partly filled. The title,
 * subtitle, button and left icon each show their real view when the value is present and a
 * placeholder view otherwise, and the shimmer runs while the title is null. bind applies the
 * background tint first, then the text parts, the button, the whole-row click and both icons, and
 * sets the spotlight tag last. Button taps report to the event tracker and pass the adapter
 * position with a widget_action bundle to the delegate listener.
 */
package app.fines.info

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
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
import spotlight.SpotlightDeeplink
import ui.recycler.delegate.LayoutItemDelegate

class InfoItemLoaderViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_widget_info_item_loader

    /**
     * One tracker serves both button taps here and row taps through bindWidgetClick.
     */
    private val analytics = App.appComponent().eventTracker()

    private val shimmerLayout: ShimmerFrameLayout = findView(R.id.sflInfoItemLoader) as ShimmerFrameLayout

    private val iconView: ImageView = findView(R.id.ivIcon) as ImageView
    private val iconPlaceholder: View = findView(R.id.ivIconPlaceholder)
    private val iconTopRightView: ImageView = findView(R.id.ivIconTopRight) as ImageView

    private val titleView: TextView = findView(R.id.tvTitle) as TextView
    private val titlePlaceholder: View = findView(R.id.ivTitlePlaceholder)

    private val subtitleView: TextView = findView(R.id.tvSubtitle) as TextView
    private val subtitlePlaceholder: View = findView(R.id.ivSubtitlePlaceholder)

    private val amountPlaceholder: View = findView(R.id.ivAmountPlaceholder)

    private val actionButton: Button = findView(R.id.btnAction) as Button
    private val buttonPlaceholder: View = findView(R.id.ivButtonPlaceholder)

    /**
     * No amount view is bound here, so the amount placeholder shows only while title is null; a
     * loader titled "Fines" hides it.
     */
    private fun updateAmountPlaceholder(title: String?) {
        amountPlaceholder.isVisible = title == null
    }

    private fun bindButton(
        buttonText: String?,
        buttonTextColor: Int?,
        buttonColor: Int?,
        buttonAction: String?,
        title: String?
    ) {
        if (buttonText != null) {
            actionButton.visibility = View.VISIBLE
            buttonPlaceholder.visibility = View.GONE
            actionButton.text = buttonText
            // Colors are applied only as a pair; if either is null, the button keeps whatever tint
            // and text color it already had, possibly from an item bound earlier to this recycled
            // holder.
            if (buttonTextColor != null && buttonColor != null) {
                actionButton.setTextColor(buttonTextColor)
                actionButton.setBackgroundTint(buttonColor)
            }
        } else {
            actionButton.visibility = View.GONE
            buttonPlaceholder.visibility = View.VISIBLE
        }

        if (buttonAction != null) {
            actionButton.isClickable = true
            // The listener keeps this item's title, action and text, but reads
            // holder.adapterPosition at tap time, so it reports the row's current position.
            actionButton.setOnClickListener {
                analytics.trackButtonClick(title, buttonAction, buttonText)
                listener?.invoke(holder.adapterPosition, bundleOf("widget_action" to buttonAction))
            }
        } else {
            actionButton.isClickable = false
        }
    }

    private fun bindSubtitle(subtitle: String?) {
        if (subtitle != null) {
            subtitleView.visibility = View.VISIBLE
            subtitlePlaceholder.visibility = View.GONE
            subtitleView.text = subtitle
        } else {
            subtitleView.visibility = View.GONE
            subtitlePlaceholder.visibility = View.VISIBLE
        }
    }

    private fun bindTextColor(textColor: Int?) {
        textColor?.let {
            titleView.setTextColor(it)
            subtitleView.setTextColor(it)
        }
    }

    private fun bindTitle(title: String?) {
        if (title != null) {
            titleView.visibility = View.VISIBLE
            titlePlaceholder.visibility = View.GONE
            titleView.text = title
            // A present title is taken as the loaded state and stops the shimmer; a subtitle or
            // button alone does not stop it.
            shimmerLayout.hideShimmer()
        } else {
            titleView.visibility = View.GONE
            titlePlaceholder.visibility = View.VISIBLE
            shimmerLayout.showShimmer(true)
        }
    }

    /**
     * Used for both icons; the left icon passes its placeholder, while the top-right icon passes
     * null and just stays hidden until its image loads.
     */
    private fun loadImage(imageView: ImageView, placeholder: View?, image: String?) {
        // Blank URLs are treated like null and start no load.
        if (image == null || image.isBlank()) {
            Picasso.get().cancelRequest(imageView)
            imageView.visibility = View.GONE
            if (placeholder != null) placeholder.visibility = View.VISIBLE
            return
        }
        // Cancelling first keeps a request from an earlier item on this recycled view from landing
        // later. The view stays hidden with the placeholder shown until onSuccess swaps them.
        Picasso.get().cancelRequest(imageView)
        imageView.visibility = View.GONE
        placeholder?.visibility = View.VISIBLE
        Picasso
            .get()
            .load(image)
            .resizeDimen(R.dimen.app_image_small, R.dimen.app_image_small)
            .into(imageView, InfoItemLoaderImageCallback(imageView, placeholder))
    }

    /**
     * Swaps icon and placeholder only on success; a failure goes to ignoreThrowable and leaves the
     * placeholder showing.
     */
    class InfoItemLoaderImageCallback(
        private val imageView: ImageView,
        private val placeholder: View?
    ) : Callback {

        override fun onError(e: Exception) {
            ignoreThrowable(e)
        }

        override fun onSuccess() {
            imageView.visibility = View.VISIBLE
            placeholder?.visibility = View.GONE
        }
    }

    override fun bind(item: Any) {
        item as InfoItemLoaderViewObject
        itemView.applyBackgroundTint(
            item.background1,
            item.background2,
            R.dimen.size_m
        )
        bindTitle(item.title)
        bindSubtitle(item.subtitle)
        bindTextColor(item.textColor)
        updateAmountPlaceholder(item.title)
        bindButton(
            item.buttonText,
            item.buttonTextColor,
            item.buttonColor,
            item.buttonAction,
            item.title
        )
        bindWidgetClick(analytics, item.title, item.action)
        loadImage(iconView, iconPlaceholder, item.image)
        loadImage(iconTopRightView, null, item.imageTopRight)
        val spotlightDeeplink = SpotlightDeeplink.FINES
        // An action starting with the FINES spotlight action marks the row with its view tag.
        // Otherwise the tag is cleared only when it holds that spotlight tag, so other tags on a
        // recycled row stay.
        if (item.action?.startsWith(spotlightDeeplink.action) == true) {
            itemView.tag = spotlightDeeplink.viewTag
        } else if (itemView.tag == spotlightDeeplink.viewTag) {
            itemView.tag = null
        }
    }
}
