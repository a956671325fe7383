/*
 * Binds a driver licence to the profile or adds or updates a vehicle, all through one Rx use case.
 * execute looks up the stored profile id, and dispatchParams routes the sealed Params to the
 * licence chain or the transport chain. Local rows are written from what ApiService returns. Work
 * runs on the io scheduler, and results arrive on the Android main thread.
 */
package app.profile.transport

import api.ApiService
import io.reactivex.Completable
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.profile.entities.ProfileDocument
import ru.syredex.android.profile.entities.Transport
import usecase.CompletableParamUseCase
import app.util.removeWhitespace

/**
 * Params picks the operation; besides execute, addTransport is public and can be called directly.
 */
class ProfileTransportRepository(
        private val api: ApiService,
        private val database: Database
) : CompletableParamUseCase<ProfileTransportRepository.Params>() {

    sealed class Params {

        /**
         * The carId and isIgnoreAddedCar values decide whether a car is deleted before the licence
         * is bound.
         */
        data class Dl(
                val carId: Long?,
                val dlNumber: String,
                val isIgnoreAddedCar: Boolean
        ) : Params()

        /**
         * A null carId means add and a non-null carId means update. The grz value must hold the
         * number and the region separated by a space, e.g. "A123BC 77".
         */
        data class Transport(
                val carId: Long?,
                val grz: String,
                val stsNumber: String?,
                val checkSts: Boolean
        ) : Params()

    }

    /**
     * Fails with IllegalArgumentException when getProfileId returns the -1 marker, meaning no
     * profile row is stored.
     */
    override fun execute(params: Params): Completable {
        return getProfileId()
                .flatMapCompletable { profileId ->
                    if (profileId < 0)
                        Completable.error(IllegalArgumentException("Profile not found"))
                    else
                        dispatchParams(profileId, params)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun dispatchParams(profileId: Long, params: Params): Completable =
            when (params) {
                is Params.Dl -> handleDlParams(profileId, params)
                is Params.Transport -> handleCarParams(profileId, params)
            }

    // -1 when no profile is stored
    private fun getProfileId(): Single<Long> =
            database.profileDao().getAll()
                    .map { list -> list.firstOrNull()?.id ?: -1L }

    /**
     * The emitted licence is dropped; only completion or an error reaches execute.
     */
    private fun handleDlParams(profileId: Long, params: Params.Dl): Completable =
            deleteDl(profileId, params).toCompletable()

    /**
     * The steps run in this order: the optional car removal, a fetch of the profile's documents, a
     * local upsert of the returned document, a server call binding dlNumber to that document's id,
     * and then a local insert of the licence from that response, which the Single emits.
     */
    private fun deleteDl(profileId: Long, dl: Params.Dl) =
            removeCarIfExist(dl)
                    .flatMap { deleteProfileDocument(profileId, dl) }
                    .map { it.profileDocument }
                    .flatMap { document -> saveDocument(document) }
                    .flatMap { document -> bindDlToDocument(dl, document) }
                    .map { it.dl }
                    .flatMap {
                        database.dlDao().insertOrUpdate(it.toEntity())
                                .andThen(Single.just(it))
                    }

    /**
     * Emits the same document after the upsert completes, so the next step can use its id.
     */
    private fun saveDocument(document: ProfileDocument) =
            database.profileDocumentDao().upsert(document.toEntity())
                    .andThen(Single.just(document))

    private fun bindDlToDocument(dl: Params.Dl, document: ProfileDocument) =
            api.addDriverLicense(document.id, dl.dlNumber)

    private fun deleteProfileDocument(profileId: Long, dl: Params.Dl) =
            api.getProfileDocuments(profileId)

    /**
     * Passes the params through unchanged; a car is deleted only when carId is set and
     * isIgnoreAddedCar is false.
     */
    private fun removeCarIfExist(dlParams: Params.Dl): Single<Params.Dl> {
        return Single.just(dlParams)
                .flatMap { current ->
                    when (val id = current.carId) {
                        null -> Single.just(current)
                        else -> {
                            when {
                                current.isIgnoreAddedCar -> Single.just(current)
                                else -> removeCar(id).andThen(Single.just(current))
                            }
                        }
                    }
                }
    }

    private fun removeCar(carId: Long): Completable {
        // The server deletion runs first, so a failed request leaves the local row in place.
        return api.deleteTransport(carId)
                .andThen(database.transportDao().deleteByCarId(carId))
    }

    private fun handleCarParams(profileId: Long, params: Params.Transport): Completable {
        return when (val carId = params.carId) {
            null -> {
                addTransport(
                        profileId = profileId,
                        grz = params.grz,
                        sts = params.stsNumber,
                        checkSts = params.checkSts
                )
            }
            else -> updateByGrz(carId, params.grz, params.stsNumber)
        }
    }

    /**
     * Splitting "A123BC 77" gives the number "A123BC" and the region "77". A grz with no space
     * makes list[1] throw before any request is sent.
     */
    private fun updateByGrz(transportId: Long, grz: String, sts: String?): Completable {
        val list = grz.split(" ")
        val vehicleNumber = list[0]
        val vehicleRegion = list[1]

        // When the stored plate already equals grz, the vehicle update is skipped and only the STS
        // step runs.
        return compareGrz(transportId, grz)
                .flatMapCompletable { isGrzMatched ->
                    when (isGrzMatched) {
                        true -> handleSts(transportId, sts)
                        else -> {
                            // The last argument sent to the server is null. The returned transport
                            // is inserted locally before the STS is handled.
                            updateTransportRemote(transportId, vehicleNumber, vehicleRegion)
                                    .flatMapCompletable { saveTransportEntity(it) }
                                    .andThen(handleSts(transportId, sts))
                        }
                    }

                }
    }

    private fun saveTransportEntity(transport: Transport): Completable {
        return database.transportDao().insert(transport.toEntity())
    }

    /**
     * A null STS number completes without a request.
     */
    private fun handleSts(transportId: Long, stsNumber: String?): Completable {
        return when (stsNumber) {
            null -> Completable.complete()
            else ->
                requestStsByNumber(transportId, stsNumber)
                        .map { it.sts }
                        .flatMapCompletable { sts ->
                            findTransportBySts(sts)
                        }
        }
    }

    private fun findTransportBySts(sts: Sts): Completable {
        return database.stsDao().upsert(sts.toEntity())
    }

    /**
     * Whitespace is stripped from the number before it is sent.
     */
    private fun requestStsByNumber(transportId: Long, stsNumber: String) =
            api.addSts(transportId, mapOf("stsNumber" to removeWhitespace(stsNumber)))

    /**
     * Compares the whole grz string, space included, with the stored plate.
     */
    private fun compareGrz(transportId: Long, grz: String): Single<Boolean> {
        return database.transportDao().getById(transportId)
                .map { Transport(it) }
                .map { transport ->
                    transport.plate == grz
                }

    }

    private fun updateTransportRemote(transportId: Long, vehicleNumber: String, vehicleRegion: String): Single<Transport> {
        return api.updateTransport(transportId, vehicleNumber, vehicleRegion, null)
                .map { it.transport }
    }

    /**
     * checkSts selects the GALMELOR endpoint, which gets no STS number. The transport is stored
     * locally before the STS check, so a TransportException still leaves that row saved.
     */
    fun addTransport(
            profileId: Long,
            grz: String,
            sts: String?,
            checkSts: Boolean
    ) = grz.split(" ").let { (vehicleNumber, vehicleRegion) ->
        (if (checkSts) api.addGalmelorVehicle(profileId, vehicleNumber, vehicleRegion)
        else api.addTransport(profileId, vehicleNumber, vehicleRegion, sts)
                ).map { it.transport }
                .flatMap { saveTransport(it) }
                .flatMapCompletable {
                    // An STS that comes back with the transport is upserted locally.
                    when (val sts = it.sts) {
                        null -> {
                            // with checkSts the added transport is expected to come back with an STS
                            if (!checkSts) Completable.complete()
                            else Completable.error(TransportException(it))
                        }
                        else -> saveStsEntity(sts)
                    }
                }
    }

    /**
     * Emits the transport after the insert, so addTransport can read its sts.
     */
    private fun saveTransport(transport: Transport): Single<Transport> {
        return database.transportDao().insert(transport.toEntity())
                .andThen(Single.just(transport))
    }

    private fun saveStsEntity(sts: Sts): Completable {
        return database.stsDao().upsert(sts.toEntity())
    }


    /**
     * Carries the transport that was already saved, so a caller can still use it after the error.
     */
    class TransportException(val transport: Transport) : Throwable()
}
