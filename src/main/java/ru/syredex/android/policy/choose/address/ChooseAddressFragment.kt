/*
 * Screen where the user types an address query, sees matching suggestions in a list and picks one.
 * Text changes and list taps go to ChooseAddressPresenter, which calls back through the
 * AddressView methods to fill the list, report errors or return the choice. A chosen address is
 * posted as a fragment result under the request code given to showAddress. The screen then
 * navigates up.
 */
package ru.syredex.android.policy.choose.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.address.AddressArgument
import app.address.AddressView
import app.binding.ChooseAddressBinding
import androidx.navigation.fragment.findNavController
import app.textwatch.setStatusBarColorFor
import app.util.ChangeTrackingTextWatcher
import app.util.getDrawableCompat
import app.util.getErrorMessage
import app.util.hideKeyboard
import app.util.removeMultiLineFlag
import app.util.showKeyboard
import app.util.showToastMessage
import basefragment.BaseViewBindingFragment
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import ui.address.AddressViewObject
import ui.address.ChooseModelAdapter

class ChooseAddressFragment :
    BaseViewBindingFragment<ChooseAddressBinding>(),
    AddressView {

    /**
     * The factory builds the presenter from the app component and hands it the fragment arguments,
     * falling back to an empty bundle when none were set.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        ChooseAddressPresenter::class.java.name + ".presenter",
        {
            App.component().chooseAddressPresenter().apply {
                readArguments(arguments ?: Bundle.EMPTY)
            }
        }
    )

    private val presenter: ChooseAddressPresenter by presenterDelegate

    /**
     * Built on first access from setupRecycler; the bound reference presenter::onAddressSelected
     * reads the presenter at that moment.
     */
    private val adapterDelegate = lazy(LazyThreadSafetyMode.NONE) {
        ChooseModelAdapter(
            presenter::onAddressSelected
        ).apply {
            setItems(items = emptyList())
        }
    }

    private val adapter: ChooseModelAdapter by adapterDelegate


    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ChooseAddressBinding = ChooseAddressBinding.inflate(inflater, parent, false)


    override fun View.initViews() {
        setupStatusBar()
        setupToolbar()
        setupRecycler()
        setupSearch()
    }

    /**
     * Writes the message into the search field itself and moves the cursor to its end, e.g. a
     * 12-character message leaves the selection at 12.
     */
    override fun showError(text: String) {
        with(binding) {
            searchEdit.setText(text)
            searchEdit.text?.let { searchEdit.setSelection(it.length) }
        }
    }


    override fun showAddresses(items: List<AddressViewObject>) {
        adapter.submitItems(items)
    }

    override fun showAddress(argument: AddressArgument, requestCode: String) {
        // The result must be set before navigateBack pops this screen; the listener for
        // requestCode finds the address under the key argument_address.
        setFragmentResult(requestCode, bundleOf(
            "argument_address" to argument
        ))
        navigateBack()
    }

    override fun showLoading() {
        activity?.hideKeyboard()
    }

    fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun restoreState(payload: Bundle) {
        // Skipped when the fragment has no context, since the message is resolved through it.
        context?.let { it.showToastMessage(payload.getErrorMessage(it)) }
    }


    private fun setupSearch() = with(binding) {
        searchEdit.run {
            // Focus is taken before showKeyboard so that the keyboard opens for the search field.
            requestFocus()
            removeMultiLineFlag()

            activity?.showKeyboard(searchEdit)

            // Rebuilds the whole query from the text around the change and the inserted text
            ChangeTrackingTextWatcher.addTextChangedListener(this) { before, _, new, after ->
                presenter.onTextChanged("$before$new$after")
            }
        }

        saveButton.setOnClickListener {
            presenter.showChooseAddress()
        }
    }

    private fun setupRecycler() = with(binding) {
        addressList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        addressList.adapter = adapter
    }

    private fun setupToolbar() = with(binding) {
        toolbar.apply {
            navigationIcon = context.getDrawableCompat(R.drawable.ic_app_close)
            // Closing leaves without setting any fragment result, unlike showAddress.
            setNavigationOnClickListener {
                navigateBack()
            }
        }
    }

    private fun setupStatusBar() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_gray)
    }

    companion object {

        /**
         * Builds the bundle later handed to readArguments, holding the starting address and the
         * request code under separate keys.
         */
        fun createArguments(
            address: AddressArgument,
            requestCode: String
        ): Bundle = bundleOf(
            "argument_address" to address,
            "argument_choose_address_request_code" to requestCode
        )
    }
}
