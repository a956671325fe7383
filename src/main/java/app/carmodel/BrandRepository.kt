package app.carmodel

import api.ApiService
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel
import v8.q_2

class BrandRepository(private val api: ApiService) {

    /**
     * The lambda keeps only the brands list from the response.
     */
    fun getBrands(): q_2<List<CarBrand>> =
        api.getBrands()
            .r { response ->
                response.brands
            }

    /**
     * The lambda keeps only the models list for the given brandId.
     */
    fun getModels(brandId: Int): q_2<List<CarModel>> =
        api.getModels(brandId)
            .r { response ->
                response.models
            }
}
