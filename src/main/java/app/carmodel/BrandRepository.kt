/*
 * Fetches car brands, or the models of one brand, from ApiService and strips each response down to
 * its list, so callers receive plain lists wrapped in a Single.
 */
package app.carmodel

import api.ApiService
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel
import io.reactivex.Single

class BrandRepository(private val api: ApiService) {

    fun getBrands(): Single<List<CarBrand>> =
        api.getBrands()
            .map { response ->
                response.brands
            }

    fun getModels(brandId: Int): Single<List<CarModel>> =
        api.getModels(brandId)
            .map { response ->
                response.models
            }
}
