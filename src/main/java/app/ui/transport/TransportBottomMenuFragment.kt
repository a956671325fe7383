/*
 * A bottom sheet of actions for one transport, created with an STS number, an optional name and an
 * optional organization id. Clicks are forwarded to the presenter, which calls back through
 * TransportBottomMenuView to show dialogs, loading state or errors. Confirming the move calls
 * attachStsToOrganization. Confirming deletion posts "delete_request_key" on the activity's
 * fragment manager and dismisses the sheet, leaving the deletion to whoever listens for that key.
 */
package app.ui.transport

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.binding.ProfileTransportMenuBinding
import app.loading.LoadingDialog
import app.ui.profile.ProfileDriverLicenceDialogFragment
import app.util.getErrorMessage
import app.util.showToastMessage
import dialog.BindingBottomSheetDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class TransportBottomMenuFragment : BindingBottomSheetDialog<ProfileTransportMenuBinding>(), TransportBottomMenuView {

	/**
	 * readArguments receives the raw arguments, which may be null.
	 */
	private val presenter by moxyPresenter {
		App.appComponent()
			.transportBottomMenuPresenter()
			.also { it.readArguments(arguments) }
	}

	companion object Factory {
		fun create(stsNumber: String, transportName: String?, organizationId: Long?) =
			TransportBottomMenuFragment().apply {
				arguments = bundleOf(
					"argument_sts_number" to stsNumber,
					"argument_transport_name" to transportName,
					"argument_organization_id" to organizationId
				)
			}
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
		ProfileTransportMenuBinding.inflate(inflater, container, false)

	override fun onViewReady() {
		// llMove goes to onMoveClicked, llRemove to copyTransportName, and ivClose to closeMenu.
		binding.llMove.setOnClickListener(::onEditClick)
		binding.llRemove.setOnClickListener(::onRemoveClick)
		binding.ivClose.setOnClickListener(::onDetailsClick)
	}

	private fun onEditClick(view: View) {
		presenter.onMoveClicked()
	}

	private fun onRemoveClick(view: View) {
		presenter.copyTransportName()
	}

	private fun onDetailsClick(view: View) {
		presenter.closeMenu()
	}

	private fun onMoveConfirmed(di: DialogInterface, i: Int) {
		presenter.attachStsToOrganization()
	}

	private fun onDeleteConfirmed(di: DialogInterface, i: Int) {
		// Set on the activity's manager so a listener there still gets it after this sheet is
		// dismissed. The bundle is empty, so the key alone is the signal.
		requireActivity().supportFragmentManager.setFragmentResult("delete_request_key", bundleOf())
		dismiss()
	}

	override fun setTransportIcon(iconRes: Int, textRes: Int, iconVisible: Boolean) {
		binding.ivMoveIcon.setImageResource(iconRes)
		binding.tvMove.setText(textRes)
		binding.ivArrow.isVisible = iconVisible
	}

	override fun showLoading() {
		// Uses parentFragmentManager, so the dialog lives outside this sheet. showContent must
		// dismiss it through the same manager.
		LoadingDialog.show(parentFragmentManager)
	}

	override fun showContent() {
		LoadingDialog.dismiss(parentFragmentManager)
	}

	override fun showStsDialog(stsNumber: String) {
		// Shown on the activity's manager with a null tag, so it is not tied to this sheet.
		ProfileDriverLicenceDialogFragment.create(stsNumber)
			.show(requireActivity().supportFragmentManager, null)
	}

	override fun showMoveToPersonalDialog() {
		context?.let {
			MaterialAlertDialogBuilder(it)
				.setTitle(R.string.profile_dialog_move_to_personal_title)
				.setMessage(getString(R.string.profile_dialog_move_to_personal_subtitle))
				.setPositiveButton(R.string.app_apply, ::onMoveConfirmed)
				.setNegativeButton(R.string.app_cancel, null)
				.create()
				.show()
		}
	}

	override fun showDeleteDialog(transportName: String) {
		context?.let {
			MaterialAlertDialogBuilder(it)
				.setTitle(R.string.profile_dialog_title)
				.setMessage(getString(R.string.profile_transport_dialog_message, transportName))
				.setPositiveButton(R.string.app_yes, ::onDeleteConfirmed)
				.setNegativeButton(R.string.app_no, null)
				.create()
				.show()
		}
	}

	override fun showError(payload: Bundle) {
		// requireContext throws if the sheet is detached, unlike the context?.let guards in the
		// dialog methods.
		val message = getErrorMessage(payload, requireContext())
		showToastMessage(requireContext(), message)
	}

	override fun close() {
		dismiss()
	}
}
