/*
 * Configures a MultiTypeAdapter for the tax details list. The constructor wraps the caller's
 * listener in a lambda handed to the base adapter, and the init block pairs each row view-object
 * class with the constructor of the holder that draws it. Because the wrapping lambda substitutes
 * the shared Bundle.EMPTY instance, listeners get a non-null bundle but not a fresh one per click.
 */
package app.adapters

import android.os.Bundle
import app.taxdetails.AdditionalInfoHeaderViewHolder
import app.taxdetails.AdditionalInfoHeaderViewObject
import app.taxdetails.DocumentsListViewHolder
import app.taxdetails.DocumentsViewObject
import app.taxdetails.MoveToPaidViewHolder
import app.taxdetails.MoveToPaidViewObject
import app.taxdetails.PartialPayNotPaidViewHolder
import app.taxdetails.PartialPayNotPaidViewObject
import app.taxdetails.PartialPayPaidViewHolder
import app.taxdetails.PartialPayPaidViewObject
import app.taxdetails.ReceiptHeaderViewHolder
import app.taxdetails.ReceiptHeaderViewObject
import app.taxdetails.TaxDetailViewHolder
import app.taxdetails.TaxDetailViewObject
import ui.items.EdgeHolder
import ui.items.SpaceViewObject
import ui.multitype.MultiTypeAdapter

/**
 * The rows of the tax details screen. Every click reaches the listener with its bundle, or an empty
 * one.
 */
class DetailsAdapter(listener: (Any, Bundle) -> Unit) : MultiTypeAdapter({ item, bundle -> listener(item, bundle ?: Bundle.EMPTY) }) {

    // Registration runs during construction, before the adapter can bind any item. SpaceViewObject
    // rows use EdgeHolder.
    init {
        typeRegistry.register(TaxDetailViewObject::class to ::TaxDetailViewHolder)
        typeRegistry.register(AdditionalInfoHeaderViewObject::class to ::AdditionalInfoHeaderViewHolder)
        typeRegistry.register(MoveToPaidViewObject::class to ::MoveToPaidViewHolder)
        typeRegistry.register(DocumentsViewObject::class to ::DocumentsListViewHolder)
        typeRegistry.register(PartialPayNotPaidViewObject::class to ::PartialPayNotPaidViewHolder)
        typeRegistry.register(PartialPayPaidViewObject::class to ::PartialPayPaidViewHolder)
        typeRegistry.register(ReceiptHeaderViewObject::class to ::ReceiptHeaderViewHolder)
        typeRegistry.register(SpaceViewObject::class to ::EdgeHolder)
    }
}
