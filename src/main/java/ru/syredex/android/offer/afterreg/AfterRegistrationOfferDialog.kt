/*
 * Full-screen dialog that shows an after-registration offer and lets the user submit text or
 * leave. The presenter comes from the app component and receives this fragment's arguments, which
 * carry the DialogData built by createArguments. The presenter sends that data back through
 * showState. Clicks, the IME send action, the close icon, skip and cancellation go to the
 * presenter, which calls back exit, hideKeyboard, showLoading, showContent or showError.
 */
package ru.syredex.android.offer.afterreg

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.afterregistration.AfterRegistrationView
import app.dialog2.FullScreenDialogFragment
import app.loading.LoadingDialog
import app.util.getErrorMessage
import app.util.getTextOrEmpty
import app.util.hideKeyboard
import app.util.showToastMessage
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.syredex.android.offer.afterreg.AfterRegistrationPresenter.DialogData
import ru.rosinsurances.android.R

class AfterRegistrationOfferDialog : FullScreenDialogFragment(), AfterRegistrationView {

	/**
	 * Arguments are copied onto the presenter when it is created. Without arguments an empty
	 * Bundle is passed, so showState never runs.
	 */
	private val presenter by moxyPresenter {
		App.appComponent().afterRegistrationPresenter().apply {
			this.arguments = this@AfterRegistrationOfferDialog.arguments ?: bundleOf()
		}
	}

	private lateinit var ivImage: ImageView
	private lateinit var tvTitle: TextView
	private lateinit var tvMessage: TextView
	private lateinit var tilInput: TextInputLayout
	private lateinit var btnAccept: Button
	private lateinit var btnSkip: Button

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.dialog_after_registration, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		view.findViewById<Toolbar>(R.id.app_toolbar)
				.apply {
					setNavigationIcon(R.drawable.ic_app_close)
					elevation = 0f
					setNavigationOnClickListener {
						presenter.onCloseClicked()
					}
				}

		ivImage = view.findViewById(R.id.ivImage)
		tvTitle = view.findViewById(R.id.tvTitle)
		tvMessage = view.findViewById(R.id.tvMessage)
		tilInput = view.findViewById(R.id.tilInput)
		btnAccept = view.findViewById<Button>(R.id.btnAccept)
				.apply {
					setOnClickListener {
						// The title sent is the one showState last set, paired with the current
						// input text.
						presenter.sendData(tvTitle.text.toString(), tilInput.getTextOrEmpty())
					}
				}
		tilInput
				.editText
				?.setOnEditorActionListener { _, actionId, _ ->
					if (actionId == EditorInfo.IME_ACTION_SEND) {
						presenter.sendData(tvTitle.text.toString(), tilInput.getTextOrEmpty())
						return@setOnEditorActionListener true
					}
					return@setOnEditorActionListener false
				}
		btnSkip = view.findViewById(R.id.btnSkip)
		btnSkip.setOnClickListener {
			presenter.onSkipClicked()
		}
	}

	override fun showState(data: DialogData) {
		// An empty image string skips loading, leaving ivImage as the layout defines it.
		if (data.image.isNotEmpty()) {
			Picasso.get().load(data.image).into(ivImage)
		}
		tvTitle.text = data.title
		tvMessage.text = data.message
		tilInput.hint = data.inputHint
		btnAccept.text = data.buttonText
	}

	override fun showContent() {
		LoadingDialog.dismiss(parentFragmentManager)
	}

	/**
	 * Opens MainActivity with the "tag_fines" tag and finishes the host activity, which removes
	 * this dialog too; does nothing once detached.
	 */
	override fun exit() {
		val activity = activity ?: return
		startActivity(MainActivity.createIntent(activity, "tag_fines"))
		activity.finish()
	}

	override fun hideKeyboard() {
		val activity = activity ?: return
		activity.hideKeyboard()
	}

	/**
	 * The toast is shown only while a context is attached.
	 */
	override fun showError(payload: Bundle) {
		context?.let { ctx ->
			ctx.showToastMessage(payload.getErrorMessage(ctx))
		}
	}

	/**
	 * A cancel, such as a back press, is routed to the presenter, which exits the same way close
	 * does.
	 */
	override fun onCancel(dialog: DialogInterface) {
		presenter.onDialogCancelled()
	}

	override fun showLoading() {
		LoadingDialog.show(parentFragmentManager)
	}

	companion object Factory {
		private const val ARGUMENT_DIALOG_DATA = "argument_dialog_data"

		/**
		 * The key must match the literal "argument_dialog_data" that AfterRegistrationPresenter
		 * reads on first attach.
		 */
		fun createArguments(
				image: String,
				title: String,
				message: String,
				inputHint: String,
				buttonText: String
		) = bundleOf(
				ARGUMENT_DIALOG_DATA to DialogData(
						image, title, message, inputHint, buttonText
				)
		)
	}
}
