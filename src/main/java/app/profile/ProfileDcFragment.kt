/*
 * Shows a form with a number and an issue date for a Dc record belonging to a transport. The
 * presenter gets the raw arguments bundle built by newInstance, so the transport id and optional
 * record id reach it unchanged. initViews looks up the views and wires them up. After that, every
 * text change and the accept button send a fresh DcData snapshot of both fields to the presenter.
 * The presenter then sets the title, button text, visibility and field states through the
 * ProfileDcView methods. The lateinit view fields must not be read before initViews runs.
 */
package app.profile

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.loading.LoadingDialog
import basefragment.BaseBackFragment
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import app.util.getErrorMessage
import app.util.getTextOrEmpty
import app.util.removeMultiLineFlag
import app.util.setErrorState
import app.util.setInputMask
import app.util.setOnTextChanged
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.entities.Dc
import ru.syredex.android.profile.transport.dc.ProfileDcPresenter
import ru.rosinsurances.android.R

class ProfileDcFragment : BaseBackFragment(R.layout.fragment_profile_dc), ProfileDcView {

    /**
     * The factory runs only when Moxy first creates the presenter; an empty bundle is used if the
     * fragment has no arguments.
     */
    private val presenter by moxyPresenter {
        val presenter = App.component().profileDcPresenter()
        presenter.arguments = arguments ?: Bundle.EMPTY
        presenter
    }

    private lateinit var toolBar: Toolbar
    private lateinit var tilNumber: TextInputLayout
    private lateinit var tilIssueDate: TextInputLayout
    private lateinit var btbAccept: Button

    override fun View.initViews() {
        toolBar = findViewById(R.id.app_toolbar)
        toolBar.setNavigationOnClickListener {
            presenter.close()
        }

        tilNumber = findViewById(R.id.tilNumber)
        // Keeps each field to a single line of input.
        tilNumber.editText?.removeMultiLineFlag()

        tilIssueDate = findViewById(R.id.tilIssueDate)
        tilIssueDate.editText?.removeMultiLineFlag()
        // The mask accepts two digits, two digits and four digits, separated by dots.
        tilIssueDate.setInputMask("[00].[00].[0000]")

        btbAccept = findViewById(R.id.btnAccept)
        // The presenter gets the field values as they are at the moment of the click.
        btbAccept.setOnClickListener { presenter.save(collectInput()) }

        // Any text change in either field re-sends the current input to the presenter
        val editTextListener: (EditText?, String, String?, String?, String?) -> Unit = { _, _, _, _, _ ->
            presenter.onDataChanged(collectInput())
        }
        tilNumber.setOnTextChanged(editTextListener)
        tilIssueDate.setOnTextChanged(editTextListener)
    }

    /**
     * Uses the fragment's own FragmentManager and does nothing when it is null, for example while
     * the fragment is detached.
     */
    override fun showContent() {
        fragmentManager?.let {
            LoadingDialog.dismiss(it)
        }
    }

    override fun showLoading() {
        fragmentManager?.let {
            LoadingDialog.show(it)
        }
    }

    /**
     * Fills the fields without the hint animation, so the hint does not visibly float up when data
     * is filled in programmatically.
     */
    override fun fillCardFields(card: Dc) {
        tilNumber.setTextWithoutHintAnimation(card.number)
        tilIssueDate.setTextWithoutHintAnimation(card.issueDate)
    }

    override fun setTitle(@StringRes titleRes: Int) {
        toolBar.title = getString(titleRes)
    }

    override fun setAcceptButtonText(@StringRes textRes: Int) {
        btbAccept.setText(textRes)
    }

    override fun setAcceptButtonVisible(isVisible: Boolean) {
        btbAccept.isVisible = isVisible
    }

    /**
     * Each flag goes straight to setErrorState on its layout, with the number flag first and the
     * issue-date flag second.
     */
    override fun setFieldsEnabled(enabledNumber: Boolean, enabledIssueDate: Boolean) {
        tilNumber.setErrorState(enabledNumber)
        tilIssueDate.setErrorState(enabledIssueDate)
    }

    override fun showMessage(@StringRes resId: Int) {
        context?.showToastMessage(getString(resId))
    }

    /**
     * The error is shown as a toast and is skipped when no context is attached.
     */
    override fun showError(payload: Bundle) {
        context?.let {
            it.showToastMessage(payload.getErrorMessage(it))
        }
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    /**
     * Empty fields become empty strings, so DcData always gets two non-null values.
     */
    private fun collectInput(): ProfileDcPresenter.DcData {
        return ProfileDcPresenter.DcData(
            tilNumber.getTextOrEmpty(),
            tilIssueDate.getTextOrEmpty()
        )
    }

    companion object Factory {
        private const val ARGUMENT_ID = "argument_id"
        private const val ARGUMENT_TRANSPORT_ID = "argument_transport_id"

        /**
         * A null id is stored in the bundle as a null entry under ARGUMENT_ID, next to the
         * transport id.
         */
        fun newInstance(transportId: Long, id: Long?): ProfileDcFragment {
            return ProfileDcFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_ID to id,
                    ARGUMENT_TRANSPORT_ID to transportId
                )
            }
        }
    }
}
