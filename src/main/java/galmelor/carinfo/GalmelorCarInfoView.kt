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

    fun showNumberError(vehiclePlate: String)

    /**
     * Unlike the other one-shot commands, the last plate (the screen's title) is kept and replayed
     * on reattach.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPlateError(vehiclePlate: String)

    fun showSeriesError(vehiclePlate: String)
}
