/*
 * Adapter with a single item type: phone number objects bound to PhoneNumberViewHolder, with the
 * listener passed unchanged to MultiTypeAdapter.
 */
package app.delegates2

import android.os.Bundle
import zennero.PhoneNumberViewHolder
import zennero.PhoneNumberViewObject
import ui.recycler.delegate.MultiTypeAdapter

class SingleDelegateAdapter(listener: (Int, Bundle) -> Unit) : MultiTypeAdapter(listener) {

    companion object {
    }

    init {
        registerTypes(
            PhoneNumberViewObject::class to ::PhoneNumberViewHolder
        )
    }
}
