/*
 * Moxy view commands for the passport profile screen; by default each command runs once and is not
 * replayed when the view reattaches.
 */
package passport.view

import app.loading.MvpView2

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.syredex.android.profile.entities.Passport

@StateStrategyType(OneExecutionStateStrategy::class)
interface PassportProfileView : MvpView2 {

    /**
     * Only the latest passport stays in the view state and is reapplied to a recreated view.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPassport(passport: Passport)

    fun close()

    fun hideKeyboard()

    fun showMessage(passportNumber: String)

    fun showSuccess()

    fun showDocumentTypes(validationResult: Map<Int, String>)

}
