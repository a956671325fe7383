/*
 * Displays the auto-payment list for a Moxy presenter that drives it through the AutoPaymentView
 * callbacks. showLoading and showContent switch between the progress bar and the list with its add
 * button. Rows reach the screen through showItems into an AutoPaymentAdapter. Row clicks go to
 * presenter.openPaymentDetails, and activity results are passed back to the presenter. Either
 * error path shows a toast when possible and then leaves the screen with a back press.
 */
package app.autopayment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.getErrorMessage
import app.util.showToastMessage
import autopayment.registration.AutoPaymentRegistrationDialog
import basefragment.BaseBackFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.app.App
import ru.syredex.android.settings.autopayment.SettingsAutoPaymentPresenter
import ru.syredex.android.settings.autopayment.details.SettingsAutoPaymentDetailsActivity
import ru.rosinsurances.android.R

class AutoPaymentFragment : BaseBackFragment(R.layout.fragment_settings_auto_payment), AutoPaymentView {

	private val presenter: SettingsAutoPaymentPresenter by moxyPresenter {
		App.appComponent.settingsAutoPaymentPresenter
	}

	/**
	 * Stays null until setupList runs, so a showItems call before that is silently ignored by the
	 * safe calls.
	 */
	private var adapter: AutoPaymentAdapter? = null

	private lateinit var pbLoading: ProgressBar
	private lateinit var rvList: RecyclerView
	private lateinit var btnAddItem: AppCompatButton

	override fun View.initViews() {
		val toolbar = requireViewById<Toolbar>(R.id.toolbar)
		toolbar.title = getString(R.string.settings_item_auto_payment)
		toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
		pbLoading = findViewById(R.id.pbLoading)
		rvList = findViewById(R.id.rvItems)
		btnAddItem = findViewById(R.id.btnAddItem)
		btnAddItem.setOnClickListener { presenter.onRetryClicked() }

	}

	override fun onViewReady() {
		setupList()
	}

	private fun setupList() {
		// The presenter receives each clicked item with its bundle, which carries extra_id from
		// the view holder or is Bundle.EMPTY when no bundle was passed.
		adapter = AutoPaymentAdapter(presenter::openPaymentDetails)
		rvList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
		rvList.adapter = adapter
		rvList.addItemDecoration(DividerItemDecoration(rvList.context, DividerItemDecoration.VERTICAL))
	}

	override fun showContent() {
		pbLoading.isVisible = false
		rvList.isVisible = true
		btnAddItem.isVisible = true
	}

	override fun showLoading() {
		pbLoading.isVisible = true
		rvList.isVisible = false
		btnAddItem.isVisible = false
	}

	/**
	 * With a null message no toast is shown, but the screen is still closed.
	 */
	override fun showError(error: String?) {
		if (error != null) {
			context?.let {
				showToastMessage(it, error)
			}
		}
		requireActivity().onBackPressed()
	}


	override fun showError(payload: Bundle) {
		context?.let {
			// The message is built from the payload using the current context, so the toast is
			// skipped entirely when the fragment has no context.
			showToastMessage(it, payload.getErrorMessage(it))
		}
		requireActivity().onBackPressed()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Every result is forwarded with its request code, for example 8959 from the registration
		// dialog, so the presenter decides which ones matter.
		presenter.onEditResult(requestCode, resultCode, data)
	}

	override fun showItems(items: List<AutoPaymentItem>) {
		adapter?.setItems(items)
		// The whole list is redrawn after the items are replaced, since no finer change
		// notifications are sent.
		adapter?.notifyDataSetChanged()
	}

	override fun openDetails(item: AutoPayment?) {
		startActivity(Intent(SettingsAutoPaymentDetailsActivity.createIntent(requireContext(), item)))
	}

	override fun showProgressDialog() {
		val dialog = AutoPaymentRegistrationDialog()
		// Targeting this fragment with request code 8959 lets the dialog report back here.
		dialog.setTargetFragment(this, 8959)
		// Back presses and outside taps cannot dismiss the dialog.
		dialog.isCancelable = false
		// Without an attached activity the method returns and no dialog is shown.
		dialog.show(activity?.supportFragmentManager ?: return, null)
	}

	companion object
}
