/*
 * Adapter holding only offer pages, built with MultiTypeAdapter's no-argument constructor, so no
 * listener is passed.
 */
package app.promo

import offers2.OffersPageViewHolder
import offers2.OffersPageViewObject
import ui.recycler.delegate.MultiTypeAdapter

class PromoDelegateAdapter : MultiTypeAdapter() {

    init {
        registerTypes(
            OffersPageViewObject::class to ::OffersPageViewHolder
        )
    }
}
