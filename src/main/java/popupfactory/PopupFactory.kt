/*
 * Turns a popup content object into the dialog fragment that shows it, choosing the fragment by
 * the content's runtime type. Simple content becomes a SimplePopupFragment, fullscreen add-DL
 * content becomes an AddDlPopupFragment, and any other type throws.
 */
package popupfactory

import androidx.appcompat.app.AppCompatDialogFragment
import app.status.AddDlPopupFragment
import popup.SimplePopupFragment
import popupcontent.BasePopupContent as PopupContent
import ru.syredex.android.main.popup.v2.item.content.FullscreenAddDlPopupContent
import ru.syredex.android.main.popup.v2.item.content.SimplePopupContent

class PopupFactory {

    companion object {

        /**
         * Both event names are nullable and passed straight through to the chosen fragment; the
         * factory keeps no state, so calls can come in any order.
         */
        fun create(
            content: PopupContent,
            eventOnShow: String?,
            eventOnClose: String?
        ): AppCompatDialogFragment {

            return when (content) {

                is SimplePopupContent -> {

                    SimplePopupFragment.newInstance(
                        title = content.title,
                        text = content.subtitle,
                        image = content.image,
                        button = content.button,
                        eventOnShow = eventOnShow,
                        eventOnClose = eventOnClose
                    )
                }

                is FullscreenAddDlPopupContent -> {

                    // The fullscreen variant carries more fields, including a number, a close
                    // value and two backgrounds, all copied across one to one.
                    AddDlPopupFragment.create(
                        number = content.number,
                        title = content.title,
                        subtitle = content.subtitle,
                        close = content.close,
                        image = content.image,
                        background1 = content.background1,
                        background2 = content.background2,
                        button = content.button,
                        eventOnShow = eventOnShow,
                        eventOnClose = eventOnClose
                    )
                }

                else -> {

                    // A new content subclass needs its own branch above, or create fails here with
                    // IllegalArgumentException at runtime.
                    throw IllegalArgumentException("Unknown popup content")
                }
            }
        }
    }
}
