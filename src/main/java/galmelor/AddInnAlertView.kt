package galmelor

import app.loading.MvpView2
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * One-shot by default: close, message and alert are not replayed to a recreated view.
 */
@OneExecution
interface AddInnAlertView : MvpView2 {

    fun closeScreen()

    fun showMessage(message: String)

    fun showAlert(title: String, message: String)

    /**
     * Only the latest title is kept and restored on recreation.
     */
    @AddToEndSingle
    fun showAlertTitle(title: String)
}
