/*
 * Declares the commands the presenter sends to the manual organization screen. By default a
 * command runs once and is not replayed when a view reattaches. The three state setters instead
 * keep only their latest call per tag and replay it.
 */
package app.organization2

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface AddManualOrganizationView : MvpView2 {

    @StateStrategyType(value = AddToEndSingleTagStrategy::class)
    fun setTypeName(name: String)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class)
    fun updateSaveButton(enabled: Boolean)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class)
    fun updateKppField(visible: Boolean)

    fun showOrganizationTypePopup()

    fun back()

    fun exit()

}
