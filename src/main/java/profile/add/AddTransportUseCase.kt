/*
 * Creates a transport on the server for the first stored profile and mirrors the result locally.
 * The returned transport is inserted into the transport table, then its Sts, if present, is
 * upserted, and the same transport is emitted. The work runs on the io scheduler, and results
 * arrive on the main thread.
 */
package profile.add

import api.ApiService
import io.reactivex.Completable
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.profile.entities.Transport
import usecase.SingleParamUseCase

class AddTransportUseCase(private val api: ApiService,
                          private val database: Database)
    : SingleParamUseCase<AddTransportUseCase.Params, Transport>() {

    override fun execute(params: Params): Single<Transport> = profileId()
        .flatMap {
            addTransportRequest(it, params.plateNumber, params.plateRegion, params.stsNumber, params.organizationId)
        }
        .flatMap { transport -> saveSts(transport.sts).andThen(Single.just(transport)) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * A transport without an Sts completes at once, so the chain still emits the transport.
     */
    private fun saveSts(sts: Sts?): Completable =
        if (sts != null) database.stsDao().upsert(sts.toEntity())
        else Completable.complete()

    /**
     * Возвращаем транспорт и сохраняем его сразу же в бд
     */
    private fun addTransportRequest(profileId: Long, plateNumber: String, plateRegion: String, stsNumber: String, organizationId: Long?) = api
        .addTransport(profileId, plateNumber, plateRegion, stsNumber, organizationId)
        .map { it.transport }
        .flatMap { transport -> database.transportDao().insert(transport.toEntity()).andThen(Single.just(transport)) }

    /**
     * Uses the first profile row. An empty table makes first() throw, so the Single fails before
     * any request is sent.
     */
    private fun profileId() = database.profileDao().getAll().map { it.first().id }

    data class Params(val stsNumber: String, val plateNumber: String, val plateRegion: String, val organizationId: Long?)
}
