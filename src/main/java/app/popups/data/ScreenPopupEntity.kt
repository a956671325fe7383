package app.popups.data

import app.util.ListType
import com.squareup.moshi.Moshi
import popup.Popup
import popupcontent.BasePopupContent
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup

data class ScreenPopupEntity(
	val id: String,
	val screen: ListType,
	val content: String = "",
	val isShown: Boolean = false,
	val eventOnShow: String? = null,
	val eventOnClose: String? = null
) {
	
	/**
	 * Преобразование экрана в строковое значение и обратно.
	 */
	class ScreenConverter {
		
		fun parseScreen(value: String): ListType = ListType.fromValue(value)
		
		fun toValue(screen: ListType): String = screen.value
	}
	
	/**
	 * Throws when content is not JSON for BasePopupContent or parses to null.
	 */
	fun toScreenPopup(moshi: Moshi): Popup = ScreenPopup(
		id = id,
		content = moshi.adapter(BasePopupContent::class.java)
			.fromJson(content)!!,
		eventOnShow = eventOnShow,
		eventOnClose = eventOnClose
	)
	
	companion object ScreenPopupEntityFactory
}
