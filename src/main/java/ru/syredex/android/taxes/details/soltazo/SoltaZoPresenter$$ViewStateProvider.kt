package ru.syredex.android.taxes.details.soltazo

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import soltazo.SoltaZoViewState

/**
 * Supplies Moxy with the SoltaZoViewState used by this presenter.
 */
class `SoltaZoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return SoltaZoViewState()
    }
}
