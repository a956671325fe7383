package app.counters

import io.reactivex.Completable
import app.popups.data.ScreenPopupEntity
import ru.syredex.android.common.database.Database
import usecase.CompletableParamUseCase
import app.util.applyCompletableSchedulers

/**
 * Use case that marks a ScreenPopup entity as shown and writes it to the Database
 */
class EntityWriter(
    private val database: Database
) : CompletableParamUseCase<ScreenPopupEntity>() {

    /**
     * saveEntity applies no schedulers and can be composed into another chain; execute adds them
     * when run on its own.
     */
    override fun execute(params: ScreenPopupEntity): Completable {
        return saveEntity(params)
            .applyCompletableSchedulers()
    }

    fun saveEntity(entity: ScreenPopupEntity): Completable {
        // The caller's entity stays unchanged; only the copy written to the DAO carries shown =
        // true.
        val updatedEntity = entity.copy(isShown = true)
        return database.screenPopupDao().savePopups(listOf(updatedEntity))
    }
}
