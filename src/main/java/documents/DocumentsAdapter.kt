package documents

import android.os.Bundle
import app.taxdetails.DocumentViewHolder
import app.taxdetails.DocumentViewObject
import ui.items.HorizontalSpaceHolder
import ui.items.HorizontalSpaceViewObject
import ui.multitype.MultiTypeAdapter

/**
 * The horizontal row of a tax's receipt documents with their side spaces. A tap on a document
 * reaches the listener with its payload.
 */
class DocumentsAdapter(listener: (Any, Bundle?) -> Unit) : MultiTypeAdapter(listener) {

    init {
        typeRegistry.register(DocumentViewObject::class to ::DocumentViewHolder)
        typeRegistry.register(HorizontalSpaceViewObject::class to ::HorizontalSpaceHolder)
    }
}
