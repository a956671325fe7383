package ru.syredex.android.offer

import app.settings3.OffersManager
import offer.SetOfferViewed
import offer2.PageIndicatorView
import ru.syredex.android.common.mvp.BasePresenter

class OffersPresenter(
		private val setOffersViewedUseCase: SetOfferViewed
) : BasePresenter<PageIndicatorView>() {

	fun onAcceptClick() {
		// The indicator is shown only after the GALMELOR offer type has been marked viewed.
		launchCompletableWithParams(setOffersViewedUseCase, OffersManager.OfferType.GALMELOR.value) {
			setOnComplete {
				viewState.showIndicator()
			}
		}
	}

	/**
	 * This hides the indicator straight away, without waiting on any call.
	 */
	fun onDeleteClick() {
		viewState.hideIndicator()
	}
}
