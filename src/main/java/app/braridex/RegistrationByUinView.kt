/*
 * Moxy view contract for the UIN screen. By default each command runs once and is not replayed.
 * The field, error, icon, button and progress setters keep their latest call, which is replayed
 * when a view reattaches.
 */
package app.braridex

import app.debt.DebtInfo
import app.debt.TransportNumber
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface RegistrationByUinView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setUin(uin: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearUinError()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setQrScanVisible(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setNextEnabled(enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setHelpVisible(visible: Boolean)

    /**
     * Navigation and error commands use the interface default, so they are not repeated after
     * rotation.
     */
    fun openPager()

    fun showError(message: String)

    fun showErrorResource(messageRes: Int)

    fun openPaidScreen(uin: String, transportNumber: TransportNumber?)

    fun openPrepayScreen(infoData: DebtInfo)

    fun openAboutScreen()
}
