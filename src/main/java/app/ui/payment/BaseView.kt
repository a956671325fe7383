package app.ui.payment

import app.debt.TransportNumber
import app.loading.MvpView2
import app.models.ChargeType
import moxy.viewstate.strategy.alias.AddToEnd
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Commands run once by default. showItems keeps only its last call.
 */
@OneExecution
interface BaseView : MvpView2 {

    @AddToEndSingle
    fun showItems(items: List<Any>)

    fun showTitle(title: String)

    fun showHint(hint: String)

    /**
     * AddToEnd keeps every call and replays all of them to a reattached view.
     */
    @AddToEnd
    fun showDialog(transportNumber: TransportNumber, chargeType: ChargeType)

    fun showCars(cars: List<Any>)

    @AddToEnd
    fun showItem(item: ChargeType)

    fun setCounter(progress: Int)

    fun hideKeyboard()

    fun hideList()

    fun showMessage(message: String)

    fun showToast(message: String)
}
