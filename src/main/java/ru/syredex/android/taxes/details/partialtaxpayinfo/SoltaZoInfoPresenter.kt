/*
 * Forwards the dialog's two actions to the view state: one sends the result and closes, the other
 * only closes.
 */
package ru.syredex.android.taxes.details.partialtaxpayinfo

import app.payment6.PartialPayInfoView
import ru.syredex.android.common.mvp.BasePresenter

class SoltaZoInfoPresenter : BasePresenter<PartialPayInfoView>() {

  fun showPartialPayInfo() {
    viewState.sendResultAndClose()
  }

  fun closePartialPayInfo() {
    viewState.closeDialog()
  }

}
