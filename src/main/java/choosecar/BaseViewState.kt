package choosecar

import app.carselect.ItemViewObject
import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Only setItems is replayed after recreation, with its last list. The other commands run once.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface BaseViewState : MvpView2 {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setItems(items: List<ItemViewObject>)

    fun exit()

    fun hideKeyboard()

    fun searchDone(carInfo: ItemViewObject, requestKey: String)
}
