/*
 * Saves edited transport fields on the server and stores the returned transport locally. When
 * isGrzChanged is set, it then clears the fines and Sts records for the Sts number, and finally
 * asks zenleFenModel to sync fines. These steps run in that order on io, and results arrive on the
 * main thread.
 */
package profile.transport

import api.ApiService
import app.zenlefen.ZenleFenModel
import io.reactivex.Completable
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import usecase.CompletableParamUseCase

class UpdateTransportUseCase(private val api: ApiService,
                             private val database: Database,
                             private val zenleFenModel: ZenleFenModel)
    : CompletableParamUseCase<UpdateTransportUseCase.Params>() {

    override fun execute(params: Params): Completable = api
        .updateTransport(params.transportId, params.number, params.region, params.customName)
        .map { it.transport.apply { isFinesLoaded = if (params.isGrzChanged) false else isFinesLoaded } }
        .flatMapCompletable { database.transportDao().insert(it.toEntity()) }
        .andThen(syncGrzIfChanged(params.isGrzChanged, params.stsNumber))
        .andThen(Completable.fromAction { zenleFenModel.syncFines(true) })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Fines are deleted before Sts records. When isGrzChanged is false, nothing is deleted.
     */
    private fun syncGrzIfChanged(isGrzChanged: Boolean, stsNumber: String): Completable {
        return if (isGrzChanged) {
            database.fineDao().deleteByStsNumber(stsNumber)
                .andThen(database.stsRecordDao().deleteByStsNumber(stsNumber))
        } else {
            Completable.complete()
        }
    }

    data class Params(val transportId: Long, val number: String, val region: String, val customName: String, val isGrzChanged: Boolean, val stsNumber: String)
}
