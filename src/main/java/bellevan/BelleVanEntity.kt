/*
 * Holds a stored popup record for one screen, with its document and raw JSON content, and turns it
 * into a BelleVan popup by mapping the document and parsing the content with the given Moshi
 * instance.
 */
package bellevan

import app.util.ListType
import com.squareup.moshi.Moshi
import popup.Popup
import popupcontent.BasePopupContent
import ru.syredex.android.main.popup.v2.item.core.BelleVan

/**
 * The content must parse to a non-null BasePopupContent, because toBelleVan asserts the result
 * with !!.
 */
data class BelleVanEntity(
    val id: String,
    val screen: ListType,
    val docEntity: DocumentEntity,
    val content: String = "",
    val isShown: Boolean = false,
    val eventOnShow: String? = null,
    val eventOnClose: String? = null
) {
    /**
     * The content is kept as text and parsed into BasePopupContent on every conversion.
     */
    fun toBelleVan(moshi: Moshi): Popup = BelleVan(
        id = id,
        document = docEntity.toDocument(),
        content = moshi.adapter(BasePopupContent::class.java).fromJson(content)!!,
        eventOnShow = eventOnShow,
        eventOnClose = eventOnClose
    )

    /**
     * Stores the screen as its string value and rebuilds it through ListType.fromValue.
     */
    class ScreenConverter {

        fun getValue(screen: ListType): String {
            return screen.value
        }

        fun fromValue(value: String): ListType {
            return ListType.fromValue(value)
        }
    }

    companion object
}
