package app.policy.view

import app.loading.MvpView2
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Methods without their own annotation fall back to OneExecution. Only plate errors and messages
 * use AddToEndSingle.
 */
@OneExecution
interface PolicyFormView : MvpView2 {

    @AddToEndSingle
    fun showPlateError(text: String)

    fun showNumberError(text: String)

    fun showSeriesError(text: String)

    fun showDateError(text: String)

    override fun showLoading()

    override fun hideLoading()

    @AddToEndSingle
    fun showMessage(message: String)

    fun showProgress()
    fun close()

    fun showDatePicker()

    fun showSuccess()
}
