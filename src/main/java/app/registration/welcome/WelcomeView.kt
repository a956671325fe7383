/*
 * Lists what the welcome presenter can tell its screen to do: show dialogs, errors and messages,
 * open registration, and switch between progress, content, empty and retry states.
 */
package app.registration.welcome

import dialog.ErrorBottomDialog.ErrorAction
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.registration.welcome.WelcomeFragment.WelcomeType

/**
 * With the one-execution strategy, every command runs a single time and is not replayed after the
 * view is recreated.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface WelcomeView : MvpView {

    fun showWelcomeDialog(type: WelcomeType)
    fun showRegistrationError(message: String?, secondActionText: Int, action: ErrorAction)
    /**
     * All three arguments default to null, so registration can open without any vehicle details.
     */
    fun openRegistration(carId: Long? = null, vehicleNumber: String? = null, vehicleRegion: String? = null)

    fun showProgress()
    fun hideProgress()

    fun showContent()

    fun showEmptyState()

    fun showRetry()

    fun showMessage(message: String?)
}
