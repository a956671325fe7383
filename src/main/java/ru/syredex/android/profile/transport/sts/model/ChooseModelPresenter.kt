/*
 * Runs a two-step vehicle picker. Brands load when the view first attaches. Tapping a brand loads
 * its models and puts the brand name plus a space into the search field, and tapping a model then
 * returns the brand and model together. The cached brands and models lists, with selectedBrand,
 * let typed queries be filtered locally without reloading.
 */
package ru.syredex.android.profile.transport.sts.model

import android.os.Bundle
import app.carmodel.BrandRepository
import app.carmodel.ChooseModelView
import app.loading.BaseSuccessPresenter
import choose.vehicle.CarBrandItem
import choose.vehicle.CarModelItem
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel

class ChooseModelPresenter(
    private val model: BrandRepository
) : BasePresenter<ChooseModelView>() {

    /**
     * Set only after a brand's models load successfully, and cleared whenever the query stops
     * starting with that brand's name.
     */
    private var selectedBrand: CarBrand? = null
    private val brands = mutableListOf<CarBrand>()
    private val models = mutableListOf<CarModel>()

    private fun loadModels(brand: CarBrand) {
        subscribeSingle(model.getModels(brand.id), object : BaseSuccessPresenter<List<CarModel>>({ viewState }) {

            override fun onDataLoaded(data: List<CarModel>) {
                // A failed load reaches neither this line nor the list replacement below, so the
                // previous brand and models stay in place.
                selectedBrand = brand
                viewState.setSearchText(brand.name + " ")
                models.clear()
                models += data
                viewState.showItems(data.map(::CarModelItem))
            }
        })
    }

    override fun onFirstViewAttach() {
        subscribeSingle(model.getBrands(), object : BaseSuccessPresenter<List<CarBrand>>({ viewState }) {

            override fun onDataLoaded(data: List<CarBrand>) {
                brands.clear()
                brands += data
                viewState.showItems(data.map(::CarBrandItem))
            }
        })
    }

    fun onCancel() {
        viewState.hideKeyboard()
        viewState.closeScreen()
    }

    fun onItemClick(
        @Suppress("UNUSED_PARAMETER") position: Int,
        payload: Bundle
    ) {
        // A brand payload takes priority. A model tap returns a selection only while a brand is
        // selected, but the keyboard is hidden in either case.
        val brand: CarBrand? = payload.getParcelable("id_brand")
        val carModel: CarModel? = payload.getParcelable("id_model")
        if (brand != null) {
            loadModels(brand)
        } else {
            val selected = selectedBrand
            if (selected != null && carModel != null) {
                viewState.returnSelection(selected, carModel)
            }
            viewState.hideKeyboard()
        }
    }

    fun onQueryChanged(text: String) {
        val selected = selectedBrand
        // This prefix test is case-sensitive, while both filters below ignore case. With brand
        // "Audi" selected, "Audi A" filters models by "A". "Audi" on its own leaves modelQuery as
        // "Audi", because the stripped prefix includes the space.
        if (selected?.let { text.startsWith(it.name.toString()) } == true) {
            val modelQuery = text.removePrefix((selectedBrand?.name ?: "") + " ")
            viewState.showItems(models.filter {
                it.name.startsWith(modelQuery, true)
            }.map(::CarModelItem))
        } else {
            // Any other text filters brands by case-insensitive prefix and clears the selected
            // brand, so model taps return nothing until a brand is tapped again.
            viewState.showItems(brands.filter {
                it.name.startsWith(text, true)
            }.map(::CarBrandItem))

            selectedBrand = null
        }
    }
}
