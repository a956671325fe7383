/*
 * Shows a screen where a plate number is typed into etGrz on a custom on-screen keyboard and
 * handed to a Moxy presenter. The presenter comes from the app component and gets the fragment
 * arguments before it is first used. Factory.create is what fills those arguments. The presenter
 * then drives the screen through AddOnlyGrzView: it shows or hides the loading dialog, shows error
 * toasts, clears the number, finishes the activity, or opens MainActivity or ZenneRoActivity.
 * Meanwhile CharacterSetListener turns the keyboard's letter and digit keys on and off.
 */
package app.ui.fines

import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.AddOnlyGrzBinding
import app.fines2.SortType
import keyboard.KeyboardHelper
import app.loading.LoadingDialog
import app.transfer.PlateMasks
import app.util.getErrorMessage
import app.util.showToastMessage
import basefragment.BaseViewBindingFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.fines.details.ZenneRoActivity
import ru.syredex.android.main.MainActivity

class AddOnlyGrzFragment : BaseViewBindingFragment<AddOnlyGrzBinding>(), AddOnlyGrzView {

	/**
	 * Built lazily by Moxy. The elvis passes Bundle.EMPTY when the fragment was made without
	 * create, so restoreArguments always gets a non-null bundle.
	 */
	private val presenter by moxyPresenter {
		App.appComponent()
			.addOnlyGrzPresenter()
			.also { it.restoreArguments(arguments ?: Bundle.EMPTY) }
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AddOnlyGrzBinding =
		AddOnlyGrzBinding.inflate(inflater, container, false)

	override fun onViewReady() {
		binding.ivClose.setOnClickListener(::onFirstButtonClicked)
		binding.btnAdd.setOnClickListener { onSecondButtonClicked(binding, it) }

		// Binds the keyboard view to the host activity, then loads the keyboard_grz key layout
		// into it.
		binding.keyboard.run {
			KeyboardHelper.bind(this, activity)
			keyboard = Keyboard(context, ru.rosinsurances.android.R.xml.keyboard_grz)
		}
		binding.etGrz.run {
			addPasteActionListener()
			// Each character set the field reports is passed to CharacterSetListener, which
			// enables or disables the keyboard's letter and digit keys.
			setCharListener(CharacterSetListener(binding))
			setNumberMasks(PlateMasks.defaultMasks)
			// The hint is the first default mask. Indexing [0] throws if the mask list is empty.
			setHint(getNumberMasks()[0])
		}
	}

	private fun onFirstButtonClicked(view: View) {
		presenter.onRefresh()
	}

	private fun onSecondButtonClicked(binding: AddOnlyGrzBinding, view: View) {
		// Sends both the validity flag and the full number, so even an invalid entry reaches the
		// presenter.
		presenter.onGrzChecked(binding.etGrz.isValid(), binding.etGrz.getFullNumber())
	}

	override fun showLoading() {
		// showContent dismisses through the same childFragmentManager, so both calls must use one
		// manager.
		LoadingDialog.show(childFragmentManager)
	}

	override fun showContent() {
		LoadingDialog.dismiss(childFragmentManager)
	}

	override fun clearNumber() {
		binding.etGrz.setGrz(null)
	}

	override fun close() {
		// Does nothing if the fragment is no longer attached to an activity.
		activity?.finish()
	}

	override fun showError(payload: Bundle) {
		context?.let { showToastMessage(it, getErrorMessage(payload, it)) }
	}

	override fun openMainScreen() {
		activity?.let {
			// Opens the main screen with the "tag_fines" tag. Nothing happens if the fragment is
			// detached.
			startActivity(MainActivity.createIntent(it, "tag_fines"))
		}
	}

	override fun openZenneRo(fineId: Long, offenceType: SortType) {
		activity?.let {
			startActivity(ZenneRoActivity.createIntent(it, fineId, offenceType, fromPayment = true))
		}
	}

	/**
	 * The paste listener is added here on every resume, as well as once in onViewReady.
	 */
	override fun onResume() {
		super.onResume()
		binding.etGrz.run {
			addPasteActionListener()
		}
	}

	companion object Factory {

		/**
		 * When fineOrOrderId or type is null, bundleOf still stores the key, with a null value.
		 */
		private fun buildArguments(transportId: Long, fineOrOrderId: Long?, type: String?) = bundleOf(
			"argument_transport_id" to transportId,
			"argument_fine_or_order_id" to fineOrOrderId,
			"argument_type" to type
		)

		fun create(transportId: Long, fineOrOrderId: Long?, type: String?) =
			AddOnlyGrzFragment().apply {
				arguments = buildArguments(transportId, fineOrOrderId, type)
			}
	}
}
