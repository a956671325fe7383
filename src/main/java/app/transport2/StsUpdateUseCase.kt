/*
 * Saves edits to an sts and its owner on the server, then mirrors the results in the local
 * database. execute zips two independent chains, so the caller gets a Pair only after both
 * succeed, and a failure in either one fails the whole Single. The sts chain sends only the
 * changed fields and upserts the returned sts. When the number changed, it also clears fines and
 * orders stored under the old number and marks the transport as not loaded, before asking the
 * fines model to sync. The owner chain creates the owner when no id is given and updates it
 * otherwise, then inserts the result.
 */
package app.transport2

import api.ApiService
import app.zenlefen.ZenleFenModel
import app.util.ensureSingle
import app.util.removeWhitespace
import io.reactivex.Completable
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.network.response.StsResponse
import ru.syredex.android.common.network.response.RenroToResponse
import ru.syredex.android.profile.entities.RenroTo
import ru.syredex.android.profile.transport.sts.ProfileStsPresenter.StsData
import ru.syredex.android.profile.transport.sts.ProfileStsPresenter.RenroToData
import usecase.SingleParamUseCase

class StsUpdateUseCase(
        private val api: ApiService,
        private val database: Database,
        private val zenleFenModel: ZenleFenModel
) : SingleParamUseCase<StsUpdateUseCase.Params, Pair<Sts, RenroTo>>() {

    data class Params(
            val transportId: Long,
            val sts: Sts,
            val stsData: StsData,
            val ownerId: Long?,
            val ownerData: RenroToData
    )

    /**
     * Work starts on the io scheduler and results arrive on the Android main thread, so a
     * subscriber may touch views directly.
     */
    override fun execute(params: Params): Single<Pair<Sts, RenroTo>> {
        return Singles.zip(
                performStsUpdate(params.sts, params.stsData),
                updateRenroTo(
                        params.transportId,
                        params.ownerId,
                        params.ownerData
                )
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Steps run strictly one after another, and each Completable step is followed by Single.just
     * so the server's sts flows unchanged to the end. The number comparisons use the number of the
     * passed-in sts, not the server reply, so local cleanup targets data stored under the previous
     * number.
     */
    private fun performStsUpdate(sts: Sts, stsData: StsData): Single<Sts> {
        return sendStsToServer(sts, stsData)
                .map(::extractSts)
                .flatMap { persistStsToDatabase(it).andThen(Single.just(it)) }
                .flatMap { handleStsNumberChange(stsData.number, sts.number).andThen(Single.just(it)) }
                .flatMap { unloadTransportOnStsChange(sts.transportId, stsData.number, sts.number).andThen(Single.just(it)) }
                .flatMap { refreshZenleFen().andThen(Single.just(it)) }
    }

    private fun extractSts(response: StsResponse): Sts = response.sts
    private fun persistStsToDatabase(sts: Sts): Completable = storeStsInDatabase(sts)
    private fun handleStsNumberChange(newStsNumber: String, oldStsNumber: String): Completable = deleteFinesAndOrdersOnChange(newStsNumber, oldStsNumber)
    private fun unloadTransportOnStsChange(transportId: Long, newStsNumber: String, oldStsNumber: String): Completable = unloadTransportIfChanged(transportId, newStsNumber, oldStsNumber)
    private fun refreshZenleFen(): Completable = refreshZenleFenCompletable()

    private fun updateRenroTo(
            transportId: Long,
            ownerId: Long?,
            ownerData: RenroToData
    ): Single<RenroTo> {
        // The null check is wrapped in a Single so the branch can be chosen inside the chain; for
        // example, a null ownerId gives true and leads to a create call keyed by transportId.
        return isOwnerIdNull(ownerId)
                .flatMap { isNeedCreate -> chooseOwnerResponse(transportId, ownerData, ownerId, isNeedCreate) }
                .map(::extractOwner)
                .flatMap { saveOwnerToDatabase(it).andThen(Single.just(it)) }
    }

    // A missing owner id means the owner has to be created for the transport
    private fun chooseOwnerResponse(
            transportId: Long,
            ownerData: RenroToData,
            ownerId: Long?,
            isNeedCreate: Boolean
    ): Single<RenroToResponse> {
        return if (isNeedCreate) {
            requestOwnerByTransport(transportId, ownerData)
        } else {
            requestOwner(ownerId, ownerData)
        }
    }

    private fun extractOwner(response: RenroToResponse): RenroTo = response.renroTo

    /**
     * The request map comes from comparing the stored sts with the form data, and the id sent with
     * the request is the stored sts id.
     */
    private fun sendStsToServer(sts: Sts, stsData: StsData): Single<StsResponse> {
        return api.updateSts(sts.id, sts.buildRequestParams(stsData).mapValues { it.value!! })
    }

    private fun storeStsInDatabase(sts: Sts): Completable {
        // An upsert means an sts already stored under the same key is replaced with the server
        // version instead of being duplicated.
        return database.stsDao().upsert(sts.toEntity())
    }

    private fun refreshZenleFenCompletable(): Completable {
        // fromAction defers the sync until the chain reaches this step, which comes after the
        // database writes and cleanup have completed.
        return Completable.fromAction { refreshZenleFenModel() }
    }

    private fun refreshZenleFenModel() {
        zenleFenModel.syncFines(true)
    }

    private fun saveOwnerToDatabase(owner: RenroTo): Completable {
        return database.renroToDao().insert(owner.toEntity())
    }

    private fun requestOwnerByTransport(transportId: Long, ownerData: RenroToData): Single<RenroToResponse> {
        return api.addCarOwner(transportId, ownerData.toMap())
    }

    private fun requestOwner(ownerId: Long?, ownerData: RenroToData): Single<RenroToResponse> {
        val request = ownerId?.let {
            api.updateCarOwner(ownerId, ownerData.toMap())
        }
        return request.ensureSingle()
    }

    private fun isOwnerIdNull(ownerId: Long?): Single<Boolean> {
        return Single.just(ownerId == null)
    }

    // Only the sts number is always sent; other fields are sent when they differ from the stored sts
    private fun Sts.buildRequestParams(inputData: StsData): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()

        // Whitespace is stripped from the number before sending, so an entry of "12 34" is sent as
        // "1234".
        params["stsNumber"] = inputData.number.removeWhitespace()
        params.putIfChanged("issueDate", issueDate, inputData.issueDate)
        params.putIfChanged("vin", vin, inputData.vin)
        params.putIfChanged("bodyNumber", bodyNumber, inputData.bodyNumber)
        // Mark and model are compared as one space-joined string: a stored mark A and model B give
        // "A B", and if the form shows "A B" neither id is sent; otherwise both ids go together.
        if ("$mark $model" != inputData.markModel) {
            params["markId"] = inputData.markId
            params["modelId"] = inputData.modelId
        }
        // Engine power is sent whenever it is present, even if it is unchanged, and it is
        // converted to Double.
        inputData.enginePower?.let { params["enginePower"] = it.toDouble() }

        return params
    }

    /**
     * Uses equals, so equal old and new values add nothing and the key stays absent from the map;
     * for example, an unchanged vin is never sent.
     */
    private fun <T> MutableMap<String, Any?>.putIfChanged(key: String, oldValue: T, newValue: T) {
        if (oldValue != newValue) {
            put(key, newValue)
        }
    }

    private fun deleteFinesAndOrdersOnChange(newStsNumber: String, oldStsNumber: String): Completable {
        // Equal numbers mean there is nothing to clean up; otherwise fines are deleted first, and
        // orders only after that delete completes.
        return if (oldStsNumber == newStsNumber) {
            Completable.complete()
        } else {
            deleteFinesByStsNumber(oldStsNumber).andThen(deleteOrdersByStsNumber(oldStsNumber))
        }
    }

    private fun deleteFinesByStsNumber(stsNumber: String): Completable {
        return database.fineDao().deleteByStsNumber(stsNumber)
    }

    private fun deleteOrdersByStsNumber(stsNumber: String): Completable {
        return database.orderDao().deleteByStsNumber(stsNumber)
    }

    private fun unloadTransportIfChanged(transportId: Long, newStsNumber: String, oldStsNumber: String): Completable {
        // The transport is flagged as not loaded only on a number change, so editing other fields
        // keeps its loaded state.
        return if (oldStsNumber == newStsNumber) {
            Completable.complete()
        } else {
            database.transportDao().markTransportNotLoaded(transportId)
        }
    }
}
