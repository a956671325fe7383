package app.document

import app.loading.MvpView2
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Screen commands issued by the document presenter. With OneExecution, each command runs once and
 * is not replayed on reattach.
 */
@OneExecution
interface DocumentView : MvpView2 {
    fun goBack()
    fun setTitle(title: String)
    fun loadUrl(url: String)
    fun close()
}
