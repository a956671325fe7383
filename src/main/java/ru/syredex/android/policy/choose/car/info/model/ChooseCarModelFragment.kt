/*
 * Hosts the car-model picker and hands its back, item-selection and search-text callbacks to a
 * presenter taken from the app's component holder.
 */
package ru.syredex.android.policy.choose.car.info.model

import android.os.Bundle
import androidx.core.os.bundleOf
import carmodel.CarModelSource
import choosecar.BaseFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App

class ChooseCarModelFragment : BaseFragment(), CarModelSource {

    private val presenter: ChooseCarModelPresenter by moxyPresenter {
        App.appComponentHolder.chooseCarModelPresenter().apply {
            // This runs before the presenter is returned, so the brand id and request code are set
            // before the first attach loads models. Missing arguments give brand id 0 and an empty
            // request code.
            restoreArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun onBackRequested() {
        presenter.refresh()
    }

    override fun onItemSelected(item: Any, extras: Bundle?) {
        presenter.onItemClick(item, extras)
    }

    override fun onSearchTextChanged(text: String) {
        presenter.filterModels(text)
    }

    companion object {

        /**
         * These keys must match the ones read in ChooseCarModelPresenter.restoreArguments.
         */
        fun createArguments(brandId: Int, requestCode: String): Bundle = bundleOf(
            "argument_brand_id" to brandId,
            "argument_choose_car_info_request_code" to requestCode
        )
    }
}
