/*
 * Registers an STS number for a transport on the server and brings local state in line with it.
 * The returned Sts is stored, widgets and fines are refreshed, and the transport row is marked not
 * loaded. execute runs this whole chain on the io scheduler and delivers the Sts on the main
 * thread. Each step after the request passes the same Sts through, so the caller receives what the
 * server returned.
 */
package sts

import api.ApiService
import app.di.presenters.WidgetRepository
import app.zenlefen.ZenleFenModel
import app.util.removeWhitespace
import io.reactivex.Completable
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.network.response.StsResponse
import usecase.SingleParamUseCase

class StsRepository(
    private val api: ApiService,
    private val database: Database,
    private val zenleFenModel: ZenleFenModel,
    private val widgetSyncModel: WidgetRepository
) : SingleParamUseCase<StsRepository.Params, Sts>() {

    override fun execute(params: Params): Single<Sts> {
        return addSts(params.transportId, params.stsNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The steps run in order: send the request, store the returned Sts, refresh the sync models,
     * then mark the transport not loaded. A failure stops the chain, and earlier steps are not
     * undone.
     */
    private fun addSts(transportId: Long, stsNumber: String): Single<Sts> {
        return sendStsRequest(transportId, stsNumber)
            .map(::extractSts)
            .flatMap { sts -> saveSts(sts).andThen(Single.just(sts)) }
            .flatMap { sts -> refreshModels().andThen(Single.just(sts)) }
            .flatMap { sts -> markTransportNotLoaded(transportId).andThen(Single.just(sts)) }
    }

    /**
     * Input to execute: the transport the STS belongs to and the number as typed.
     */
    data class Params(val transportId: Long, val stsNumber: String)

    private fun sendStsRequest(transportId: Long, stsNumber: String): Single<StsResponse> {
        /**
         * The number passes through removeWhitespace before it goes into the request body under
         * the stsNumber key.
         */
        val compactStsNumber = removeWhitespace(stsNumber)
        return api.addSts(transportId, mapOf("stsNumber" to compactStsNumber))
    }

    private fun extractSts(response: StsResponse): Sts {
        return response.sts
    }

    private fun saveSts(sts: Sts): Completable {
        return saveStsRecord(sts)
    }

    private fun saveStsRecord(sts: Sts): Completable {
        return database.stsDao().upsert(sts.toEntity())
    }

    private fun markTransportNotLoaded(id: Long): Completable {
        return markTransportRecordNotLoaded(id)
    }

    private fun markTransportRecordNotLoaded(id: Long): Completable {
        return database.transportDao().markTransportNotLoaded(id)
    }

    private fun refreshModels(): Completable {
        // fromAction defers the refresh until subscription, so it runs after the Sts is saved and
        // not when the chain is built.
        return Completable.fromAction(::refreshSyncModels)
    }

    private fun refreshSyncModels() {
        widgetSyncModel.refreshWidgets(true)
        zenleFenModel.syncFines(true)
    }
}
