/*
 * Screen where the user types part of a name and picks a match from a list. Typed text goes to
 * ChooseNamePresenter, which calls back through the DriverNamesView methods to refill the list,
 * show a toast or return a choice. A picked item is sent back to the previous screen as a fragment
 * result keyed by the request code, and this screen is then popped. createArguments builds the
 * bundle the presenter reads when it is created.
 */
package ru.syredex.android.policy.choose.name

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import basefragment.BaseViewBindingFragment
import app.binding.ChooseNameBinding
import app.model.chooser.ModelChooserAdapter
import app.model.chooser.NameViewObject
import app.model.driver.DriverNameArgument
import app.model.driver.DriverNamesView
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.choose.name.ChooseNamePresenter.Companion.ARGUMENT_CHOOSE_NAME_REQUEST_CODE
import ru.syredex.android.policy.choose.name.ChooseNamePresenter.Companion.ARGUMENT_NAME
import ru.rosinsurances.android.R
import app.textwatch.setStatusBarColorFor
import app.util.ChangeTrackingTextWatcher
import app.util.getDrawableCompat
import app.util.getErrorMessage
import app.util.hideKeyboard
import app.util.removeMultiLineFlag
import app.util.showKeyboard
import app.util.showToastMessage

class ChooseNameFragment : BaseViewBindingFragment<ChooseNameBinding>(), DriverNamesView {

    /**
     * Moxy builds the presenter for this screen's scope. restoreState runs inside the factory, so
     * the argument and request code are set before the presenter's first view attach. When the
     * fragment has no arguments, an empty bundle is passed, and that bundle holds no name
     * argument.
     */
    private val presenter: ChooseNamePresenter by moxyPresenter {
        App.inject().namePresenter().apply {
            restoreState(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * Created on first use, with no locking, so it must only be touched from the main thread.
     * Clicks on items go straight to the presenter.
     */
    private val adapter: ModelChooserAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ModelChooserAdapter(presenter::onItemClick).apply {
            updateItems(emptyList())
        }
    }

    companion object {

        fun createArguments(argument: DriverNameArgument, requestCode: String): Bundle {
            return bundleOf(
                ARGUMENT_NAME to argument,
                ARGUMENT_CHOOSE_NAME_REQUEST_CODE to requestCode
            )
        }
    }

    private fun initSearchField() = with(binding.searchInput) {
        requestFocus()

        removeMultiLineFlag()
        activity?.showKeyboard(this)

        // The three pieces are joined back into the whole field text, so the presenter receives
        // the full query rather than just the edited part.
        ChangeTrackingTextWatcher.addTextChangedListener(this) { before, _, midChanged, after ->
            presenter.onTextChanged(before + midChanged + after)
        }
    }

    private fun initList() {
        binding.fullNameList.apply {
            layoutManager = LinearLayoutManager(this@ChooseNameFragment.context)
            adapter = this@ChooseNameFragment.adapter
        }
    }

    private fun initToolbar() = with(binding.toolbar) {
        navigationIcon = context.getDrawableCompat(R.drawable.ic_app_close)
        setNavigationOnClickListener { navigateBack() }
    }

    private fun initStatusBar() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_gray)
    }

    fun navigateBack() {
        androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
    }

    override fun View.initViews() {
        initStatusBar()
        initToolbar()
        initList()
        initSearchField()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ChooseNameBinding = ChooseNameBinding.inflate(inflater, container, false)

    /**
     * The result is set before popping so that the screen underneath finds it under the request
     * code once it is active again.
     */
    override fun showNameField(argument: DriverNameArgument, chooseNameRequestCode: String) {
        setFragmentResult(chooseNameRequestCode, bundleOf(ARGUMENT_NAME to argument))
        navigateBack()
    }

    override fun showDrivers(items: List<NameViewObject>) {
        adapter.updateItems(items)
    }

    override fun showErrorMessage(payload: Bundle) {
        // A detached fragment has no context, and in that case the message is dropped.
        context?.let { mContext ->
            showToastMessage(mContext, payload.getErrorMessage(mContext))
        }
    }

    override fun showError(text: String) {
        binding.searchInput.apply {
            setText(text)
            // Moves the cursor past the written text so that further typing appends to it.
            this.text?.let { setSelection(it.length) }
        }
    }

    override fun hideLoading() {
        activity?.hideKeyboard()
    }
}
