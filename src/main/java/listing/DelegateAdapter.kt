/*
 * Multi-type adapter that registers a view holder constructor for each of its three item classes
 * and passes the item listener on to the base adapter.
 */
package listing

import android.os.Bundle
import listitems.FirstItem
import listitems.FirstItemViewHolder
import listitems.ImageItem
import listitems.ImageItemViewHolder
import listitems.PdfItem
import listitems.PdfItemViewHolder
import ui.multitype.MultiTypeAdapter

class DelegateAdapter(
    listener: (Any, Bundle?) -> Unit
) : MultiTypeAdapter(listener) {

    init {
        typeRegistry.register(FirstItem::class to ::FirstItemViewHolder)
        typeRegistry.register(ImageItem::class to ::ImageItemViewHolder)
        typeRegistry.register(PdfItem::class to ::PdfItemViewHolder)
    }
}
