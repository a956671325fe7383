/*
 * Contract the presenter uses to drive the INN screen; calls are one-shot by default, while
 * AddToEndSingle methods keep only their latest call and replay it to a re-attached view, so
 * error, keyboard and registration state survive recreation but navigation and result calls do not
 * repeat.
 */
package app.add.inn

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface FenveNixView : MvpView2 {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearError()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRegistrationVisible(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorRes(messageRes: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideKeyboardView()

    fun acceptChildRegistration()

    fun openFenveNix()

    fun openTaxesWithNumber(number: String)

    fun requestPassportHelp()

    fun showHelpDialog()
}
