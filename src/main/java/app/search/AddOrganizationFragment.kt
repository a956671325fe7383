/*
 * Drives an organization search screen as a Moxy view. Typed text, the Find button and the
 * keyboard's search action are passed to the presenter. The presenter answers through the
 * AddOrganizationView methods: progress, button state, results, errors, messages and navigation.
 * The presenter is built lazily and reads this fragment's arguments, so the STS number set by
 * createArguments reaches it. Results go into OrganizationListAdapter, and item clicks from the
 * adapter go back to presenter.onItemClick.
 */
package app.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SearchOrganizationBinding
import app.loading.LoadingDialog
import app.organization2.AddManualOrganizationFragment
import basefragment.BaseViewBindingFragment
import moxy.ktx.moxyPresenter
import organization.list.OrganizationListAdapter
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.inner.organization.AddOrganizationPresenter
import ru.syredex.android.support.SupportDialogFragment
import app.util.getErrorMessage
import app.util.hideKeyboardFromView
import app.util.setBackgroundTintRes
import app.util.setTextColorRes
import app.util.showKeyboard
import app.util.showToastMessage
import ru.rosinsurances.android.R

class AddOrganizationFragment : BaseViewBindingFragment<SearchOrganizationBinding>(), AddOrganizationView {

    companion object {
        /**
         * The presenter reads this bundle through readArguments; a null stsNumber is still stored
         * under the key, as a null value.
         */
        fun createArguments(stsNumber: String?): Bundle {
            return bundleOf("argument_attach_sts_number" to stsNumber)
        }

        fun newInstance(stsNumber: String?) = AddOrganizationFragment().apply {
            arguments = createArguments(stsNumber)
        }
    }

    /**
     * Built on first access; if the fragment has no arguments, the presenter reads Bundle.EMPTY
     * instead.
     */
    private val presenter by moxyPresenter {
        App.appSubcomponent().addOrganizationActivityPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * Stays null until onViewReady runs, so showOrganizations does nothing before then because of
     * its safe call.
     */
    private var adapter: OrganizationListAdapter?=null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SearchOrganizationBinding {
        return SearchOrganizationBinding.inflate(inflater, container, false)
    }

    override fun showProgress(show: Boolean) {
        // This inline progress bar is separate from the dialog that showLoading shows and
        // showContent dismisses.
        binding.pbLoading.isVisible = show
    }

    override fun showContent() {
        // The loading dialog lives in childFragmentManager: showLoading shows it and this
        // dismisses it.
        LoadingDialog.dismiss(childFragmentManager)
    }


    override fun onViewReady() {
        // A null args from the adapter becomes Bundle.EMPTY, so onItemClick always receives a
        // bundle.
        adapter = OrganizationListAdapter { item, args -> presenter.onItemClick(item, args ?: Bundle.EMPTY) }

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        binding.btnFind.setOnClickListener {
            // The button calls search, while the keyboard action below calls onSearchQuery; these
            // are two separate presenter entry points.
            presenter.search(binding.etSearch.text.toString())
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // A null Editable is reported as an empty string.
                presenter.onQueryTextChanged(p0?.toString()?:"")
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })

        // Only IME_ACTION_SEARCH is consumed (returns true); for any other action, returning false
        // lets the default editor handling run.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.etSearch.clearFocus()
                context?.let {
                    it.hideKeyboardFromView(binding.etSearch)
                }
                presenter.onSearchQuery(binding.etSearch.text.toString())
                return@setOnEditorActionListener true
            }

            false
        }

        binding.rvList.apply {
            layoutManager = LinearLayoutManager(this@AddOrganizationFragment.context)
            // The this@ qualifier is needed because a bare adapter inside apply would mean the
            // RecyclerView's own property.
            adapter = this@AddOrganizationFragment.adapter
        }

        // The TextWatcher only fires on later edits, so the text already in the field is reported
        // once here.
        presenter.onQueryTextChanged(binding.etSearch.text.toString())
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun setButtonEnabled(enabled: Boolean) {
        binding.btnFind.apply {
            isEnabled = enabled
            // Enabled buttons use the main tint with white text; disabled ones use the secondary
            // tint with gray text.
            setBackgroundTintRes(
                if (enabled) R.color.button_main else R.color.button_secondary
            )
            setTextColorRes(
                if (enabled) R.color.base_white else R.color.base_gray
            )
        }
    }

    override fun setResultAndFinish() {
        // requireActivity throws if the fragment is detached; the result carries a true tooltip
        // flag with RESULT_OK.
        val activity = requireActivity()
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("arg_show_add_transport_tooltip", true)
        })
    }

    override fun closeScreen() {
        activity?.onBackPressed()
    }

    override fun showKeyboard() {
        activity?.showKeyboard(binding.etSearch)
    }

    override fun showError(payload: Bundle) {
        context?.run {
            // getErrorMessage turns the payload into text; nothing is shown when the fragment has
            // no context.
            showToastMessage(payload.getErrorMessage(this))
        }
    }

    override fun openNextScreen() {
        // Replaces the host activity's flContainer and adds the transaction to the back stack, so
        // Back returns to this search screen.
        activity?.supportFragmentManager?.beginTransaction()?.run {
            replace(
                R.id.flContainer,
                AddManualOrganizationFragment()
            )
            addToBackStack(null)
            commit()
        }
    }

    override fun showOrganizations(items:List<Any>) {
        adapter?.submitItems(items)
    }

    override fun setAdjustResize() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the search field regains focus each time the screen returns.
        binding.etSearch.requestFocus()
    }

    override fun showMessage(text: String) {
        // Shown in childFragmentManager under a fixed tag.
        SupportDialogFragment.newInstance(text)
            .show(childFragmentManager, "SendEmailDialogFragment")
    }

}
