/*
 * Moxy view contract for the after-registration screen; every command runs once and is not
 * replayed when the view re-attaches.
 */
package app.afterregistration

import app.loading.MvpView2
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.offer.afterreg.AfterRegistrationPresenter

@StateStrategyType(OneExecutionStateStrategy::class)
interface AfterRegistrationView : MvpView2 {
    fun showState(dialogData: AfterRegistrationPresenter.DialogData)
    fun exit()

    fun hideKeyboard()
}
