package app.policy.view

import app.loading.MvpView2
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Methods without their own annotation fall back to OneExecution. Only the end date and the series
 * use AddToEndSingle.
 */
@OneExecution
interface PolicyFormView : MvpView2 {

    @AddToEndSingle
    fun showEndDate(text: String)

    fun showPolicySeriesError(text: String)

    fun showPolicyExpirationError(text: String)

    fun showPolicyNumberError(text: String)

    fun showCalendar()

    fun openAboutScreen()

    @AddToEndSingle
    fun showSeries(series: String)

    fun hideKeyboard()
    fun close()

    fun closeWithResult()

    fun showSeriesPopup()
}
