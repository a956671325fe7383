/*
 * Runs a screen where the user types a vehicle plate on an on-screen keyboard and submits it. The
 * fragment checks the plate, passes it to the presenter, and carries out the presenter's
 * MessageView callbacks: loading and content states, errors, and navigation. The presenter is
 * built once, with the fragment's arguments, and those arguments set how back navigation and
 * success behave. The plate field is reset on resume, when content is shown again, and after a
 * rejected submit, so a new entry always starts from an empty field.
 */
package ru.syredex.android.policy.add.car

import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.binding.AddPolicyFormCarBinding
import app.policy.view2.MessageView
import app.textwatch.setNavResult
import app.textwatch.setStatusBarColorFor
import app.transfer.PlateMasks
import app.util.getErrorMessage
import app.util.showToastMessage
import basefragment.BaseViewBindingFragment
import keyboard.KeyboardHelper
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.choose.car.InvalidVehiclePlateInfoDialog
import ru.syredex.android.policy.form.restore.RestoreCarFragment
import ru.rosinsurances.android.R

class AddPolicyFormCarFragment : BaseViewBindingFragment<AddPolicyFormCarBinding>(), MessageView {

  /**
   * Created lazily by moxy, and readArguments runs only at creation. With no arguments, an empty
   * bundle makes both flags false, which differs from the createArguments default of isFromFunnel
   * = true.
   */
  private val presenter by moxyPresenter {
    App.appComponent.addPolicyFormCarPresenter().apply {
      readArguments(arguments ?: Bundle.EMPTY)
    }
  }

  /**
   * Runs on each view creation. It sets the status bar and toolbar, wires submit, then binds the
   * keyboard before configuring the plate field.
   */
  override fun View.initViews() {
    applyStatusBarColor()
    initToolbar()
    initSubmitButton()
    initKeyboard()
    initNumberInput()
  }

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): AddPolicyFormCarBinding = AddPolicyFormCarBinding.inflate(inflater, container, false)

  private fun initSubmitButton() {
    binding.addCarButton.setOnClickListener { onSubmitClick(it) }
  }

  private fun initNumberInput() {
    binding.grzField.apply {
      reset()
      setNumberMasks(PlateMasks.carMasks)
      // The first car mask is the hint, so carMasks must not be empty.
      setHint(PlateMasks.carMasks[0])
      // Each key group is disabled when the reported chars contain none of its kind. For example,
      // chars of only digits disable the letter keys and keep the number keys enabled.
      setCharListener { chars ->
        binding.keyboard.lettersDisable = chars.none(Char::isLetter)
        binding.keyboard.numbersDisable = chars.none(Char::isDigit)
      }
    }
  }

  private fun initKeyboard() {
    // Binds the on-screen keyboard to the activity, then gives it its layout from XML.
    KeyboardHelper.bind(binding.keyboard, requireActivity())
    binding.keyboard.setKeyboard(Keyboard(binding.keyboard.context, R.xml.keyboard_grz_galmelor))
  }

  /**
   * An invalid entry is cleared with no message. A valid entry goes to the presenter as the full
   * number, and the presenter normalizes it.
   */
  private fun onSubmitClick(view: View) {
    if (binding.grzField.isValid()) {
      presenter.addCar(binding.grzField.getFullNumber())
    } else {
      binding.grzField.reset()
    }
  }

  private fun applyStatusBarColor() {
    setStatusBarColorFor(R.color.policy_form_status_bar_color_gray)
  }

  private fun initToolbar() {
    binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
  }

  private fun onNavigationClick(view: View) {
    presenter.onBackPressed()
  }

  /**
   * Reverses showLoading and clears the field, so after a failed request the user enters the plate
   * again.
   */
  override fun showContent() {
    binding.apply {
      progressBar.isGone = true
      addCarGroup.isVisible = true
    }
    binding.grzField.reset()
  }

  /**
   * Opens the invalid-plate dialog with the plate and an optional message, which may be null.
   */
  override fun showVehiclePlateError(vehiclePlate: String, message: String?) {
    findNavController().navigate(
      R.id.action_addPolicyFormCarFragment_to_invalidVehiclePlateInfoDialog,
      InvalidVehiclePlateInfoDialog.create(vehiclePlate, message)
    )
  }

  override fun close() {
    activity?.finish()
  }

  override fun navigateBack() {
    findNavController().navigateUp()
  }

  /**
   * Stores the plate as a result on the policyFormFragment back stack entry under the key, then
   * pops down to that entry without removing it. That fragment is back on top and can read the
   * plate. The entry must already be on the back stack.
   */
  override fun showPolicyForm(vehiclePlate: String) {
    val navController = findNavController()
    navController.setNavResult(
      navBackStackEntry = navController.getBackStackEntry(R.id.policyFormFragment),
      targetKey = "argument_vehicle_plate",
      value = vehiclePlate
    )
    navController.popBackStack(R.id.policyFormFragment, false)
  }

  /**
   * The result is set before navigating up, so the previous screen's listener for this request key
   * receives it.
   */
  override fun navigateBackWithResult(result: Boolean) {
    setFragmentResult(
      "add_car_request_code",
      bundleOf(
        "result_add_car" to result
      )
    )
    navigateBack()
  }

  /**
   * Sends the plate to the restore screen.
   */
  override fun openRestoreCarScreen(vehiclePlate: String) {
    findNavController().navigate(
      R.id.action_addPolicyFormCarFragment_to_restoreCarFragment,
      RestoreCarFragment.createArguments(vehiclePlate)
    )
  }

  override fun showError(payload: Bundle) {
    // Once the fragment is detached there is no context, and the error is dropped silently.
    context?.let { safeContext -> showToastMessage(safeContext, payload.getErrorMessage(safeContext)) }
  }

  override fun onResume() {
    super.onResume()
    // Clears the field whenever the screen comes back, such as after the dialog or the restore
    // screen closes.
    binding.grzField.reset()
  }

  /**
   * Hides the form while a request runs, which blocks a second submit until showContent.
   */
  override fun showLoading() {
    binding.apply {
      progressBar.isVisible = true
      addCarGroup.isGone = true
    }
  }

  companion object {

    /**
     * These keys are shared with the presenter's readArguments.
     */
    const val ARGUMENT_CLOSE_ACTIVITY_AFTER_BACK_PRESSED =
      "argument_close_activity_after_back_pressed"

    const val ARGUMENT_IS_FROM_FUNNEL = "argument_is_from_funnel"

    fun createArguments(
      isCloseFunnelAfterBackPressed: Boolean = false,
      isFromFunnel: Boolean = true
    ): Bundle = bundleOf(
      ARGUMENT_CLOSE_ACTIVITY_AFTER_BACK_PRESSED to isCloseFunnelAfterBackPressed,
      ARGUMENT_IS_FROM_FUNNEL to isFromFunnel
    )
  }
}
