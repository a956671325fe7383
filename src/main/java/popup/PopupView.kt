/*
 * Popup navigation commands, each run once and not replayed.
 */
package popup

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface PopupView : MvpView {
    fun openDeeplink(deeplink: String)

    fun close()

    fun openUrl(url: String)
}
