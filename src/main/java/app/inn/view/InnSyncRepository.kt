/*
 * Keeps a stored Inn record in step with the server and clears local data tied to its number.
 * updateInn first reads the stored row to learn the old number, sends the edit, stores the
 * server's entity, clears rows under the old number if it changed, then asks the tax, fines and
 * widget loaders to refresh in that order. refreshInn deletes the record on the server, removes
 * the local row with its tax document and related rows, then refreshes the widget and signals the
 * tax loader. Every step is chained with andThen, so an error stops all later steps.
 */
package app.inn.view

import api.ApiService
import app.di.presenters.WidgetRepository
import app.zenlefen.TaxesLoader
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.network.response.InnResponse
import io.reactivex.Completable
import io.reactivex.Single

class InnSyncRepository(
    private val api: ApiService,
    private val database: Database,
    private val taxSyncModel: TaxesLoader,
    private val widgetSyncModel: WidgetRepository,
    private val finesSyncModel: TaxesLoader,
) {

    private data class Data(
        val oldNumber: String,
        val isNumberNotChanged: Boolean
    )

    private fun taxSyncAction() = Completable
        .fromAction { taxSyncModel.refreshIfNeeded() }

    private fun widgetSyncAction() = Completable
        .fromAction { widgetSyncModel.refreshIfNotLoading() }

    private fun finesSyncAction() = Completable
        .fromAction { finesSyncModel.refreshIfNeeded() }

    /**
     * Example: a stored number 1234 against an edited 5678 gives Data(oldNumber = 1234,
     * isNumberNotChanged = false).
     */
    private fun compareInnNumber(innData: Inn): Single<Data> {
        return database.innDao().getById(innData.id)
            .map { rowFromDB ->
                Data(
                    oldNumber = rowFromDB.number,
                    isNumberNotChanged = rowFromDB.number == innData.number
                )
            }
    }

    private fun deleteInnById(id: Long) = database.innDao().deleteById(id)

    /**
     * Deletes fine rows, then order rows, stored under the given number string.
     */
    private fun clearInnData(inn: String): Completable {
        val innDataDao = database.fineDao()
        val innRequestDao = database.orderDao()
        return innDataDao.deleteByInn(inn)
            .andThen(innRequestDao.deleteByInn(inn))
    }

    private fun deleteTaxDocument(number: String) = database.taxDao().deleteByDocument(
        typeValue = Tax.Document.Type.INN.value,
        number = number
    )

    /**
     * Order is the Inn row by id, then its INN-type tax document, then fine and order rows, all
     * keyed by the current number.
     */
    private fun clearInnRelatedData(inn: Inn): Completable {
        return deleteInnById(inn.id)
            .andThen(deleteTaxDocument(inn.number))
            .andThen(clearInnData(inn.number))
    }

    /**
     * An unchanged number completes at once; otherwise rows stored under the old number are
     * cleared.
     */
    private fun clearIfNumberChanged(numberComparison: Data): Completable {
        return if (numberComparison.isNumberNotChanged) Completable.complete()
        else clearInnData(numberComparison.oldNumber)
    }

    /**
     * Stores the entity returned by the server, not the edited input.
     */
    private fun bindInnToLocal(inn: InnResponse) = database.innDao().insert(inn.inn.toEntity())

    /**
     * The comparison must read the row before bindInnToLocal writes the server's version, or the
     * old number could no longer be compared.
     */
    fun updateInn(inn: Inn): Completable {
        return compareInnNumber(inn)
            .flatMapCompletable { innNumberComparison ->
                api.updateInn(
                    innId = inn.id,
                    params = mapOf(
                        "inn" to inn.number,
                        "name" to inn.name,
                        "surname" to inn.surname,
                        "patronymic" to inn.patronymic
                    )
                )
                    .flatMapCompletable { bindInnToLocal(it).ignoreElement() }
                    .andThen(clearIfNumberChanged(innNumberComparison))
                    .andThen(taxSyncAction())
                    .andThen(finesSyncAction())
                    .andThen(widgetSyncAction())
            }
    }

    fun getInnById(id: Long): Single<Inn> {
        return database.innDao().getById(id).map { Inn(it) }
    }

    /**
     * Deletes the Inn on the server, then clears it locally; widget sync and emitCompleteState run
     * only if that chain finished without error.
     */
    fun refreshInn(id: Long): Completable {
        return getInnById(id)
            .flatMapCompletable { inn ->
                api.deleteInn(id)
                    .andThen(clearInnRelatedData(inn))
            }
            .andThen(widgetSyncAction())
            .andThen(Completable.fromAction { taxSyncModel.emitCompleteState() })
    }
}
