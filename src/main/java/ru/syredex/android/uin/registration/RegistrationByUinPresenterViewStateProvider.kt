/*
 * Gives Moxy the view state for RegistrationByUinPresenter, creating a new UinViewState on each
 * call.
 */
package ru.syredex.android.uin.registration

import app.braridex.UinViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `RegistrationByUinPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>? = UinViewState()
}
