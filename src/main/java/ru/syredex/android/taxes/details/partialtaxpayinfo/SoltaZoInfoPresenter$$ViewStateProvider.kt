package ru.syredex.android.taxes.details.partialtaxpayinfo

import app.payment6.PartialPaymentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name
class `SoltaZoInfoPresenter$$ViewStateProvider` : ViewStateProvider() {

  /**
   * A new view state is built on each call, so none is shared between presenters.
   */
  override fun getViewState(): MvpViewState<out MvpView> = PartialPaymentViewState()

}
