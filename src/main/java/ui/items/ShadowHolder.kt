/*
 * Inflates a fixed shadow layout for a CardItem. This class does not override bind, so nothing
 * from the item is written into the view here.
 */
package ui.items

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class ShadowHolder(parent: ViewGroup) : LayoutItemBinder<CardItem>(parent) {

    override val layoutRes: Int
        @LayoutRes
        get() = R.layout.item_app_shadow

}
