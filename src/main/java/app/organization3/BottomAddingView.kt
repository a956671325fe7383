/*
 * Contract the presenter calls: by default each command runs once and is not replayed, but
 * organization visibility is kept and reapplied to a recreated view.
 */
package app.organization3

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface BottomAddingView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setOrganizationVisible(visible: Boolean)

    fun finishWithResult(args: Bundle)
}
