/*
 * Fills a two-line row with a title and subtitle and colours the subtitle from a colour resource.
 * The title keeps the colour set in its layout.
 */
package ui.items

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.util.getColorCompat
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class TitleSubtitleHolder(parent: ViewGroup) : LayoutItemBinder<TitleSubtitleViewObject>(parent) {

    override val layoutRes: Int
        @LayoutRes
        get() = R.layout.item_with_subtitle

    /**
     * Both TextViews are resolved once at construction and reused on each bind.
     */
    private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    private val subtitleView: TextView = itemView.findViewById(R.id.tvSubtitle)

    override fun bind(item: TitleSubtitleViewObject) {
        titleView.text = item.title
        subtitleView.text = item.subtitle
        // The colour resource id is resolved to an actual colour through the subtitle view's own
        // context.
        subtitleView.setTextColor(subtitleView.context.getColorCompat(item.subtitleColor))
    }
}
