/*
 * Moxy view contract. By default the last call of each command is kept and replayed when a view
 * reattaches. showCounter, showDialog, showText and openIntent run once and are not replayed.
 */
package app.chat

import android.content.Intent
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import chatsdk.ChatStream

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface ResultView : MvpView {

    fun setLoading(loading: Boolean)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showCounter(counter: Int)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showDialog()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showText(text: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openIntent(intent: Intent)

    fun showError(throwable: String)

    fun hideProgress()

    fun showTaxDocument(document: ChatStream)
}
