/*
 * Loads the years for one model, caches them and filters them by typed digits, then returns the
 * picked item with the caller's request code. restoreArguments must run first, because it supplies
 * the model id for the load and the lateinit request code read on click.
 */
package ru.syredex.android.policy.choose.car.info.year

import android.os.Bundle
import app.carselect.CarYearViewObject
import app.carselect.ItemViewObject
import app.content.ItemIdsInteractor
import app.content.ItemsContract
import app.util.ignore
import analytics2.EventTracker
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class ChooseCarYearPresenter(
    private val getCarYearsUseCase: ItemIdsInteractor,
    private val analyticsManager: EventTracker
) : BasePresenter<ItemsContract>() {

    /**
     * Replaced in full on each successful load and empty until then. Each filter starts from this
     * whole list.
     */
    private val years: MutableList<Int> = mutableListOf()

    private var modelId: Int = -1

    private lateinit var requestCode: String

    override fun onFirstViewAttach() {
        loadYears()
    }

    private fun loadYears() {
        interact(getCarYearsUseCase,
            modelId) {

                onSuccess { list ->
                    years.clear()
                    years += list
                    viewState.setItems(list.map { CarYearViewObject(it) })
                }

                // The builder shows a failure in an error dialog; earlier years and items stay.
                onError { it.ignore() }

            }
    }

    fun refresh() {
        viewState.hideKeyboard()
        viewState.exit()
    }

    fun onItemClick(item: Any, extras: Bundle?) {
        analyticsManager.trackEvent(R.string.event_choose_car_info_year_item_click)

        if (item is ItemViewObject) {
            viewState.searchDone(item, requestCode)
        }

        viewState.hideKeyboard()
    }

    fun filterYears(text: String) {
        // Years are matched as text: "15" keeps 2015 but drops 2016, and "01" keeps both 2001 and
        // 2015. Empty text keeps every year.
        val list = years.filter {
            it.toString().contains(text, ignoreCase = true)
        }

        viewState.setItems(list.map { CarYearViewObject(it) })
    }

    fun restoreArguments(arguments: Bundle) {
        modelId = arguments.getInt("argument_model_id")
        requestCode = arguments.getString("argument_choose_car_info_request_code", "")
    }
}
