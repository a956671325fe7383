/*
 * Shows a bottom sheet that lists the given vehicles, each with a notification switch, and hands
 * switch changes and the save tap to GalmelorNotificationsPresenter. The presenter drives the view
 * through the ElbeRiaView callbacks. showLoading and showContent swap the list and the progress
 * bar, showItems fills the adapter, and showSwitchState enables saving once there are pending
 * changes. After a successful save, showEmptyState posts a fragment result and closes the dialog.
 * The arguments built by createArguments reach the presenter when the Moxy delegate creates it.
 */
package ru.syredex.android.galmelor.notifications

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DialogGalmelorNotificationsBinding
import app.elberia.GalmelorNotificationsVO as CarNotificationItem
import app.elberia.CarNotificationViewHolder
import app.elberia.ElbeRiaView
import app.elberia.CarsAdapter
import androidx.navigation.fragment.findNavController
import app.textwatch.setTextColorFromRes
import app.util.getErrorMessage
import app.util.setBackgroundTintRes
import app.util.showToastMessage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog.BindingBottomSheetDialog
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App

class GalmelorNotificationsDialog : BindingBottomSheetDialog<DialogGalmelorNotificationsBinding>(), ElbeRiaView {

    companion object {
        /**
         * The presenter reads the plate list back under this same key, so the two must stay in
         * step.
         */
        fun createArguments(vehiclePlates: ArrayList<String>) = bundleOf(
            "argument_vehicle_plates" to vehiclePlates
        )
    }

    /**
     * The factory runs when Moxy creates the presenter, and that is when the plates are read from
     * the arguments; a missing arguments bundle becomes an empty one, which means no plates.
     */
    private val presenter: GalmelorNotificationsPresenter by MoxyKtxDelegate(mvpDelegate, "${GalmelorNotificationsPresenter::class.java.name}.presenter") {
        App.appComponent().galmelorNotificationsPresenter().apply { initFromArguments(arguments ?: Bundle.EMPTY) }
    }

    /**
     * Each CarNotificationItem row gets a holder whose switch callback forwards the new state and
     * the plate to the presenter, which decides whether that is a pending change.
     */
    private val adapter = CarsAdapter().apply {
        typeRegistry.register(CarNotificationItem::class to { parent: ViewGroup ->
            CarNotificationViewHolder(parent) { state, vehiclePlate ->
                presenter.setPlateNotification(state, vehiclePlate)
            }
        })
    }

    override fun showEmptyState() {
        // This tells the caller that notifications changed; the request key and the flag must
        // match what the listening fragment reads.
        setFragmentResult("changed_notifications_request_code", bundleOf("result_deleted_policy" to true))
        findNavController().navigateUp()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Taps outside the sheet don't close it.
        return BottomSheetDialog(requireContext(), ru.rosinsurances.android.R.style.BottomSheetDialogTheme).apply {
            setCanceledOnTouchOutside(false)
            setOnShowListener {
                // BottomSheetBehavior.from needs the view that carries the behaviour, taken here
                // as the parent of the fragment's root view; the sheet opens fully expanded and
                // can't be dragged away.
                view?.parent?.let { (it as View).apply {
                    BottomSheetBehavior.from(this).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        isHideable = false
                    }
                }}
            }
        }
    }

    override fun showContent() {
        binding.run {
            contentGroup.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }

    override fun showLoading() {
        binding.run {
            // INVISIBLE rather than GONE keeps the content's space, so the sheet doesn't shrink
            // while loading.
            contentGroup.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        bindCloseButton()
        setupSaveButton()
    }

    override fun showItems(items: List<Any>) {
        // Posting defers the update to the list's message queue, so it runs after the current pass
        // instead of inside the presenter callback.
        binding.notificationsList.post {
            adapter.updateItems(items)
        }
    }

    override fun showError(payload: Bundle) {
        context?.run {
            // If the dialog is no longer attached to a context, the error is dropped silently.
            showToastMessage(this, payload.getErrorMessage(this))
        }
    }

    override fun showSwitchState(enable: Boolean) {
        // setupSaveButton calls this with false, so the button starts disabled and grey until the
        // presenter reports a pending change.
        binding.saveButton.run {
            isEnabled = enable
            if (enable) {
                setBackgroundTintRes(ru.rosinsurances.android.R.color.button_main)
                setTextColorFromRes(ru.rosinsurances.android.R.color.base_white)
            } else {
                setBackgroundTintRes(ru.rosinsurances.android.R.color.base_white_gray)
                setTextColorFromRes(ru.rosinsurances.android.R.color.base_black)
            }
        }
    }

    /**
     * attachToRoot is false because the fragment framework attaches the returned view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = DialogGalmelorNotificationsBinding.inflate(inflater, container, false)

    private fun setupRecyclerView() {
        binding.notificationsList.run {
            layoutManager = LinearLayoutManager(this@GalmelorNotificationsDialog.context)
            adapter = this@GalmelorNotificationsDialog.adapter
        }
    }

    private fun bindCloseButton() {
        // Dismissing sends no changes and posts no result.
        binding.closeIcon.setOnClickListener { dismiss() }
    }

    private fun setupSaveButton() {
        binding.saveButton.run {
            showSwitchState(false)
            setOnClickListener {
                // The dialog isn't closed here; the presenter calls showEmptyState only after both
                // the remote update and the local write complete.
                presenter.submit()
            }
        }
    }
}
