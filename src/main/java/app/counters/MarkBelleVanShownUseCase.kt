/*
 * Marks a BelleVan popup as shown by passing a copy with isShown set to true to the DAO update.
 * The caller's own entity is not changed. execute wraps markShown in the shared schedulers.
 */
package app.counters

import app.util.applyCompletableSchedulers
import bellevan.BelleVanEntity
import io.reactivex.Completable
import ru.syredex.android.common.database.Database
import usecase.CompletableParamUseCase

class MarkBelleVanShownUseCase(
    private val database: Database
) : CompletableParamUseCase<BelleVanEntity>() {

    override fun execute(params: BelleVanEntity): Completable {
        return markShown(params).applyCompletableSchedulers()
    }

    fun markShown(entity: BelleVanEntity): Completable {
        return database.belleVanDao().updatePopups(listOf(entity.copy(isShown = true)))
    }
}
