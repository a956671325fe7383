/*
 * Row holder for an "add" entry in the info horizontal list. It shows a title, an optional
 * subtitle and an icon, wires the click to the event tracker, and marks the row with a spotlight
 * tag when its action points at ADD_INN. Each bind rewrites text, visibility and the tag, so the
 * row carries no state from one model to the next.
 */
package ui.infohorizontal

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import analytics2.EventTracker
import app.feed.widget.bindWidgetClick
import app.feed.widget.loadImage
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import spotlight.SpotlightDeeplink
import ui.recycler.delegate.LayoutItemDelegate

class AddItemViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {
	override val layoutRes: Int = R.layout.item_widget_info_horizontal_add_item
	private val actionHandler: EventTracker =
		App.appComponent().eventTracker()

	private val titleView: TextView = findView(R.id.tvTitle) as TextView
	private val subtitleView: TextView = findView(R.id.tvSubtitle) as TextView
	private val iconView: ImageView = findView(R.id.ivIcon) as ImageView

	private fun bindSubtitle(subtitle: String?, color: Int?) {
		// A null, empty or whitespace-only subtitle such as "  " hides the view. A null color
		// leaves the current text color unchanged.
		val text = subtitle?.takeUnless(CharSequence::isBlank)
		if (text == null) {
			subtitleView.visibility = View.GONE
		} else {
			subtitleView.text = text
			subtitleView.visibility = View.VISIBLE
			if (color != null) subtitleView.setTextColor(color)
		}
	}

	private fun bindTitle(title: String, color: Int?) {
		titleView.text = title
		if (color != null) titleView.setTextColor(color)
	}

	override fun bind(model: Any) {
		// The cast throws if any other type is passed. InfoHorizontalDelegateAdapter sends this
		// holder only InfoHorizontalItemAddViewObject.
		model as InfoHorizontalItemAddViewObject
		bindTitle(model.title, model.textColor)
		bindSubtitle(model.subtitle, model.subtitleTextColor)
		iconView.loadImage(model.icon)
		// The title goes to the tracker along with the action, so analytics events carry the
		// visible label.
		bindWidgetClick(analyticsManager = actionHandler, title = model.title, action = model.action)
		//Spotlight
		if (model.action.contains(SpotlightDeeplink.ADD_INN.action, false)) {
			// The spotlight tag is assigned only when the action matches ADD_INN, else cleared.
			itemView.tag = SpotlightDeeplink.ADD_INN.viewTag
		} else {
			// Clearing matters because a reused row view could otherwise keep the ADD_INN tag from
			// an earlier item.
			itemView.tag = null
		}
	}
}
