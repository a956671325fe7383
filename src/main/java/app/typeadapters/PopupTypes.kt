/*
 * Builds the Moshi polymorphic factory for popups, using the imported Popup as its base and taking
 * the labels from a private enum. "byScreen" decodes as ScreenPopup and "byDoc" decodes as
 * BelleVan.
 */
package app.typeadapters

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory as PolymorphicAdapterFactory
import android.os.Parcel
import android.os.Parcelable
import popup.Popup as BasePopup
import ru.syredex.android.main.popup.v2.item.core.BelleVan
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup

class PopupTypes {

    private enum class PopupType(val value: String) : Parcelable {

        BY_SCREEN("byScreen"),
        BY_DOC("byDoc");

        /**
         * Parcels the constant name, such as BY_DOC, rather than the JSON label; createFromParcel
         * reads it back through valueOf.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PopupType> {
            override fun createFromParcel(parcel: Parcel): PopupType {
                // Throws on a null string, or on any name other than BY_SCREEN and BY_DOC.
                return PopupType.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PopupType?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object {
        // Maps the "type" field of a popup to its concrete class
        fun getTypeFactory(): PolymorphicAdapterFactory<BasePopup> = PolymorphicAdapterFactory.of<BasePopup>(BasePopup::class.java, "type")
                .withSubtype(ScreenPopup::class.java, PopupType.BY_SCREEN.value)
                .withSubtype(BelleVan::class.java, PopupType.BY_DOC.value)
    }

}
