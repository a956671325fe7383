/*
 * Binds a fully loaded InfoItemViewObject into its row without placeholders; a subtitle, amount or
 * icon that is absent is simply hidden. bind tints the background and fills the texts. It then
 * hands the button to the shared bindButton extension and the row click to bindWidgetClick, which
 * here also receives the amount. Last, it loads both icons and sets the spotlight tag.
 */
package app.fines.info

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.feed.widget.applyBackgroundTint
import app.feed.widget.bindButton
import app.feed.widget.bindWidgetClick
import app.feed.widget.formatWidgetAmount
import app.util.ignoreThrowable
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import spotlight.SpotlightDeeplink
import ui.recycler.delegate.LayoutItemDelegate

class InfoItemViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_widget_info_item

    private val analytics = App.appComponent().eventTracker()

    private val iconView: ImageView = findView(R.id.ivIcon) as ImageView
    private val iconTopRightView: ImageView = findView(R.id.ivIconTopRight) as ImageView
    private val titleView: TextView = findView(R.id.tvTitle) as TextView
    private val subtitleView: TextView = findView(R.id.tvSubtitle) as TextView
    private val amountView: TextView = findView(R.id.tvAmount) as TextView
    private val actionButton: Button = findView(R.id.btnAction) as Button

    /**
     * A null amount hides the view; any other value, including 0, is shown through
     * formatWidgetAmount with this holder's context.
     */
    private fun bindAmount(amount: Long?) {
        amount?.let {
            amountView.visibility = View.VISIBLE
            amountView.text = formatWidgetAmount(context, it)
        } ?: run { amountView.visibility = View.GONE }
    }

    private fun bindSubtitle(subtitle: String?) {
        if (subtitle != null) {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = subtitle
        } else {
            subtitleView.visibility = View.GONE
        }
    }

    /**
     * Unlike the loader holder, this one also colors the amount; a null color leaves earlier
     * colors in place.
     */
    private fun bindTextColor(textColor: Int?) {
        textColor?.let {
            titleView.setTextColor(it)
            subtitleView.setTextColor(it)
            amountView.setTextColor(it)
        }
    }

    /**
     * Only makes the icon visible on success; errors go to ignoreThrowable and leave its
     * visibility as it was.
     */
    class InfoItemImageCallback(
        private val imageView: ImageView
    ) : Callback {

        override fun onError(e: Exception) {
            ignoreThrowable(e)
        }

        override fun onSuccess() {
            imageView.visibility = View.VISIBLE
        }
    }

    private fun loadImage(imageView: ImageView, image: String?) {
        if (image == null || image.isBlank()) {
            Picasso.get().cancelRequest(imageView)
            imageView.visibility = View.GONE
            return
        }
        // The earlier request on this recycled view is cancelled before the new load, so a slower
        // old image cannot overwrite this one.
        Picasso.get().cancelRequest(imageView)
        Picasso
            .get()
            .load(image)
            .resizeDimen(R.dimen.app_image_small, R.dimen.app_image_small)
            .into(imageView, InfoItemImageCallback(imageView))
    }

    override fun bind(item: Any) {
        item as InfoItemViewObject

        itemView.applyBackgroundTint(
            item.background1,
            item.background2,
            R.dimen.size_m
        )
        titleView.text = item.title
        bindSubtitle(item.subtitle)
        bindAmount(item.amount)
        bindTextColor(item.textColor)
        actionButton.bindButton(
            this,
            analytics,
            item.buttonText,
            item.buttonTextColor,
            item.buttonColor,
            item.buttonAction,
            item.title
        )
        bindWidgetClick(analytics, item.title, item.action, item.amount)
        loadImage(iconView, item.image)
        loadImage(iconTopRightView, item.imageTopRight)
        val spotlightDeeplink = SpotlightDeeplink.FINES
        // Unlike the loader holder, any action that does not match clears the tag, whatever it
        // held before.
        if (item.action.startsWith(spotlightDeeplink.action)) {
            itemView.tag = spotlightDeeplink.viewTag
        } else {
            itemView.tag = null
        }
    }
}
