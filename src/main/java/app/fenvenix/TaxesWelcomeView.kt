package app.fenvenix

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Commands run once and are not replayed when the view reattaches, except the latest features
 * list.
 */
@OneExecution
interface TaxesWelcomeView : MvpView {

    @AddToEndSingle
    fun showFeatures(items: List<Any>)

    fun openHiddenInns()
}
