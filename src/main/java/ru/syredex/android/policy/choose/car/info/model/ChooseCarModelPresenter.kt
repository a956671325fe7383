/*
 * Loads the models of one brand, caches them and lets the user narrow them by name, then returns
 * the picked item with the caller's request code. restoreArguments must run first, because it
 * supplies the brand id the load uses and the lateinit request code that a click reads.
 */
package ru.syredex.android.policy.choose.car.info.model

import android.os.Bundle
import app.carselect.CarModelViewObject
import app.carselect.ItemViewObject
import app.util.ignore
import carmodel.CarModelLoader
import carmodel.CarModelSource
import analytics2.EventTracker
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.policy.form.entity.carinfo.CarModel
import ru.rosinsurances.android.R

class ChooseCarModelPresenter(
    private val getCarModelUseCase: CarModelLoader,
    private val analyticsManager: EventTracker
) : BasePresenter<CarModelSource>() {

    /**
     * Replaced in full on each successful load, so every filter starts from the whole list and
     * shorter text brings items back. Until a load succeeds it is empty, and any filter shows
     * nothing.
     */
    private val models: MutableList<CarModel> = mutableListOf()

    private var brandId: Int = -1

    private lateinit var requestCode: String

    override fun onFirstViewAttach() {
        loadModels()
    }

    private fun loadModels() {
        interact(getCarModelUseCase,
            CarModelLoader.Params(brandId)) {

                onSuccess { list ->
                    models.clear()
                    models += list
                    viewState.setItems(list.map { CarModelViewObject(it) })
                }

                // The builder shows a failure in an error dialog; earlier models and items stay.
                onError { it.ignore() }

            }
    }

    fun refresh() {
        viewState.hideKeyboard()
        viewState.exit()
    }

    fun onItemClick(item: Any, extras: Bundle?) {
        analyticsManager.trackEvent(R.string.event_choose_car_info_model_item_click)

        // The event is tracked for any item, but only ItemViewObject selections are returned. The
        // keyboard is hidden either way.
        if (item is ItemViewObject) {
            viewState.searchDone(item, requestCode)
        }

        viewState.hideKeyboard()
    }

    fun filterModels(text: String) {
        val list = models.filter {
            it.name.contains(text, ignoreCase = true)
        }

        viewState.setItems(list.map { CarModelViewObject(it) })
    }

    fun restoreArguments(arguments: Bundle) {
        brandId = arguments.getInt("argument_brand_id")
        requestCode = arguments.getString("argument_choose_car_info_request_code", "")
    }
}
