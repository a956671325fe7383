package movetopaidtaxview

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.common.entities.Error

/**
 * View of the move-to-paid confirmation: the tax's amount and type, then the request's progress,
 * error or end.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface MoveToPaidTaxView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setData(amount: Long, typeText: String)

    fun finishAction()

    fun showLoading()

    fun showError(error: Error)
}
