/*
 * Commands the presenter sends to the notification settings screen; with AddToEndStrategy, Moxy
 * queues each command in order and replays the queue to a reattached view.
 */
package notification.view

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndStrategy::class)
interface SettingsNotificationView : MvpView2 {

    fun setEmail(email: String)
    fun setPhone(phone: String)
    fun setNotificationVisible(visible: Boolean)

    fun showEmailDialog(email: String?)
    fun showPhoneDialog(phone: String?)
    fun dismissDialog()
    fun showPermissionRequest()
    fun showDialogError(error: String?)

    fun hideKeyboard()
}
