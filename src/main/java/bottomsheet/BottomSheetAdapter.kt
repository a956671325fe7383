/*
 * Maps each bottom-sheet item class to the holder constructor that renders it, so one adapter can
 * show images, icons, text, spacing, buttons, checkboxes, radio groups and text fields, with the
 * listener handed on to the base adapter.
 */
package bottomsheet

import android.os.Bundle
import ui.recycler.delegate.MultiTypeAdapter

class BottomSheetAdapter(
    listener: (Int, Bundle?) -> Unit
) : MultiTypeAdapter(listener) {

    init {
        registerTypes(
            ImageItem::class to ::ImageHolder,
            IconItem::class to ::IconHolder,
            TextViewObject::class to ::TextViewHolder,
            SpaceViewObject::class to ::SpaceViewHolder,
            ButtonBlockViewObject::class to ::ButtonBlockViewHolder,
            CheckBoxBlockViewObject::class to ::CheckBoxBlockViewHolder,
            RadioBlockItem::class to ::RadioBlockHolder,
            EditTextItem::class to ::EditTextHolder
        )
    }

    companion object
}
