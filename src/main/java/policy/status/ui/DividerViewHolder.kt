package policy.status.ui

import android.view.ViewGroup
import app.fines.DividerViewObject
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

/**
 * Binds no data. Any DividerViewObject item renders as the plain divider layout.
 */
class DividerViewHolder(parent: ViewGroup) : LayoutItemBinder<DividerViewObject>(parent) {

    override val layoutRes = R.layout.item_divider

}
