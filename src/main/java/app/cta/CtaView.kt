/*
 * Moxy view commands for a call-to-action screen, covering loading, retry, empty, content and
 * message states; @OneExecution means each command runs once and is not replayed.
 */
package app.cta

import androidx.annotation.StringRes
import app.ui.payment.BaseView
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface CtaView : BaseView {

    override fun hideLoading()

    fun showRetry()
    fun showEmptyState()
    fun hideContent()
    fun showMainContent()
    fun showProgress()

    fun showDataLoaded()

    fun showErrorResId(@StringRes errorResId: Int?)
    fun showMessage(email: String)
    fun showMessageRes(rate: Int)

    fun showSuccess()

}
