/*
 * Runs the engine power picker screen. It packs model id, year and request code into the arguments
 * and creates the presenter from the app component with them. It then forwards back,
 * item-selection and search-text callbacks to the presenter.
 */
package ru.syredex.android.policy.choose.car.info.enginepower

import android.os.Bundle
import androidx.core.os.bundleOf
import ui.carinfo.CarInfoView
import choosecar.BaseFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App

class ChooseCarEnginePowerFragment() : BaseFragment(), CarInfoView {

    companion object {

        /** Создание аргументов фрагмента. */
        fun createArguments(modelId: Int, year: Int, requestCode: String): Bundle = bundleOf(
            "argument_model_id" to modelId,
            "argument_year" to year,
            "argument_choose_car_info_request_code" to requestCode,
        )
    }

    /** Инжект presenter. */
    private val presenter by moxyPresenter {
        App.appComponent.chooseCarEnginePowerPresenter().apply {
            // The presenter reads model id and year here, before its first view attach uses them
            // to load powers. If there are no arguments, an empty bundle is used.
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun onBackRequested() {
        presenter.clearSearch()
    }

    override fun onItemSelected(item: Any, bundle: Bundle?) {
        presenter.selectItem(item, bundle)
    }

    override fun onSearchTextChanged(text: String) {
        presenter.filterPowers(text)
    }
}
