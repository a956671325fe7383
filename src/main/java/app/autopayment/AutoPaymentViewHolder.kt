/*
 * Binds one AutoPaymentItem into a list row and reports clicks on that row with the item's id.
 */
package app.autopayment

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class AutoPaymentViewHolder(private val parent: ViewGroup) : LayoutItemBinder<AutoPaymentItem>(parent) {

	override val layoutRes = R.layout.item_settings_auto_payment

	private val icon = findView<AppCompatImageView>(R.id.ivTransportIcon)
	private val title = findView<AppCompatTextView>(R.id.tvTitle)
	private val subtitle = findView<AppCompatTextView>(R.id.tvSubtitle)

	override fun bind(item: AutoPaymentItem) {
		icon.setImageResource(item.transportIcon)
		when {
			// A null or empty title moves the subtitle into the title slot and hides the second
			// line. For example, title null with subTitle "X" shows only "X".
			item.title.isNullOrEmpty() -> {
				title.text = item.subTitle
				subtitle.isVisible = false
			}
			else -> {
				title.text = item.title
				subtitle.text = item.subTitle
				// Visibility is set again explicitly because a reused row may have been hidden by
				// an earlier bind.
				subtitle.isVisible = true
			}
		}
		itemView.setOnClickListener {
			// The id travels under the key extra_id, and clicks do nothing while no listener is
			// set.
			listener?.invoke(item, bundleOf("extra_id" to item.id))
		}
	}
}
