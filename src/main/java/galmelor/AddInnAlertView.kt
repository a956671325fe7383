package galmelor

import app.loading.MvpView2
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * One-shot by default: close, restore and details alerts are not replayed to a recreated view.
 */
@OneExecution
interface AddInnAlertView : MvpView2 {

    fun showCloseAlert()

    fun showAlertMessage(vehiclePlate: String)

    fun showAlertDetails(plateNumber: String, errorText: String?)

    /**
     * Only the latest title is kept and restored on recreation.
     */
    @AddToEndSingle
    fun showAlertTitle(grz: String)
}
