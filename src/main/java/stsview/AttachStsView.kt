package stsview

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The dialog that attaches a car's STS to one of the profile's organisations.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface AttachStsView : MvpView2 {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setOrganizationItems(items: List<Any>)

    fun close()
}
