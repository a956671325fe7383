/*
 * Deletes a transport remotely and then locally, then refreshes the widgets. It reads the stored
 * transport to get its id and Sts number, and calls the API delete. Only after that succeeds does
 * it remove the transport row and the Sts records and fines tied to that number.
 */
package profile.transport

import api.ApiService
import app.di.presenters.WidgetRepository
import io.reactivex.Completable
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import usecase.CompletableParamUseCase

class RemoveTransportUseCase(private val api: ApiService,
                             private val database: Database,
                             private val widgetSyncModel: WidgetRepository)
    : CompletableParamUseCase<Long>() {

    override fun execute(params: Long): Completable = stsNumberByCarId(params)
        .flatMapCompletable { deleteTransportRemote(it.first).andThen(deleteTransportData(it.first, it.second)) }
        .andThen(Completable.fromAction { widgetSyncModel.refreshWidgets() })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    private fun stsNumberByCarId(carId: Long) = database.transportDao().getFullTransportById(carId).map {
        Pair(it.transportEntity.id, it.stsWithOrganization?.stsEntity?.number ?: "")
    }

    private fun deleteTransportRemote(transportId: Long) = api.deleteTransport(transportId)

    private fun deleteTransportData(transportId: Long, number: String) = deleteTransportDao(transportId)
        .andThen(deleteByNumber(number))
        .andThen(deleteFinesByNumber(number))

    private fun deleteTransportDao(transportId: Long) = database.transportDao().deleteById(transportId)

    private fun deleteByNumber(number: String) = database.stsRecordDao().deleteByStsNumber(number)

    private fun deleteFinesByNumber(number: String) = database.fineDao().deleteByStsNumber(number)
}
