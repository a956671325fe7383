/*
 * Supplies Moxy with the view state for RegistrationPresenter, building a new MainViewState on
 * each request.
 */
package ru.syredex.android.registration

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import registration2.MainViewState

class `RegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> = MainViewState()
}
