/*
 * View contract for a screen with series and number fields, hints, a policy and a registration
 * offer. Calls run once by default; field states, policy, title and the not-found message use
 * AddToEndSingle, so only the latest call of each is replayed to a recreated view.
 */
package app.policy.add

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.common.entities.Policy

@StateStrategyType(OneExecutionStateStrategy::class)
interface AddInnViewState : MvpView2 {

    fun showNumber(url: String)

    fun openAbout()

    fun exit()

    fun showHints(hints: List<String>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFieldStates(isSeriesError: Boolean, isNumberError: Boolean)

    fun showInnError(message: String)

    fun hideKeyboard()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPolicy(policy: Policy)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTitle(titleRes: Int)

    fun showDocumentResult(series: String, number: String)

    fun showDone()

    fun showRegistrationOffer()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showNotFoundMessage()
}
