/*
 * Displays MenuItem rows with the shared icon row holder, adding nothing.
 */
package paymentitems

import android.view.ViewGroup
import ui.items.IconsHolder

class MenuItemViewHolder(parent: ViewGroup) : IconsHolder<MenuItem>(parent)
