/*
 * Fills one taxes feature row in item_tax_feature with the icon, title and text whose resource ids
 * FeatureViewObject carries.
 */
package features

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ru.rosinsurances.android.R
import taxfeatures.FeatureViewObject
import ui.multitype.LayoutItemBinder

class FeatureViewHolder(parent: ViewGroup) : LayoutItemBinder<FeatureViewObject>(parent) {

    override val layoutRes = R.layout.item_tax_feature

    private val iconView = findView<ImageView>(R.id.ivIcon)
    private val titleView = findView<TextView>(R.id.tvTitle)
    private val textView = findView<TextView>(R.id.tvText)

    /**
     * Each id must name an existing drawable or string resource.
     */
    override fun bind(item: FeatureViewObject) {
        iconView.setImageResource(item.iconRes)
        titleView.setText(item.titleRes)
        textView.setText(item.textRes)
    }
}
