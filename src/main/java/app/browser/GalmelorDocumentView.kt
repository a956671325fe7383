/*
 * Moxy view for showing a document by URL and closing; every command runs once and is never
 * replayed.
 */
package app.browser

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface GalmelorDocumentView : MvpView {
    fun showDocument(url: String)
    fun close()
}
