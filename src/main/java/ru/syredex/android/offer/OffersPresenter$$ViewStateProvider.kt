/*
 * Gives Moxy a new OfferViewState instance each time a view state is requested.
 */
package ru.syredex.android.offer

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import offer2.OfferViewState

class `OffersPresenter$$ViewStateProvider` : ViewStateProvider() {

	override fun getViewState(): MvpViewState<out MvpView> {
		return OfferViewState()
	}
}
