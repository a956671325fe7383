package bellevan

import app.util.ListType
import com.squareup.moshi.Moshi
import popupcontent.PopupContent
import popupitem.PopupItem
import ru.syredex.android.main.popup.v2.item.core.BelleVan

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
     * The content is kept as text and parsed into PopupContent on every conversion.
     */
    fun toBelleVan(moshi: Moshi): PopupItem = BelleVan(
        id = id,
        document = docEntity.toDocument(),
        content = moshi.c(PopupContent::class.java).b(content)!!,
        eventOnShow = eventOnShow,
        eventOnClose = eventOnClose
    )

    /**
     * Maps the screen to and from its string value.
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
