/*
 * Reads a screen's stored popups from two tables at once and keeps only those not yet shown. The
 * result holds at most one screen popup and any number of BelleVan popups. ScreenPopupsParams
 * carries the screen in, and ScreenPopupsData carries both results out.
 */
package app.counters

import app.popups.data.ScreenPopupEntity
import app.util.ListType
import app.util.applySingleSchedulers
import bellevan.BelleVanEntity
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import ru.syredex.android.common.database.Database
import usecase.SingleParamUseCase

class ScreenPopupsUseCase(
    private val database: Database
) : SingleParamUseCase<ScreenPopupsUseCase.ScreenPopupsParams, ScreenPopupsUseCase.ScreenPopupsData>() {

    override fun execute(params: ScreenPopupsParams): Single<ScreenPopupsData> {
        return loadPopups(params).applySingleSchedulers()
    }

    fun loadPopups(params: ScreenPopupsParams): Single<ScreenPopupsData> {
        return Singles.zip(
            database.screenPopupDao().loadPopups(params.screen.value),
            database.belleVanDao().getPopups(params.screen.value)
        ).map {
            // Only the first loaded row is considered. If it is already shown the result is null,
            // even when later rows are unshown: rows [shown A, unshown B] give null.
            val screenPopup =
                it.first.getOrNull(0)?.takeIf { popup -> !popup.isShown }
            val docPopups = it.second.filter { popup -> !popup.isShown }
            ScreenPopupsData(screenPopup, docPopups)
        }
    }

    data class ScreenPopupsParams(
        val screen: ListType
    ) {
        override fun toString(): String {
            return "Params(screen=$screen)"
        }
    }

    data class ScreenPopupsData(
        val screenPopup: ScreenPopupEntity?,
        val docPopups: List<BelleVanEntity>
    ) {
        override fun toString(): String {
            return "Data(screenPopup=$screenPopup, docPopups=$docPopups)"
        }
    }
}
