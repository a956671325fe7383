/*
 * Drives the after-registration dialog. On first attach it reads DialogData from the arguments and
 * shows it. It sends the title and input through SendAfterRegDataUseCase and exits when that
 * completes. Close, skip and cancel exit at once.
 */
package ru.syredex.android.offer.afterreg

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import app.afterregistration.AfterRegistrationView
import kotlinx.parcelize.Parcelize
import registration.SendAfterRegDataUseCase
import ru.syredex.android.common.mvp.BasePresenter

class AfterRegistrationPresenter(
		private val sendDataUseCase: SendAfterRegDataUseCase
) : BasePresenter<AfterRegistrationView>() {

	/**
	 * Must be set before the first view attaches, since onFirstViewAttach reads it.
	 */
	var arguments: Bundle = bundleOf()

	fun onDialogCancelled() {
		viewState.exit()
	}

	override fun onFirstViewAttach() {
		// If the data is missing, the view is left unfilled.
		arguments.getParcelable<DialogData>("argument_dialog_data")?.let(viewState::showState)
	}

	fun onCloseClicked() {
		viewState.exit()
	}

	fun onSkipClicked() {
		viewState.exit()
	}

	fun sendData(title: String, data: String) {
		launchCompletableWithParams(sendDataUseCase, SendAfterRegDataUseCase.Params(title, data)) {
			setOnComplete {
				viewState.exit()
				viewState.hideKeyboard()
			}
		}
	}

	@Parcelize
	data class DialogData(
			val image: String,
			val title: String,
			val message: String,
			val inputHint: String,
			val buttonText: String
	) : Parcelable
}
