package ru.syredex.android.registration.inner.sts.remind

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import zalreto.AddZalreToViewState

// Moxy finds this provider by the presenter's class name, so the name must stay in this form.
class `AddZalreToBottomPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Builds a new view state on each call, so none is shared between presenters.
     */
    override fun getViewState(): MvpViewState<out MvpView> = AddZalreToViewState()
}
