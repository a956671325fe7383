package galmelor.carinfo

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface GalmelorCarInfoView : MvpView2 {
    override fun showLoading()

    fun showNotFound()

    fun navigateBack()

    /**
     * Unlike the other one-shot commands, the last number error is kept and replayed on reattach.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showNumberError(vehiclePlate: String)

    fun showPlateError(vehiclePlate: String)

    fun showSeriesError(vehiclePlate: String)
}
