/*
 * One-shot screen commands by default, while the list and the switch state keep only their latest
 * call.
 */
package app.elberia

import app.loading.MvpView2
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface ElbeRiaView : MvpView2 {

    @AddToEndSingle
    fun showItems(items: List<Any>)

    fun showEmptyState()

    @AddToEndSingle
    fun showSwitchState(enabled: Boolean)
}
