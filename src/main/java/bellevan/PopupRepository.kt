/*
 * Declares reactive storage for popup entities, looked up by screen value and optionally by
 * document type value and number. Writes complete as Completable and reads emit one list.
 */
package bellevan

import io.reactivex.Completable
import io.reactivex.Single

interface PopupRepository {

    fun saveShownPopups(popups: List<BelleVanEntity>): Completable

    fun updatePopups(popups: List<BelleVanEntity>): Completable

    fun getPopups(screenValue: String): Single<List<BelleVanEntity>>

    fun clearPopups(screenValue: String): Completable

    fun getPopupsByDocument(screenValue: String, typeValue: String, number: String): Single<List<BelleVanEntity>>
}
