/*
 * Loads every car brand once, on first view attach, caches the brands in a local list and shows
 * them as view objects. Search text then filters that cached list and does not reload it.
 * Selecting an item tracks an analytics event. For ItemViewObject items, it also returns the item
 * together with the request code read from the arguments.
 */
package ru.syredex.android.policy.choose.car.info.brand

import android.content.Context
import android.os.Bundle
import analytics2.EventTracker
import app.policy.brand.CarBrandFetcher
import app.policy.brand.CarBrandSource
import app.carselect.CarBrandViewObject
import app.carselect.ItemViewObject
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.policy.form.entity.carinfo.CarBrand
import ru.rosinsurances.android.R
import app.util.ignoreThrowable

class ChooseCarBrandPresenter(
    private val context: Context,
    private val getCarBrandsUseCase: CarBrandFetcher,
    private val analyticsManager: EventTracker
) : BasePresenter<CarBrandSource>() {

    /**
     * readArguments sets this. It must run before selectItem, or the lateinit access throws.
     */
    private lateinit var requestCode: String

    private val brands = mutableListOf<CarBrand>()

    private fun loadBrands() {
        interact(getCarBrandsUseCase, "") {
            onSuccess {
                // The list is cleared first, so a repeated load replaces the cached brands instead
                // of appending to them.
                brands.clear()
                brands.addAll(it)
                viewState.setItems(it.map(::CarBrandViewObject))
            }
            onError { ignoreThrowable(it) }
        }
    }

    override fun onFirstViewAttach() {
        loadBrands()
    }

    fun clearSearch() {
        viewState.hideKeyboard()
        viewState.exit()
    }

    fun selectItem(item: Any, bundle: Bundle?) {
        analyticsManager.trackEvent(R.string.event_choose_car_info_brand_item_click)
        if (item is ItemViewObject) {
            viewState.searchDone(item, requestCode)
        }
        viewState.hideKeyboard()
    }

    fun filterBrands(text: String) {
        viewState.setItems(
            brands.filter {
                // This is a case-insensitive substring match, so "bm" matches "BMW".
                it.name.contains(text, ignoreCase = true)
            }.map(::CarBrandViewObject)
        )
    }

    fun readArguments(arguments: Bundle) {
        requestCode = arguments.getString("argument_choose_car_info_request_code", "")
    }
}
