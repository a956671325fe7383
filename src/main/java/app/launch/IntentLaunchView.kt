/*
 * Declares the screen commands an intent-launch presenter sends; with the one-execution strategy
 * each command runs once and is not replayed when the view reattaches.
 */
package app.launch

import android.content.Intent
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface IntentLaunchView : MvpView {

    fun showStatusScreen()

    fun showIntentChooser(
        intents: List<Intent>,
        isGalmelor: Boolean,
    )

    fun showLink(text: String)

    fun showErrorMessage(message: String)
}
