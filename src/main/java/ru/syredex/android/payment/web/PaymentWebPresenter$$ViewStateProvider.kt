/*
 * Supplies the Moxy view state for the payment web presenter by creating a new WebPageViewState on
 * each request.
 */
package ru.syredex.android.payment.web

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import payment2.WebPageViewState

open class `PaymentWebPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return WebPageViewState()
  }
}
