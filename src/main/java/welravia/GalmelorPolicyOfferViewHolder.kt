/*
 * Shows one offer card in a recycler list. The container and four child views are found once, when
 * the holder is constructed. Each bind writes the item's offer into those views, wires the button
 * and the card click with the app-wide event tracker, and tints the container from the offer's
 * color string.
 */
package welravia

import analytics2.EventTracker
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.feed.widget.loadImage as bindImage
import app.feed.widget.bindTextView
import app.feed.widget.bindWidgetButton
import app.feed.widget.bindWidgetClick
import app.util.ColorUtils
import app.util.setBackgroundTint
import android.view.ViewGroup
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class GalmelorPolicyOfferViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_widget_galmelor_policy_offer

    private val analyticsManager: EventTracker = App.appComponent.eventTracker()
    private val container: View = findView(R.id.clPolicyOffer)
    private val titleImage: ImageView = findView(R.id.ivTitleImage) as ImageView
    private val subtitle: TextView = findView(R.id.tvSubtitle) as TextView
    private val button: Button = findView(R.id.btnButton) as Button
    private val topRightImage: ImageView = findView(R.id.ivTopRight) as ImageView

    override fun bind(item: Any) {
        // Every item given to this holder must be a FineItem; any other type fails the cast with
        // ClassCastException.
        val offer = (item as FineItem).offer
        titleImage.bindImage(offer.titleImage)
        subtitle.bindTextView(offer.subtitle)
        // offer.titleImage is passed to the button binding and to the click binding, each time
        // together with the tracker.
        button.bindWidgetButton(this, analyticsManager, offer.button, offer.titleImage)
        topRightImage.bindImage(offer.imageTopRight)
        bindWidgetClick(analyticsManager, offer.titleImage, offer.action)
        offer.backgroundColor.applyColorFromString()
    }

    private fun String?.applyColorFromString() {
        // A missing or unparsable color clears any tint set by an earlier bind.
        val color = ColorUtils.parseColor(this)
        if (color != null) container.setBackgroundTint(color) else container.backgroundTintList = null
    }
}
