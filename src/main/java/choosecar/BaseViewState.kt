package choosecar

import app.carselect.ItemViewObject
import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Only showCarInfos is replayed after recreation, with its last list. The other commands run once.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface BaseViewState : MvpView2 {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCarInfos(items: List<ItemViewObject>)

    fun goBack()

    fun hideKeyboard()

    fun returnResult(carInfo: ItemViewObject, requestKey: String)
}
