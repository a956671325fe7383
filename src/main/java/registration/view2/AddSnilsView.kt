/*
 * Declares the commands the presenter sends to the SNILS screen. By default each runs once and is
 * not replayed on re-attach. Those marked AddToEndSingle keep their latest call and are replayed,
 * so errors and registration visibility survive recreation.
 */
package registration.view2

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface AddSnilsView: MvpView2 {
    fun showAboutDialog()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSnilsError(messageRes: Int)
    fun openTaxesWithDocNumber(number: String)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRegistrationVisible(visible: Boolean)
    fun hideKeyboard()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearSnilsError()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showValidationErrors(validationResult: Map<Int, String>)
}
