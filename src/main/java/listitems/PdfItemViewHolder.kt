/*
 * Binds an upload placeholder to the loading row layout, setting its whole-percent progress on the
 * row's progress bar at each bind.
 */
package listitems

import android.view.ViewGroup
import android.widget.ProgressBar
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

/**
 * Shows the upload progress of its placeholder.
 */
class PdfItemViewHolder(parent: ViewGroup) : LayoutItemBinder<PdfItem>(parent) {
    override val layoutRes = R.layout.item_policy_photo_loading

    override fun bind(item: PdfItem) {
        findView<ProgressBar>(R.id.pbLoading).progress = item.progress
    }
}
