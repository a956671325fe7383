/*
 * Bottom-sheet form that collects a policy's series, number and expiration date and reports every
 * user action to the presenter, which answers through PolicyFormView calls that set field errors,
 * toggle loading, open pickers or navigate. The presenter is built from the dialog's arguments, so
 * the vehicle plate given to createArguments reaches it before any view callback.
 */
package ru.syredex.android.galmelor.policy.add

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog.BindingBottomSheetDialog
import moxy.ktx.moxyPresenter
import app.policy.view.PolicyFormView
import app.textwatch.endDatePicker as createDatePicker
import app.textwatch.setTextOrClearWithError
import app.textwatch.setErrorText
import app.binding.DialogAddGalmelorPolicyBinding
import app.util.getTextOrEmpty
import app.util.hideKeyboardFromView
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage
import app.util.getErrorMessage
import app.util.setOnTextChanged
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.AboutDialog
import ru.rosinsurances.android.R

/**
 * Bottom-sheet form for adding an GALMELOR policy; it forwards input to the presenter and only
 * renders what the presenter asks for.
 */
class AddGalmelorPolicyDialog : BindingBottomSheetDialog<DialogAddGalmelorPolicyBinding>(), PolicyFormView {

    /**
     * Moxy creates the presenter once and keeps it across configuration changes; readArguments
     * runs inside the factory, so the plate is set before onFirstViewAttach or submit, and a
     * missing arguments bundle yields an empty plate.
     */
    private val presenter by moxyPresenter {
        App.component.getAddGalmelorPolicyPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    companion object {

        /**
         * Must equal the presenter's own ARGUMENT_VEHICLE_PLATE string, because readArguments
         * looks the plate up under that key.
         */
        private const val ARGUMENT_VEHICLE_PLATE = "argument_vehicle_plate"
        private const val ADD_POLICY_REQUEST_CODE = "add_policy_request_code"
        private const val RESULT_ADD_POLICY = "result_add_policy"

        fun createArguments(vehiclePlate: String) = bundleOf(
            ARGUMENT_VEHICLE_PLATE to vehiclePlate
        )

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = DialogAddGalmelorPolicyBinding.inflate(inflater, container, false)

    /**
     * Touch-outside dismissal is off, and once shown the sheet is forced fully expanded, made
     * non-draggable and non-cancelable, so swipes and back presses don't close it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme).apply {
            setCanceledOnTouchOutside(false)
            setOnShowListener {
                // The fragment's root view sits inside the bottom sheet container, so its parent
                // is the view BottomSheetBehavior attaches to; that parent exists only after the
                // dialog is shown.
                val bottomSheetContainer = this@AddGalmelorPolicyDialog.view?.parent as View?
                if (bottomSheetContainer != null) {
                    BottomSheetBehavior.from(bottomSheetContainer).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        setDraggable(false)
                    }

                    this@AddGalmelorPolicyDialog.isCancelable = false
                }
            }
        }

    /**
     * Field text is read at tap time, so submit receives whatever the fields show, including a
     * series picked from the popup.
     */
    override fun onViewReady() = with(binding) {
        tilExpirationDate.editText?.setOnClickListener {
            presenter.onExpirationDateClicked()
        }
        tilSeries.editText?.setOnClickListener {
            presenter.onSeriesClicked()
        }
        tilNumber.setOnTextChanged { _, text, _, _, _ -> presenter.onNumberChanged(text) }
        tilNumber.setEndIconOnClickListener {
            presenter.onAboutClicked()
        }
        btnAdd.setOnClickListener {
            presenter.submit(
                tilSeries.getTextOrEmpty(),
                tilNumber.getTextOrEmpty(),
                tilExpirationDate.getTextOrEmpty()
            )
        }
        ivClose.setOnClickListener {
            presenter.onCancel()
        }
    }

    /**
     * Anchors the series menu to the series field; choosing an item writes its title, or an empty
     * string when null, and returns true to mark the click handled.
     */
    override fun showSeriesPopup() {
        context?.let { context ->
            binding.tilSeries.editText?.apply {
                PopupMenu(context, this).apply {
                    inflate(R.menu.menu_galmelor_series)
                    setOnMenuItemClickListener { menuItem ->
                        binding.tilSeries.setTextWithoutHintAnimation(menuItem.title ?: "")
                        true
                    }
                    show()
                }
            }
        }
    }

    override fun showError(payload: Bundle) {
        context?.let { context -> showToastMessage(context, payload.getErrorMessage(context)) }
    }

    override fun showPolicyExpirationError(error: String) {
        binding.tilExpirationDate.setErrorText(error)
    }

    override fun showPolicyNumberError(error: String) {
        binding.tilNumber.setErrorText(error)
    }

    override fun showPolicySeriesError(error: String) {
        binding.tilSeries.setErrorText(error)
    }

    override fun showEndDate(date: String) {
        binding.tilExpirationDate.setTextOrClearWithError(date)
    }

    override fun showSeries(series: String) {
        binding.tilSeries.setTextWithoutHintAnimation(series)
    }

    override fun close() {
        dismiss()
    }

    /**
     * The true result is posted before dismissing, so a listener registered for the request key
     * learns that a policy was added.
     */
    override fun closeWithResult() {
        setFragmentResult(
            ADD_POLICY_REQUEST_CODE, bundleOf(
                RESULT_ADD_POLICY to true
            )
        )
        close()
    }

    /**
     * Loading and content are mutually exclusive: while the progress view shows, the add button is
     * gone, so submit can't be tapped again.
     */
    override fun showLoading() {
        binding.pdLoading.isVisible = true
        binding.btnAdd.isGone = true
    }

    override fun showContent() {
        binding.pdLoading.isGone = true
        binding.btnAdd.isVisible = true
    }

    /**
     * The picked date goes to the presenter as epoch milliseconds; the presenter stores it and
     * calls back showEndDate with the formatted text. Any dismissal schedules the keyboard
     * routine.
     */
    override fun showCalendar() {
        val datePicker = createDatePicker().apply {
            addOnPositiveButtonClickListener { milliseconds ->
                presenter.setExpirationDate(milliseconds)
            }
            addOnDismissListener {
                showKeyboardDelayed()
            }
        }
        datePicker.show(childFragmentManager, null)
    }

    override fun hideKeyboard() {
        view?.apply {
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun openAboutScreen() {
        findNavController().navigate(
            R.id.action_addGalmelorPolicyDialog_to_aboutDialog,
            AboutDialog.createArguments(AboutDialog.AboutType.GALMELOR)
        )
    }

    /**
     * Posted on the view with a 100 ms delay so it runs after the picker has gone; it does nothing
     * if the view has been destroyed.
     */
    private fun showKeyboardDelayed() {
        view?.let { view -> view.postDelayed({ showKeyboard(view) }, 100L) }
    }

    private fun showKeyboard(view: View) {
        context?.let {
            hideKeyboardFromView(it, view)
        }
    }
}
