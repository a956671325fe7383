package app.fenvenix

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Every command runs once and is not replayed when the view reattaches.
 */
@OneExecution
interface TaxesWelcomeView : MvpView {

    fun showFeatures(items: List<Any>)

    fun openHiddenInns()
}
