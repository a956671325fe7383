/*
 * Loads the engine powers for one model and year on first view attach, caches them and shows them
 * as view objects. Search text filters the cached list by each power's name. Selecting an item
 * tracks an analytics event and returns ItemViewObject items with the request code.
 */
package ru.syredex.android.policy.choose.car.info.enginepower

import android.os.Bundle
import analytics2.EventTracker
import ui.carinfo.CarEnginePowerUseCase
import ui.carinfo.CarInfoView
import app.carselect.CarEnginePowerViewObject
import app.carselect.ItemViewObject
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.policy.form.entity.carinfo.CarEnginePower
import ru.rosinsurances.android.R
import app.util.ignoreThrowable

class ChooseCarEnginePowerPresenter(
    private val getCarEnginePowerUseCase: CarEnginePowerUseCase,
    private val analyticsManager: EventTracker
) : BasePresenter<CarInfoView>() {

    private lateinit var requestCode: String

    private val powers = mutableListOf<CarEnginePower>()

    /**
     * These stay -1 until readArguments runs. Bundle.getInt returns 0 for a missing key, so absent
     * arguments give 0, not -1.
     */
    private var modelId = -1
    private var year = -1

    private fun loadPowers() {
        // modelId and year come from readArguments, which runs when the fragment creates the
        // presenter.
        interact(getCarEnginePowerUseCase, CarEnginePowerUseCase.Params(modelId, year)) {
            onSuccess {
                powers.clear()
                powers.addAll(it)
                viewState.setItems(it.map(::CarEnginePowerViewObject))
            }
            onError { ignoreThrowable(it) }
        }
    }

    override fun onFirstViewAttach() {
        loadPowers()
    }

    fun clearSearch() {
        viewState.hideKeyboard()
        viewState.exit()
    }

    fun selectItem(item: Any, bundle: Bundle?) {
        analyticsManager.trackEvent(R.string.event_choose_car_info_engine_power_item_click)
        if (item is ItemViewObject) {
            viewState.searchDone(item, requestCode)
        }
        viewState.hideKeyboard()
    }

    fun filterPowers(text: String) {
        viewState.setItems(
            powers.filter {
                // The name is turned into text before a case-insensitive substring match, so the
                // text "15" matches a name whose text is "150".
                it.name.toString().contains(text, ignoreCase = true)
            }.map(::CarEnginePowerViewObject)
        )
    }

    fun readArguments(arguments: Bundle) {
        modelId = arguments.getInt("argument_model_id")
        year = arguments.getInt("argument_year")
        requestCode = arguments.getString("argument_choose_car_info_request_code", "")
    }
}
