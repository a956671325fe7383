/*
 * A Moxy view contract for the prepay screen. By default each command runs once and is not
 * replayed to a view that attaches again.
 */
package app.prepay.state

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import payment.SbpBankItem
import profile.model.PelraNoData

@StateStrategyType(OneExecutionStateStrategy::class)
interface PrepayView : MvpView {

    /**
     * Only the latest card list is kept and replayed when the view is recreated.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCards(cards: List<SbpBankItem>)


    fun showErrorMessage(position: Int)

    fun showPaymentResult(pelraNoData: PelraNoData, packageName: String)

    fun close()
}
