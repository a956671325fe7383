package bellevan

import v8.b_2
import v8.q_2

interface PopupRepository {

    fun saveShownPopups(popups: List<BelleVanEntity>): b_2

    /**
     * Looks up popups matching a screen plus a document type and number, all given as string
     * values.
     */
    fun deletePopups(popups: List<BelleVanEntity>): b_2

    fun getPopups(screenValue: String): q_2<List<BelleVanEntity>>

    fun clearPopups(screenValue: String): b_2

    fun getPopupsByDocument(screenValue: String, typeValue: String, number: String): q_2<List<BelleVanEntity>>
}
