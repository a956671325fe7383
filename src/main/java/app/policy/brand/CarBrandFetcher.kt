/*
 * Searches car brands by a query string through the API service and returns the matching list as a
 * Single, with the shared single schedulers applied.
 */
package app.policy.brand

import api.ApiService
import app.util.applySingleSchedulers
import ru.syredex.android.policy.form.entity.carinfo.CarBrand
import usecase.SingleParamUseCase
import io.reactivex.Single

class CarBrandFetcher(
    private val api: ApiService
) : SingleParamUseCase<String, List<CarBrand>>() {

    override fun execute(params: String): Single<List<CarBrand>> {
        return api.searchCarBrands(params).applySingleSchedulers()
    }

}
