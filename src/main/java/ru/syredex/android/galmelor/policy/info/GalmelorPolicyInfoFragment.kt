/*
 * Shows one policy's series, number and end date and lets the user delete it, with a Moxy
 * presenter driving the screen through the DeletePolicyView callbacks. The two-string showError
 * opens a dialog bound to a request key. A result on that key sends the presenter to deletePolicy.
 * After a deletion the fragment posts an empty result and leaves the back stack.
 */
package ru.syredex.android.galmelor.policy.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import basefragment.BaseViewBindingFragment
import app.binding.FragmentGalmelorPolicyInfoBinding
import galmelor.deletepolicy.DeletePolicyView
import app.loading.LoadingDialog
import moxy.ktx.moxyPresenter
import app.galmelor.policy.PolicyViewObject
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.choose.car.CommonDeleteDialog
import ru.rosinsurances.android.R
import app.util.getErrorMessage
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage
import app.util.tintWithColorRes

class GalmelorPolicyInfoFragment : BaseViewBindingFragment<FragmentGalmelorPolicyInfoBinding>(), DeletePolicyView {

	/**
	 * Moxy creates this once; before first use the presenter receives the fragment's arguments, or
	 * an empty bundle when none were set.
	 */
	private val presenter by moxyPresenter {
		App.appComponent.provideGalmelorPolicyInfoPresenter().apply {
			readArguments(arguments ?: Bundle.EMPTY)
		}
	}

	companion object {

		/**
		 * Builds the bundle this screen expects; the fragment never reads the key itself, and the
		 * value reaches the presenter only through readArguments.
		 */
		fun createArguments(vehiclePlate: String): Bundle {
			return bundleOf(
				"argument_vehicle_plate" to vehiclePlate
			)
		}
	}


	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?
	): FragmentGalmelorPolicyInfoBinding = FragmentGalmelorPolicyInfoBinding.inflate(
		inflater,
		container,
		false
	)


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The delete dialog reports confirmation under this request key
		setFragmentResultListener(
			"request_deleted_policy_from_galmelor_policy_info"
		) { _, _ ->
			presenter.deletePolicy()
		}
	}


	override fun View.initViews() {
		binding.toolbar.run {
			setNavigationOnClickListener { presenter.closeScreen() }
			title = getString(R.string.policy_title)
			context?.let { context ->
				navigationIcon?.tintWithColorRes(context, R.color.base_black)
			}
		}
		binding.ivDeletePolicy.setOnClickListener { presenter.showDeleteDialog() }

	}

	override fun navigateBackWithPolicyDeleted() {
		// The result carries no data; a listener on this key learns only that a deletion happened.
		setFragmentResult("deleted_policy_request_code", Bundle.EMPTY)
		// The server may answer before the delete sheet has left the back stack: popping up to and
		// including this screen closes both, whichever goes first.
		findNavController().popBackStack(R.id.galmelorPolicyInfoFragment, true)
	}

	override fun hideLoading() {
		findNavController().popBackStack()
	}

	/**
	 * The loading dialog is shown and dismissed through the child fragment manager, so it belongs
	 * to this fragment.
	 */
	override fun showLoading() {
		LoadingDialog.show(childFragmentManager)
	}

	override fun showContent() {
		LoadingDialog.dismiss(childFragmentManager)
	}

	override fun showPolicy(policy: PolicyViewObject) {
		with(binding){
			tilSeries.setTextWithoutHintAnimation(policy.series)
			tilNumber.setTextWithoutHintAnimation(policy.number)
			tilDate.setTextWithoutHintAnimation(policy.endDate)
		}
	}

	override fun showError(title: String, subtitle: String) {
		// Opens the dialog with the same request key that onCreate listens on, so a confirmation
		// there triggers deletePolicy.
		findNavController().navigate(
			R.id.action_galmelorPolicyInfoFragment_to_commonDeleteDialog,
			CommonDeleteDialog.createArguments(
				"request_deleted_policy_from_galmelor_policy_info",
				title,
				subtitle
			)
		)
	}

	override fun showError(payload: Bundle) {
		// Without a context, as after the fragment is detached, the message is dropped silently.
		context?.let { context ->
			showToastMessage(
				context,
				payload.getErrorMessage(context)
			)
		}
	}

}
