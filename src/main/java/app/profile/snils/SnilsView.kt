/*
 * Declares the commands the presenter sends to the SNILS screen. By default each command runs once
 * and is not replayed when a view re-attaches. showSnils instead keeps its latest call and replays
 * it.
 */
package app.profile.snils

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.profile.entities.Snils

@StateStrategyType(OneExecutionStateStrategy::class)
interface SnilsView : MvpView2 {
    fun showAboutDialog()

    fun showSnilsError(errorRes: Int)

    fun clearSnilsError()
    fun showValidationErrors(failedValidations: Map<Int, String>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSnils(snils: Snils)

    fun goBack()
    fun hideKeyboard()

    fun showSnilsConfirmDialog(snilsNumber: String)
}
