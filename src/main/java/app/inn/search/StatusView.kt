/*
 * Moxy view contract for a search status screen; commands run once by default, except the progress
 * toggle, which is kept and replayed.
 */
package app.inn.search

import app.loading.BaseView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface StatusView : BaseView {

    fun checkPassportInputs()

    /**
     * Only the latest call is stored, so a recreated view restores the current progress state.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setProgressVisible(show: Boolean)

    fun showEmptyState()

    fun showError(number: String)

    fun showRetry()

    fun clearErrors()

    fun showFieldErrors(errors: Map<Int, String>)
}
