/*
 * Lists the commands the email presenter sends to the sheet, and the interface-wide OneExecution
 * strategy means none of them are replayed to a recreated view.
 */
package app.signin

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface CollectEmailView : MvpView {

    fun setTitle(title: String)

    fun setSubtitle(subtitle: String)

    fun setIcon(iconUrl: String)

    fun showProgress()

    fun showError(message: String)

    fun setEmailError(error: String)

    fun showSuccess()

    fun hideKeyboard()

    fun closeDialog()
}
