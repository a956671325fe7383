/*
 * Handles the add-car action: it records an analytics event, normalizes the plate and runs the
 * policy form use case with it. On success, isFromFunnel decides between returning to the policy
 * form with the plate and going back with a true result. On failure, content is shown again and
 * InternalServerException codes choose the restore screen, the plate dialog or a general error.
 * Both flags come from readArguments, which the fragment calls when the presenter is created.
 */
package ru.syredex.android.policy.add.car

import android.os.Bundle
import analytics2.EventTracker
import app.model.screen.PolicyFormUseCase
import app.policy.view2.MessageView
import app.textwatch.errorBundle
import app.textwatch.firstErrorOr
import app.util.ignoreThrowable
import app.util.removeWhitespace
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.rosinsurances.android.R
import java.util.Locale

class AddPolicyFormCarPresenter(
  private val getOrCreatePolicyFormUseCase: PolicyFormUseCase,
  private val analyticsManager: EventTracker
) : BasePresenter<MessageView>() {

  /**
   * Chooses between finishing the activity and navigating up when back is pressed.
   */
  private var closeActivityAfterBackPressed = false
  private var isFromFunnel: Boolean = false

  private fun createPolicyForm(vehiclePlate: String) {
    interact(getOrCreatePolicyFormUseCase, vehiclePlate) {
      onSuccess {
        if (isFromFunnel) {
          // Uses the plate from the returned form's car, not the submitted string.
          viewState.showPolicyForm(it.car.vehiclePlate)
        } else {
          viewState.navigateBackWithResult(true)
        }
      }
      onError(false) {
        viewState.showContent()
        ignoreThrowable(it)
        if (it is InternalServerException) {
          forwardServerError(vehiclePlate, it)
        } else {
          viewState.showError(it.errorBundle())
        }
      }
    }
  }

  private fun forwardServerError(vehiclePlate: String, exception: InternalServerException) {
    // Codes 20409 and 20410 open the restore screen, 20002 shows the plate dialog, and any other
    // code shows a general error.
    when (exception.error.code) {
      20409,
      20410 -> {
        viewState.openRestoreCarScreen(vehiclePlate)
      }
      20002 -> {
        // The dialog message is the first validation error, or the error's own message if there is
        // none.
        viewState.showVehiclePlateError(vehiclePlate, exception.error.validationInfo.firstErrorOr(exception.error.message))
      }
      else -> viewState.showError(exception.errorBundle())
    }
  }

  private fun sendEvent(event: Int) {
    analyticsManager.sendEvent(event)
  }

  fun addCar(vehiclePlate: String) {
    sendEvent(R.string.event_choose_car_add_car_click)
    // Removes whitespace and uppercases with Locale.ROOT, so case mapping does not depend on the
    // device locale. For example, " a123bc 77" becomes "A123BC77".
    createPolicyForm(vehiclePlate.removeWhitespace().uppercase(Locale.ROOT))
  }

  fun onBackPressed() {
    if (closeActivityAfterBackPressed) {
      viewState.close()
    } else {
      viewState.navigateBack()
    }
  }

  /**
   * A missing key reads as false.
   */
  fun readArguments(arguments: Bundle) {
    closeActivityAfterBackPressed = arguments.getBoolean(
      AddPolicyFormCarFragment.ARGUMENT_CLOSE_ACTIVITY_AFTER_BACK_PRESSED
    )
    isFromFunnel = arguments.getBoolean(AddPolicyFormCarFragment.ARGUMENT_IS_FROM_FUNNEL)
  }
}
