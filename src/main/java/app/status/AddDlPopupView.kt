/*
 * Commands the addDl popup presenter issues; with OneExecution, Moxy runs each one once and never
 * replays it.
 */
package app.status

import app.loading.MvpView2
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface AddDlPopupView : MvpView2 {
    fun showDlAdded()

    fun close()
}
