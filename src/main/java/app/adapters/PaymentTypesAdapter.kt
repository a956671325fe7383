/*
 * Wraps the listener so that a null bundle becomes Bundle.EMPTY, and registers three row types:
 * tax statuses, boolean flags drawn by StatusFlagViewHolder, and horizontal spacers.
 */
package app.adapters

import android.os.Bundle
import app.taxdetails.BooleanFlagViewObject
import app.taxdetails.StatusFlagViewHolder
import app.taxdetails.TaxStatusViewHolder
import app.taxdetails.TaxStatusViewObject
import ui.items.HorizontalSpaceHolder
import ui.items.HorizontalSpaceViewObject
import ui.multitype.MultiTypeAdapter

/**
 * The horizontal row of a tax's statuses. A tap on a status reaches the listener.
 */
class PaymentTypesAdapter(listener: (Any, Bundle) -> Unit) : MultiTypeAdapter({ item, bundle -> listener(item, bundle ?: Bundle.EMPTY) }) {

    // Each pair links a view-object class to the holder constructor that renders it.
    init {
        typeRegistry.register(TaxStatusViewObject::class to ::TaxStatusViewHolder)
        typeRegistry.register(BooleanFlagViewObject::class to ::StatusFlagViewHolder)
        typeRegistry.register(HorizontalSpaceViewObject::class to ::HorizontalSpaceHolder)
    }
}
