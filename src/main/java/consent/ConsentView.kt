/*
 * Presenter-facing consent screen commands, each run once and not replayed when the view
 * reattaches.
 */
package consent

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface ConsentView : MvpView {

    fun showLoading()

    fun setActionsEnabled(isStreetError: Boolean, isBuildingError: Boolean, isFlatError: Boolean)
}
