package app.policy.view2

import app.loading.MvpView2
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Moxy runs each command once and does not replay it when the view reattaches.
 */
@OneExecution
interface MessageView : MvpView2 {

    fun showMessage(message: String)

    fun showDialog(title: String, message: String)

    fun close()

    fun hideProgress()

    fun showError(message: String?)

    fun setLoading(visible: Boolean)
}
