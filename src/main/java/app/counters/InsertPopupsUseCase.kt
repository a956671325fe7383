/*
 * Downloads the popups for a screen and replaces the copy stored for that screen. The response
 * list is split by type into ScreenPopup and BelleVan items. Both tables are cleared for the
 * screen's value, and then each group is saved to its own DAO. execute only adds the shared
 * schedulers, so fetchAndStore can be composed without them.
 */
package app.counters

import api.ApiService
import app.util.ListType
import app.util.applyCompletableSchedulers
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import ru.syredex.android.common.database.Database
import ru.syredex.android.main.popup.v2.item.core.BelleVan
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup
import usecase.CompletableParamUseCase

class InsertPopupsUseCase(
    private val api: ApiService,
    private val database: Database,
    private val moshi: Moshi
) : CompletableParamUseCase<ListType>() {

    override fun execute(params: ListType): Completable {
        return fetchAndStore(params).applyCompletableSchedulers()
    }

    fun fetchAndStore(screen: ListType): Completable {
        return api.getPopups(screen.value).flatMapCompletable { response ->
            val screenPopups =
                response.popups.filterIsInstance<ScreenPopup>()
            val docPopups =
                response.popups.filterIsInstance<BelleVan>()

            // The clear runs first, which empties the BelleVan rows as well as the screen popup
            // rows. The BelleVan save is chained after this, so the newly inserted BelleVan rows
            // are not removed by the clear.
            val saveScreen = clearPopupsForScreen(screen)
                .andThen(
                    database.screenPopupDao().savePopups(
                        screenPopups.map { it.toScreenPopupItem(screen, moshi) }
                    )
                )

            val saveDoc = database.belleVanDao().saveShownPopups(
                docPopups.map { it.toBelleVanItem(screen, moshi) }
            )

            saveScreen.andThen(saveDoc)
        }
    }

    /**
     * Deletes the screen popup rows first and then the BelleVan rows for the same screen value.
     */
    private fun clearPopupsForScreen(screen: ListType): Completable {
        return database.screenPopupDao().removePopupsForScreen(screen.value)
            .andThen(database.belleVanDao().clearPopups(screen.value))
    }

}
