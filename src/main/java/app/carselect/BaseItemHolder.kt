/*
 * Base row holder for the car-selection list: binds the item's title into item_choose_model and
 * forwards row clicks to the adapter's listener, if set, with an empty Bundle.
 */
package app.carselect

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import ui.multitype.LayoutItemBinder
import ru.rosinsurances.android.R

abstract class BaseItemHolder<T : ItemViewObject>(
    parent: ViewGroup,
) : LayoutItemBinder<T>(parent) {

    override val layoutRes = R.layout.item_choose_model

    private val titleView = findView(R.id.tvTitle) as TextView

    override fun bind(item: T) {
        titleView.text = item.title

        itemView.setOnClickListener {
            listener?.invoke(item, Bundle.EMPTY)
        }
    }
}
