/*
 * Recycler delegate that shows a blank spacer whose height comes from a SpaceViewObject.
 */
package bottomsheet

import android.view.View
import android.view.ViewGroup
import app.util.dpToPx
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class SpaceViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_bottom_sheet_space

    override fun bind(item: Any) {
        // Throws ClassCastException if given any item other than a SpaceViewObject.
        val viewObject: SpaceViewObject = item as SpaceViewObject
        val spaceView: View = findView(R.id.viewSpace)
        val layoutParams = spaceView.layoutParams
        // Converted through dpToPx with the holder's resources, then set on the existing layout
        // params object.
        layoutParams.height = viewObject.height.dpToPx(resources)
    }

}
