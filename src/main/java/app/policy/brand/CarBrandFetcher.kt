package app.policy.brand

import api.ApiService
import app.util.applySingleSchedulers
import ru.syredex.android.policy.form.entity.carinfo.CarBrand
import usecase.SingleParamUseCase
import v8.q_2

class CarBrandFetcher(
    private val api: ApiService
) : SingleParamUseCase<String, List<CarBrand>>() {

    /**
     * params is the brand search text, forwarded unchanged to searchCarBrands.
     */
    override fun execute(params: String): q_2<List<CarBrand>> {
        return api.searchCarBrands(params).applySingleSchedulers()
    }

}
