/*
 * Shows AddressItem rows through AddressOptionViewHolder and passes row clicks on as a position
 * plus a Bundle.
 */
package address.options

import android.os.Bundle
import ui.recycler.delegate.MultiTypeAdapter

class AddressOptionsAdapter(
	listener: (Int, Bundle) -> Unit
) : MultiTypeAdapter(listener) {

	init {
		registerTypes(AddressItem::class to ::AddressOptionViewHolder)
	}
}
