/*
 * Sends a vehicle's STS data, and its owner data when any owner field is filled, to the server,
 * then stores what comes back. Two chains run under Single.zip. The STS chain posts the data,
 * upserts the returned STS, triggers a fines sync and marks the transport as not loaded, in that
 * order. The owner chain posts and inserts the owner only when needed and otherwise emits a
 * sentinel that execute turns into null. Callers get the saved STS paired with the saved owner or
 * null.
 */
package app.transport2

import api.ApiService
import app.zenlefen.ZenleFenModel
import io.reactivex.Completable
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.network.response.StsResponse
import ru.syredex.android.common.network.response.RenroToResponse
import ru.syredex.android.profile.entities.RenroTo
import ru.syredex.android.profile.transport.sts.ProfileStsPresenter
import usecase.SingleParamUseCase

class StsSyncUseCase(
    private val api: ApiService,
    private val database: Database,
    private val zenleFenModel: ZenleFenModel
) : SingleParamUseCase<StsSyncUseCase.Params, Pair<Sts, RenroTo?>>() {

    /**
     * Параметры синхронизации: ИД ТС, данные СТС и владельца ТС.
     */
    data class Params(
        val transportId: Long,
        val stsData: ProfileStsPresenter.StsData,
        val ownerData: ProfileStsPresenter.RenroToData
    )

    /**
     * loadOwner emits this object when it skips the owner request, and execute maps it to null,
     * because an RxJava Single cannot emit null itself.
     */
    companion object {
        // Заглушка на случай, когда данные владельца не отправлялись
        private val emptyOwner: RenroTo = RenroTo(-1L, -1L)
    }

    /**
     * Отправляет данные СТС и владельца ТС, сохраняет полученные данные в базу
     * и обновляет синхронизацию штрафов.
     */
    override fun execute(params: Params): Single<Pair<Sts, RenroTo?>> {
        // zip emits only after both chains succeed. If either one fails, the result fails, but
        // saves or a fines sync already done by the other chain may have happened.
        return Single.zip(
            loadStsAndSave(params.transportId, params.stsData),
            loadOwner(params.transportId, params.ownerData)
        ) { sts, owner ->
            sts to (if (owner == emptyOwner) null else owner)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each andThen step starts only after the previous Completable finishes and passes the same
     * sts on. This means the fines sync sees the STS already saved and the transport is marked
     * last.
     */
    private fun loadStsAndSave(transportId: Long, stsData: ProfileStsPresenter.StsData): Single<Sts> {
        return requestSts(transportId, stsData)
            .map { it.sts }
            .flatMap { sts -> saveStsToDatabase(sts).andThen(Single.just(sts)) }
            .flatMap { sts -> refreshZenleFen().andThen(Single.just(sts)) }
            .flatMap { sts -> markTransportNotLoaded(transportId).andThen(Single.just(sts)) }
    }

    private fun loadOwner(
        transportId: Long,
        ownerData: ProfileStsPresenter.RenroToData
    ): Single<RenroTo> {
        // For example, an owner with only an address filled still counts as needing an update.
        // Only all four fields empty skip the request.
        return isNeedUpdate(ownerData)
            .flatMap { needUpdate ->
                if (needUpdate) {
                    requestOwner(transportId, ownerData)
                        .map { response -> response.renroTo }
                        .flatMap { renroTo ->
                            saveOwnerAsync(renroTo)
                                .andThen(Single.just(renroTo))
                        }
                } else {
                    Single.just(emptyOwner)
                }
            }
    }

    private fun requestSts(
        transportId: Long,
        stsData: ProfileStsPresenter.StsData
    ): Single<StsResponse> {
        return api.addSts(transportId, stsData.toMap())
    }

    private fun markTransportNotLoaded(transportId: Long): Completable {
        return database.transportDao().markTransportNotLoaded(transportId)
    }

    private fun saveStsToDatabase(sts: Sts): Completable {
        return database.stsDao().upsert(sts.toEntity())
    }

    private fun refreshZenleFen(): Completable {
        // fromAction runs syncFines on the subscribing io thread, and an exception thrown there
        // fails the STS chain.
        return Completable.fromAction { zenleFenModel.syncFines(true) }
    }

    private fun requestOwner(
        transportId: Long,
        ownerData: ProfileStsPresenter.RenroToData
    ): Single<RenroToResponse> {
        return api.addCarOwner(transportId, ownerData.toMap())
    }

    private fun saveOwnerAsync(renroTo: RenroTo): Completable {
        return database.renroToDao().insert(renroTo.toEntity())
    }

    /**
     * The check is wrapped in a Single only so that loadOwner can branch with flatMap.
     */
    private fun isNeedUpdate(ownerData: ProfileStsPresenter.RenroToData): Single<Boolean> {
        return Single.just(
            !(
                ownerData.name.isEmpty() &&
                    ownerData.surname.isEmpty() &&
                    ownerData.patronymic.isEmpty() &&
                    ownerData.address.isEmpty()
            )
        )
    }
}
