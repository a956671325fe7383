package app.popups.data

import v8.b_2
import v8.q_2

/**
 * Интерфейс хранилища информации об отображаемых на экранах попапах.
 */
interface PopupRepository {
	
	fun savePopups(popups: List<ScreenPopupEntity>): b_2
	
	fun removePopups(popups: List<ScreenPopupEntity>): b_2
	
	fun loadPopups(screenValue: String): q_2<List<ScreenPopupEntity>>
	
	fun removePopupsForScreen(screenValue: String): b_2
}
