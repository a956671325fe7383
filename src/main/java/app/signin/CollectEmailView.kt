package app.signin

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Every command runs once and is not replayed when the view reattaches.
 */
@OneExecution
interface CollectEmailView : MvpView {

    fun showTitle(title: String)

    fun showSubtitle(subtitle: String)

    fun showIcon(iconUrl: String)

    fun showLoading()

    fun showError(message: String)

    fun showEmailError(error: String)

    fun showSuccess()

    fun hideKeyboard()

    fun close()
}
