/*
 * Builds the Moshi polymorphic factory for popup content, taking its "type" labels from a private
 * enum so each label is written once. "simple" decodes as SimplePopupContent and "fullscreenAddDl"
 * decodes as FullscreenAddDlPopupContent.
 */
package app.typeadapters

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory as PolymorphicAdapterFactory
import android.os.Parcel
import android.os.Parcelable
import popupcontent.BasePopupContent
import ru.syredex.android.main.popup.v2.item.content.FullscreenAddDlPopupContent
import ru.syredex.android.main.popup.v2.item.content.SimplePopupContent

class PopupContentTypes {

    private enum class PopupContentType(val value: String) : Parcelable {

        SIMPLE("simple"),
        FULLSCREEN_ADD_DL("fullscreenAddDl");

        /**
         * Writes the constant name, such as SIMPLE, rather than the value "simple";
         * createFromParcel reads it back with valueOf.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PopupContentType> {
            override fun createFromParcel(parcel: Parcel): PopupContentType {
                // A null string throws at !!, and any name other than SIMPLE or FULLSCREEN_ADD_DL
                // makes valueOf throw.
                return PopupContentType.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PopupContentType?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object {
        // Maps the "type" field of a popup content to its concrete class
        fun getTypeFactory() = PolymorphicAdapterFactory.of<BasePopupContent>(BasePopupContent::class.java, "type")
                .withSubtype(SimplePopupContent::class.java, PopupContentType.SIMPLE.value)
                .withSubtype(FullscreenAddDlPopupContent::class.java, PopupContentType.FULLSCREEN_ADD_DL.value)
    }

}
