/*
 * Loads a stored Snils by id and deletes it on the server. It then removes its local row and the
 * taxes filed under its number, and finally calls emitCompleteState on TaxesLoader. The steps run
 * strictly in sequence, so a failure at any step ends the chain with an error and skips the rest,
 * including the completion signal.
 */
package profile.snils

import api.ApiService
import app.zenlefen.TaxesLoader
import app.snils.SnilsEntity
import app.util.applyCompletableSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.profile.entities.Snils
import usecase.CompletableParamUseCase

class SnilsTaxesSync(
    private val api: ApiService,
    private val database: Database,
    private val taxSyncModel: TaxesLoader
) : CompletableParamUseCase<SnilsTaxesSync.Params>() {

    override fun execute(params: Params): Completable {
        return getSnils(params.id)
            .map { Snils(it) }
            .flatMap { snils ->
                api.deleteSnils(snils.id)
                    .andThen(Single.just(snils))
            }
            .flatMapCompletable { snils ->
                return@flatMapCompletable loadSnilsTaxes(snils)
            }
            .andThen(Completable.fromAction {
                taxSyncModel.emitCompleteState()
            })
            .applyCompletableSchedulers()
    }

    private fun loadSnilsTaxes(snils: Snils): Completable {
        // The snils row is deleted first, then the taxes tied to its number under the SNILS
        // document type.
        return deleteTaxes(snils.id)
                .andThen(loadDocument(snils))
    }

    private fun deleteTaxes(id: Long): Completable {
        return database.snilsDao().deleteByIds(mutableListOf(id))
    }

    private fun loadDocument(snils: Snils): Completable {
        return database.taxDao().deleteByDocument(Tax.Document.Type.SNILS.value, snils.number)
    }

    private fun getSnils(id: Long): Single<SnilsEntity> {
        return database.snilsDao().findById(id)
    }

    data class Params(val id: Long)
}
