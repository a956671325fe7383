/*
 * Finds the stored sts record for a number, takes its transportId and asks the API for the
 * organization linked to that transport.
 */
package transport

import api.ApiService
import app.util.applySingleSchedulers
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.network.response.OrganizationByCarResponse
import usecase.SingleParamUseCase

/**
 * Use case для загрузки стейта об организации по автомобилю.
 */
class OrganizationByCarUseCase(

    private val apiService: ApiService,

    private val database: Database

) : SingleParamUseCase<String, OrganizationByCarResponse>() {


    override fun execute(params: String): Single<OrganizationByCarResponse> {
        // An error from the database Single ends the chain before the API is called; the shared
        // schedulers cover both steps.
        return database.stsDao().getByNumber(params)
            .map { it.transportId }
            .flatMap { apiService.getOrganizationByCar(it) }
            .applySingleSchedulers()
    }

}
