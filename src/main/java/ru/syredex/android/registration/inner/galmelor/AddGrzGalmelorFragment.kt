/*
 * Runs the registration screen where the user types a vehicle plate on an in-app keyboard and
 * submits it to AddGrzGalmelorPresenter. The presenter is built from this fragment's arguments and
 * drives the screen back through the AddInnAlertView callbacks. showLoading and showContent switch
 * between the progress bar and the form. The submit result either closes the flow, opens the
 * restore-car screen, opens the invalid-plate dialog or shows a toast. showAlertTitle sets up the
 * plate field, including its masks, hint, optional prefill and key enabling.
 */
package ru.syredex.android.registration.inner.galmelor

import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import basefragment.BaseViewBindingFragment
import app.binding.AddGrzBinding
import keyboard.KeyboardHelper
import moxy.ktx.moxyPresenter
import galmelor.AddInnAlertView
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.policy.choose.car.InvalidVehiclePlateInfoDialog
import ru.syredex.android.policy.form.restore.RestoreCarFragment
import ru.rosinsurances.android.R
import app.util.getErrorMessage
import app.util.setClickableSpan
import app.util.showToastMessage
import app.transfer.PlateMasks

class AddGrzGalmelorFragment : BaseViewBindingFragment<AddGrzBinding>(), AddInnAlertView {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AddGrzBinding =
        AddGrzBinding.inflate(inflater, container, false)

    /**
     * readArguments runs inside the factory, before Moxy attaches the view, so number and region
     * are set before onFirstViewAttach reads them; without arguments, Bundle.EMPTY makes both
     * empty strings.
     */
    private val presenter by moxyPresenter {
        App.component.addGrzGalmelorPresenter().apply { readArguments(arguments ?: Bundle.EMPTY) }
    }

    /**
     * Tapping the span opens DocumentActivity with the OFFER document; when the fragment has no
     * activity, the tap does nothing.
     */
    private fun setupOfferText() {
        val fullTitle = getString(R.string.registration_offer_span)
        val clickableTitle = getString(R.string.registration_offer_grz)
        binding.tvOffer.setClickableSpan(
            text = clickableTitle,
            linkText = fullTitle
        ) {
            activity?.let {
                startActivity(
                    DocumentActivity.createIntent(
                        context = it,
                        title = getString(R.string.registration_offer_title),
                        type = DocumentPresenter.DocumentType.OFFER
                    )
                )
            }
        }
    }

    /**
     * The helper is bound first, and then the key layout is loaded into the keyboard view.
     */
    private fun setupKeyboard() {
        binding.keyboard.apply {
            KeyboardHelper.bind(this, requireActivity())
            keyboard = Keyboard(context, R.xml.keyboard_grz_galmelor)
        }
    }

    private fun bindClickListeners() {

        binding.btnNext.setOnClickListener { onSendClick(it) }
    }

    /**
     * Only a plate that etGrz reports as valid reaches the presenter, which strips its whitespace
     * and uppercases it; any other input just resets the field.
     */
    private fun onSendClick(view: View?) {
        if (binding.etGrz.isValid())
            presenter.submitGrz(binding.etGrz.getFullNumber())
        else
            binding.etGrz.reset()
    }

    /**
     * Clearing the navigation icon leaves the toolbar without a back arrow, only the registration
     * title.
     */
    private fun setupToolbar() {
        binding.toolbar.toolbar.apply {
            setNavigationIcon(null)
            setTitle(R.string.app_registration)
        }
    }

    override fun showLoading() {
        with(binding) {
            progressBar.visibility = View.VISIBLE
            addCarGroup.visibility = View.GONE
        }
    }

    override fun showContent() {
        with(binding) {
            progressBar.visibility = View.GONE
            addCarGroup.visibility = View.VISIBLE
            etGrz.clearText()
        }
    }

    /**
     * The presenter calls this for server codes 20409 and 20410; it opens the restore-car screen
     * with the submitted plate.
     */
    override fun showAlertMessage(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_addGrzGalmelorFragment_to_restoreCarFragment,
            RestoreCarFragment.createArguments(vehiclePlate)
        )
    }

    /**
     * The presenter calls this once, on first attach; grz is blank when either the number or the
     * region argument was blank, so the field then stays empty and shows the first car mask as its
     * hint.
     */
    override fun showAlertTitle(grz: String) {
        with(binding.etGrz) {
            clearText()
            setNumberMasks(PlateMasks.carMasks)
            setHint(PlateMasks.carMasks[0])

            if (!grz.isBlank()) {
                setGrz(grz)
            }

            // Disable keyboard keys of a kind that can't be typed at the current position
            setCharListener {
                // For example, if every character given is a digit, the letter keys are disabled
                // and the number keys stay enabled.
                binding.keyboard.lettersDisable = it.none { char -> char.isLetter() }
                binding.keyboard.numbersDisable = it.none { char -> char.isDigit() }
            }
        }
    }

    /**
     * The message may be null; the dialog gets it as it is, together with the plate.
     */
    override fun showAlertDetails(vehiclePlate: String, message: String?) {
        findNavController().navigate(
            R.id.action_addGrzGalmelorFragment_to_invalidVehiclePlateInfoDialog,
            InvalidVehiclePlateInfoDialog.create(vehiclePlate, message)
        )
    }

    /**
     * After navigating to the main activity, the hosting activity is finished.
     */
    override fun showCloseAlert() {
        findNavController().navigate(R.id.action_addGrzGalmelorFragment_to_galmelorMainActivity)
        activity?.finish()
    }

    /**
     * The field is cleared on every resume, so coming back to this screen shows an empty plate.
     */
    override fun onResume() {
        super.onResume()
        binding.etGrz.clearText()
    }

    /**
     * With no context, for example after the fragment detached, the error is dropped without a
     * toast.
     */
    override fun showError(payload: Bundle) {
        context?.let { context ->
            showToastMessage(context, getErrorMessage(payload, context))
        }
    }

    /**
     * These views exist only after onCreateView, so the setup runs here and not earlier.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        bindClickListeners()
        setupOfferText()
        setupKeyboard()
    }

    companion object {
        /**
         * These keys must match the ones AddGrzGalmelorPresenter.readArguments reads.
         */
        fun newArguments(
            carId: Long?,
            vehicleNumber: String?,
            vehicleRegion: String?
        ): Bundle =
            bundleOf(
                "argument_car_id" to carId,
                "argument_vehicle_number" to vehicleNumber,
                "argument_vehicle_region" to vehicleRegion
            )

    }
}
