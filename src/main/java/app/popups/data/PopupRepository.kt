/*
 * Declares reactive storage of screen popups: saving and removing entities, loading or clearing
 * them by a screen's string value, and counting them.
 */
package app.popups.data

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Интерфейс хранилища информации об отображаемых на экранах попапах.
 */
interface PopupRepository {
	
	fun savePopups(popups: List<ScreenPopupEntity>): Completable
	
	fun removePopups(popups: List<ScreenPopupEntity>): Completable
	
	fun loadPopups(screenValue: String): Single<List<ScreenPopupEntity>>
	
	fun removePopupsForScreen(screenValue: String): Completable

	fun count(): Single<Int>
}
