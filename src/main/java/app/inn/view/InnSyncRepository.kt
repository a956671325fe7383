package app.inn.view

import api.ApiService
import app.di.presenters.WidgetRepository
import app.zenlefen.TaxesLoader
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.network.response.InnResponse
import v8.b_2
import v8.q_2

/**
 * taxSyncModel and finesSyncModel share a type but are refreshed separately after an update.
 */
class InnSyncRepository(
    private val api: ApiService,
    private val database: Database,
    private val taxSyncModel: TaxesLoader,
    private val widgetSyncModel: WidgetRepository,
    private val finesSyncModel: TaxesLoader,
) {

    /**
     * The number stored before an update, used to decide whether data kept under it must be
     * cleared.
     */
    private data class Data(
        val oldNumber: String,
        val isNumberNotChanged: Boolean
    )

    private fun taxSyncAction() = b_2
        .p { taxSyncModel.refreshIfNotLoading() }

    private fun widgetSyncAction() = b_2
        .p { widgetSyncModel.refreshIfNotLoading() }

    private fun finesSyncAction() = b_2
        .p { finesSyncModel.refreshIfNotLoading() }

    private fun compareInnNumber(innData: Inn): q_2<Data> {
        return database.innDao().getById(innData.id)
            .r { rowFromDB ->
                Data(
                    oldNumber = rowFromDB.number,
                    isNumberNotChanged = rowFromDB.number == innData.number
                )
            }
    }

    private fun deleteInnById(id: Long) = database.innDao().deleteById(id)

    /**
     * Data and request rows are keyed by the INN number, not by its id.
     */
    private fun clearInnData(inn: String): b_2 {
        val innDataDao = database.innDataDao()
        val innRequestDao = database.innRequestDao()
        return innDataDao.deleteByInn(inn)
            .b(innRequestDao.deleteByInn(inn))
    }

    private fun deleteTaxDocument(number: String) = database.taxDao().deleteByDocument(
        type = Tax.Document.Type.INN.value,
        number = number
    )

    /**
     * Removes the row by id, plus tax documents and stored data keyed by its number.
     */
    private fun clearInnRelatedData(inn: Inn): b_2 {
        return deleteInnById(inn.id)
            .b(deleteTaxDocument(inn.number))
            .b(clearInnData(inn.number))
    }

    /**
     * Data under the old number is cleared only when the edited number differs from the stored
     * one.
     */
    private fun clearIfNumberChanged(numberComparison: Data): b_2 {
        return if (numberComparison.isNumberNotChanged) b_2.g()
        else clearInnData(numberComparison.oldNumber)
    }

    private fun bindInnToLocal(inn: InnResponse) = database.innDao().insert(inn.inn.toEntity())

    /**
     * The stored number is read before the API call, so the comparison sees the value from before
     * the response row is inserted.
     */
    fun updateInn(inn: Inn): b_2 {
        return compareInnNumber(inn)
            .m { innNumberComparison ->
                api.updateInn(
                    innId = inn.id,
                    updateParams = mapOf(
                        "inn" to inn.number,
                        "name" to inn.name,
                        "surname" to inn.surname,
                        "patronymic" to inn.patronymic
                    )
                )
                    .m { bindInnToLocal(it).p() }
                    .b(clearIfNumberChanged(innNumberComparison))
                    .b(taxSyncAction())
                    .b(finesSyncAction())
                    .b(widgetSyncAction())
            }
    }

    fun getInnById(id: Long): q_2<Inn> {
        return database.innDao().getById(id).r { Inn(it) }
    }

    /**
     * This deletes the INN on the server and clears its local row and related data, then runs the
     * sync actions.
     */
    fun refreshInn(id: Long): b_2 {
        return getInnById(id)
            .m { inn ->
                api.deleteInn(id)
                    .b(clearInnRelatedData(inn))
            }
            .b(widgetSyncAction())
            .b(b_2.p { taxSyncModel.sendTaxesComplete() })
    }
}
