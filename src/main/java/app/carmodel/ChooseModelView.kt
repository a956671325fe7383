package app.carmodel

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel

/**
 * AddToEndStrategy queues every command and replays them in order to a re-attached view,
 * closeScreen included; setSearchText keeps only its latest call.
 */
@StateStrategyType(AddToEndStrategy::class)
interface ChooseModelView : MvpView2 {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSearchText(text: String)

    fun closeScreen()
    fun hideKeyboard()

    fun showItems(items: List<Any>)
    fun returnSelection(brand: CarBrand, model: CarModel)
}
