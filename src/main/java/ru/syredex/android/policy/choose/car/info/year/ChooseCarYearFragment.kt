/*
 * Hosts the car-year picker and hands its back, item-selection and search-text callbacks to a
 * presenter taken from the app's component holder.
 */
package ru.syredex.android.policy.choose.car.info.year

import android.os.Bundle
import androidx.core.os.bundleOf
import app.content.ItemsContract
import choosecar.BaseFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App

class ChooseCarYearFragment : BaseFragment(), ItemsContract {

    private val presenter: ChooseCarYearPresenter by moxyPresenter {
        App.appComponentHolder.chooseCarYearPresenter().apply {
            // This runs before the presenter is returned, so the model id and request code are set
            // before the first attach loads years. Missing arguments give model id 0 and an empty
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
        presenter.filterYears(text)
    }

    companion object {

        /**
         * These keys must match the ones read in ChooseCarYearPresenter.restoreArguments.
         */
        fun createArguments(modelId: Int, requestCode: String): Bundle = bundleOf(
            "argument_model_id" to modelId,
            "argument_choose_car_info_request_code" to requestCode
        )
    }
}
