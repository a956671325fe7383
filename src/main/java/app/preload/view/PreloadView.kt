/*
 * Navigation commands, each executed once and not replayed after view recreation.
 */
package app.preload.view

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface PreloadView : MvpView {

    fun openPrepay(finesIds: List<Long>, ordersIds: List<Long>)

    fun openMain()
}
