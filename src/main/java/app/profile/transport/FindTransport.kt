/*
 * Resolves a vehicle plate to a transport id, plate number and region. With a known transport id
 * it reads the local row, and if that row's plate differs from the given one it sends an update to
 * the server and stores the returned transport. Without an id it adds a new transport through the
 * API, using the first local profile's id. In every network path the server's transport is saved
 * locally before the Result is emitted.
 */
package app.profile.transport

import api.ApiService
import app.transport.TransportEntity
import app.util.applySingleSchedulers
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.network.response.TransportResponse
import ru.syredex.android.profile.entities.Transport
import usecase.SingleParamUseCase

class FindTransport(
    private val api: ApiService,
    private val database: Database,
) : SingleParamUseCase<FindTransport.Params, FindTransport.Result>() {

    override fun execute(params: Params): Single<Result> {
        return findByIdOrNumber(params).applySingleSchedulers()
    }

    private fun findByIdOrNumber(params: Params): Single<Result> {
        return params.transportId?.let { carId ->
            findByIdInDatabase(carId, params.number)
        } ?: findByNumber(params.number)
    }

    private fun findByIdInDatabase(carId: Long, grz: String): Single<Result> {
        return database.transportDao()
            .getTransport(carId)
            .map { entity -> Transport(entity) }
            .flatMap { transport -> resultFromTransport(grz, carId, transport) }
    }

    private fun resultFromTransport(grz: String, carId: Long, transport: Transport): Single<Result> {
        // Equal plates return the stored data without any network call.
        return if (transport.plate == grz) {
            Single.just(Result(transport.id, transport.plateNumber, transport.plateRegion))
        } else {
            updateTransport(carId, grz, transport.customName)
        }
    }

    private fun updateTransport(carId: Long, grz: String, customName: String?): Single<Result> {
        // grz is split on spaces into number and region, so "A123BC 77" gives "A123BC" and "77".
        // Extra parts are ignored, and a string with no space fails on the second component.
        val (number, region) = splitNumber(grz)
        return api.updateTransport(carId, number, region, customName)
            .map(TransportResponse::transport)
            .flatMap { transport ->
                database.transportDao().insertAndUpdate(transport.toEntity())
                    .andThen(Single.just(transport))
            }
            .map { transport -> transport.toResult() }
    }

    private fun findByNumber(grz: String): Single<Result> {
        return getProfileId()
            .flatMap { profileId -> fetchTransport(grz, profileId) }
            .flatMap { entity -> database.transportDao().insertAndUpdate(entity).andThen(Single.just(entity)) }
            .map { it.toResult() }
    }

    private fun fetchTransport(grz: String, profileId: Long): Single<TransportEntity> {
        val (number, region) = splitNumber(grz)
        return api.addTransport(profileId, number, region, null)
            .map(TransportResponse::transport)
            .map(Transport::toEntity)
    }

    /**
     * Both overloads build the same Result, one from the server model and one from the database
     * entity.
     */
    private fun Transport.toResult(): Result {
        return Result(id, plateNumber, plateRegion)
    }

    private fun TransportEntity.toResult(): Result {
        return Result(id, plateNumber, plateRegion)
    }

    private fun splitNumber(grz: String): List<String> {
        return grz.split(" ")
    }

    private fun getProfileId(): Single<Long> {
        // When no profile is stored, -1 is used as the profile id and is still sent to
        // addTransport.
        return database.profileDao().getAll()
            .map { list -> list.firstOrNull()?.id ?: -1L }
    }

    data class Params(
        val transportId: Long?,
        val number: String
    )

    data class Result(
        val transportId: Long,
        val vehicleNumber: String?,
        val vehicleRegion: String?
    )

}
