/*
 * Builds the Moshi polymorphic factory that decodes popup items into one of eleven BasePopupItem
 * subclasses, chosen by their "type" string. Three of them, button, radio and checkBox, also have
 * a block form registered under its own label, such as "radio" and "radioBlock". The factory must
 * be added to a Moshi builder before popup items are read.
 */
package app.typeadapters

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory as PolymorphicAdapterFactory
import ru.syredex.android.main.popup.item.BasePopupItem
import ru.syredex.android.main.popup.item.ButtonBlockPopupItem
import ru.syredex.android.main.popup.item.ButtonPopupItem
import ru.syredex.android.main.popup.item.CheckBoxBlockPopupItem
import ru.syredex.android.main.popup.item.CheckBoxPopupItem
import ru.syredex.android.main.popup.item.EditTextPopupItem
import ru.syredex.android.main.popup.item.IconPopupItem
import ru.syredex.android.main.popup.item.ImagePopupItem
import ru.syredex.android.main.popup.item.RadioBlockPopupItem
import ru.syredex.android.main.popup.item.RadioPopupItem
import ru.syredex.android.main.popup.item.SpacePopupItem
import ru.syredex.android.main.popup.item.TextPopupItem

class PopupItemTypes {
    /**
     * Labels are matched exactly and by case, so "checkbox" fails where "checkBox" decodes. Any
     * label not listed, or a missing "type", makes decoding throw because no default is set. The
     * explicit return type keeps the factory typed to BasePopupItem.
     */
    companion object {
        // Maps the "type" field of a popup item to its concrete class
        fun getTypeFactory(): PolymorphicAdapterFactory<BasePopupItem> = PolymorphicAdapterFactory.of<BasePopupItem>(BasePopupItem::class.java, "type")
                .withSubtype(TextPopupItem::class.java, "text")
                .withSubtype(IconPopupItem::class.java, "icon")
                .withSubtype(ImagePopupItem::class.java, "image")
                .withSubtype(SpacePopupItem::class.java, "space")
                .withSubtype(ButtonPopupItem::class.java, "button")
                .withSubtype(ButtonBlockPopupItem::class.java, "buttonBlock")
                .withSubtype(RadioPopupItem::class.java, "radio")
                .withSubtype(RadioBlockPopupItem::class.java, "radioBlock")
                .withSubtype(CheckBoxPopupItem::class.java, "checkBox")
                .withSubtype(CheckBoxBlockPopupItem::class.java, "checkBoxBlock")
                .withSubtype(EditTextPopupItem::class.java, "editText")
    }
}
