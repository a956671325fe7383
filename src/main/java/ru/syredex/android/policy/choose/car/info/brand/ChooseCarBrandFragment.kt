/*
 * Runs the car brand picker screen. It packs the request code into the fragment arguments and
 * creates the presenter from the app component with those arguments. It then forwards back,
 * item-selection and search-text callbacks to the presenter.
 */
package ru.syredex.android.policy.choose.car.info.brand

import android.os.Bundle
import androidx.core.os.bundleOf
import app.policy.brand.CarBrandSource
import choosecar.BaseFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App

class ChooseCarBrandFragment() : BaseFragment(), CarBrandSource {

    companion object {

        /** Создание аргументов фрагмента. */
        fun createArguments(requestCode: String): Bundle = bundleOf(
            "argument_choose_car_info_request_code" to requestCode,
        )
    }

    /** Инжект presenter. */
    private val presenter by moxyPresenter {
        App.appComponent.chooseCarBrandPresenter().apply {
            // This runs once, when Moxy creates the presenter, so requestCode is set before any
            // selection reaches it.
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
        presenter.filterBrands(text)
    }
}
